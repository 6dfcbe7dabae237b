/*
 * Shows the keyboard sound choices in a RecyclerView. Each row is marked when it matches the saved
 * sound_path_tmp, and each icon gets a SoundItemClickListener, which writes the choice back
 * through this adapter's shared preferences editor. The adapter also owns a SoundPool used for
 * previews: playSound stops and unloads the previous sample, loads the new one and plays it 350 ms
 * after loading completes. Rows 0 and 1 show bundled icons, and later rows load their thumbnail
 * from thumbnailUrl.
 */
package adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.dinuscxj.progressbar.CircleProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import app.helpers.KeyboardStorage;
import model.AnimationItem2;
import picture.myphoto.keyboard.myphotokeyboard.R;
import app.helpers.PrefsHelper;

public class SoundListAdapter extends RecyclerView.Adapter {

    public Context context;

    public ArrayList<AnimationItem2> sounds;

    public File soundDir;

    public SharedPreferences prefs;

    public SharedPreferences.Editor prefsEditor;

    /**
     * org_sound read once at construction; it is empty when no value was saved.
     */
    public String originalSound;

    public SoundPool soundPool;

    /**
     * Stream of the last preview, stopped at the start of the next playSound.
     */
    public int playingStreamId;

    /**
     * Sample loaded by the last playSound; it is unloaded before the next one is loaded.
     */
    private int loadedSampleId;

    /**
     * Placeholder icons shown while Glide loads a row icon; one is picked at random on each bind.
     */
    public int soundIcons[] = {R.drawable.sound_icon_1, R.drawable.sound_icon_2, R.drawable.sound_icon_3, R.drawable.sound_icon_4, R.drawable.sound_icon_5, R.drawable.sound_icon_6};

    public class SoundViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public ImageView selectedMark;
        public final CircleProgressBar progressBar;

        public SoundViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.iv_sound_icon);
            this.selectedMark = (ImageView) view.findViewById(R.id.iconSoundSelected);
            this.progressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    /**
     * mode is the row position. With 1, the bundled R.raw.sound is loaded and str is ignored; any
     * other value loads the file at path str. The Runnable is called directly, so it runs on the
     * calling thread.
     */
    public void playSound(final int mode, final String str) {
        this.soundPool.stop(this.playingStreamId);
        this.soundPool.unload(this.loadedSampleId);
        new Runnable() {
            public void run() {
                if (mode == 1) {
                    SoundListAdapter soundListAdapter = SoundListAdapter.this;
                    soundListAdapter.loadedSampleId = soundListAdapter.soundPool.load(SoundListAdapter.this.context, R.raw.sound, 1);
                } else {
                    SoundListAdapter listAdapter = SoundListAdapter.this;
                    listAdapter.loadedSampleId = listAdapter.soundPool.load(str, 1);
                }
                // The listener is set after load is called; it replaces any earlier listener and
                // plays whichever sampleId has finished loading.
                SoundListAdapter.this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        // Volume is 0.66 on SoundPool's 0–1 scale, relative to the music stream volume.
                        final float streamVolume = 0.66f;
                        // new Handler() binds to the calling thread's looper, so playback is
                        // posted there 350 ms later.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                SoundListAdapter soundListAdapter = SoundListAdapter.this;
                                // Priority 1, loop 0 plays the sample once, and rate 1.0 is normal
                                // speed.
                                soundListAdapter.playingStreamId = soundListAdapter.soundPool.play(sampleId, streamVolume, streamVolume, 1, 0, 1.0f);
                            }
                        }, 350);
                    }
                });
            }
        }.run();
    }

    public SoundListAdapter(Context context, ArrayList<AnimationItem2> arrayList) {
        this.context = context;
        this.sounds = arrayList;
        // Up to 15 simultaneous streams on stream type 3, AudioManager.STREAM_MUSIC, with source
        // quality 0.
        this.soundPool = new SoundPool(15, 3, 0);
        this.prefs = PrefsHelper.getPrefs(this.context);
        this.prefsEditor = this.prefs.edit();
        this.soundDir = new File(KeyboardStorage.getSoundPath() + "/");
        this.originalSound = this.prefs.getString("org_sound", "");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SoundViewHolder(com.google.android.material.datepicker.LayoutInflateHelper.inflate(parent, R.layout.layout_item_sound, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String name;
        SoundViewHolder soundHolder = (SoundViewHolder) holder;
        try {
            // The row name is the file name with its leading slash, the same form
            // SoundItemClickListener saves. If that fails, for example on a null URL, a row named
            // Default gets Default and any other row an empty name.
            name = ((AnimationItem2) this.sounds.get(position)).downloadUrl.substring(((AnimationItem2) this.sounds.get(position)).downloadUrl.lastIndexOf('/'));
        } catch (Exception e) {
            name = ((AnimationItem2) this.sounds.get(position)).name.equals("Default") ? "Default" : "";
        }
        boolean isEditMode = this.prefs.getBoolean("is_edit_mode", false);
        // Outside edit mode, a row is marked only when its name equals the stored path exactly. In
        // edit mode, an empty or no_sound path marks a row with an empty name, and a default_sound
        // or sound.mp3 path marks the Default row. Otherwise a path containing a slash is matched
        // on its last segment, so /click.mp3 matches name /click.mp3, or Default matches Default.
        String string = this.prefs.getString("sound_path_tmp", "");
        if (string == null) {
            string = "";
        }
        // Mark the item that matches the currently selected sound
        if (isEditMode ? ((!string.equals("") && !string.equals("no_sound")) || !name.equals("")) ? (!string.equals("default_sound") && !string.endsWith("sound.mp3")) || !name.equals("Default") ? (string.contains("/") && name.equals(string.substring(string.lastIndexOf("/")))) || (string.equals("Default") && name.equals("Default")) : true : true : name.equals(string)) {
            soundHolder.selectedMark.setVisibility(0);
        } else {
            soundHolder.selectedMark.setVisibility(8);
        }
        // nextInt(length) yields an index from 0 to 5 of the six placeholders.
        int nextInt = new Random().nextInt(this.soundIcons.length);
        RequestManager requestManager = Glide.with(this.context);
        // Rows 0 and 1 get bundled icons; only row 0 hides its progress bar here.
        if (position == 0) {
            ((RequestBuilder) requestManager.load(R.drawable.sound_original_icon).placeholder(this.soundIcons[nextInt])).into(soundHolder.icon);
            soundHolder.progressBar.setVisibility(8);
        } else if (position == 1) {
            ((RequestBuilder) requestManager.load(R.drawable.rate_us_heart_icon).placeholder(this.soundIcons[nextInt])).into(soundHolder.icon);
        } else {
            ((RequestBuilder) requestManager.load(((AnimationItem2) this.sounds.get(position)).thumbnailUrl).placeholder(this.soundIcons[nextInt])).into(soundHolder.icon);
        }
        // The edit-mode flag read above is passed to the listener at bind time.
        soundHolder.icon.setOnClickListener(new SoundItemClickListener(this, position, isEditMode, soundHolder));
    }

    @Override
    public int getItemCount() {
        return this.sounds.size();
    }
}
