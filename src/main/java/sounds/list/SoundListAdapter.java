/*
 * Binds a list of sound entries to grid rows; each row shows a thumbnail, a circular download
 * progress bar and a check mark on the sound currently selected. Row 0 stands for no sound and row
 * 1 for the default sound, and both show bundled drawables, while later rows load their thumbnail
 * URL through Glide. Every bind attaches a SoundClickListener that uses this adapter's list, sound
 * directory and activity, and that calls back into refreshAdState after downloads. The check mark
 * is worked out again on each bind by comparing the entry's file name with SoundManager's current
 * path.
 */
package sounds.list;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.diy.theme.PreferenceHelper;
import app.helpers.KeyboardStorage;
import app.sound.SoundItem;
import app.sound.SoundManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.dinuscxj.progressbar.CircleProgressBar;

import app.helpers.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import model.AnimationItem2;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.soundsapp.TAppSoundListActivity;

public class SoundListAdapter extends RecyclerView.Adapter {

    public ArrayList<AnimationItem2> sounds;
    public TAppSoundListActivity activity;

    public File soundDir;
    /**
     * One of these is picked at random on every bind as the loading placeholder, so a row's
     * placeholder can change between redraws.
     */
    public int[] soundIcons =
            {
                    R.drawable.ic_sound_icon,R.drawable.ic_sound_icon2,R.drawable.ic_sound_icon3,R.drawable.ic_sound_icon4,R.drawable.ic_sound_icon5,R.drawable.ic_sound_icon6

            };
    public SharedPreferences prefs;

    /**
     * Reused by refreshAdState across calls; its changes reach prefs only after commit or apply.
     */
    public SharedPreferences.Editor prefsEditor;


    public SoundListAdapter(TAppSoundListActivity activity_, ArrayList<AnimationItem2> sounds_) {


        activity = activity_;
        sounds = sounds_;


        prefs = PrefsHelper.getPrefs(activity);

        prefsEditor = prefs.edit();

        String fileName = KeyboardStorage.getSoundPath();

        // The click listener creates this directory if it is missing before looking for or
        // downloading a file.
        soundDir = new File(fileName + "/");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, @SuppressLint("RecyclerView") int position) {

        final SoundViewHolder holder = (SoundViewHolder) vh;


        String soundName = "";

        try {
            // Takes the URL's last segment including its slash; a null URL or one with no slash
            // throws, and the name then stays empty unless the entry is named Default.
            soundName = sounds.get(position).downloadUrl.substring(sounds.get(position).downloadUrl.lastIndexOf('/'));
        } catch (Exception e) {
            if (sounds.get(position).name.equals("Default")) {
                soundName = "Default";
            }
        }


        // Show the check mark only on the item matching the currently selected sound
        try {
            // With no current sound or no path, only the entry whose name resolved to Default is
            // checked.
            if (SoundManager.getInstance().current == null || SoundManager.getInstance().current.path == null) {

              if (!soundName.equals("Default")) {

                    holder.checkIcon.setVisibility(View.GONE);

                } else {
                    holder.checkIcon.setVisibility(View.VISIBLE);

                }

            } else {


                String gif = SoundManager.getInstance().current.path;

                // A path of "raw" leaves every row unchecked.
                if (gif.equals("raw")) {
                    holder.checkIcon.setVisibility(View.GONE);
                } else {


                    boolean same = false;
                    // For "no", only rows whose name resolved to an empty string are checked.
                    if (gif.equals("no")) {
                        if (!soundName.equals("")) {
                            same = false;
                        } else {
                            same = true;
                        }
                    } else {
                        // Otherwise the last path segments are compared, e.g.
                        // "/sdcard/sounds/click.mp3" and a URL ending in "/files/click.mp3" both
                        // give "/click.mp3", so the row is checked.
                        if ((soundName.contains("/")) && (gif.contains("/"))) {
                            int lastSlashIndex = gif.lastIndexOf("/");
                            String cleanpath = gif.substring(lastSlashIndex);
                            int lastSlashIndex2 = soundName.lastIndexOf("/");
                            String cleanpath2 = soundName.substring(lastSlashIndex2);
                            if (cleanpath.equals(cleanpath2)) {
                                same = true;
                            }
                        }
                    }
                    if (same) {
                        holder.checkIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.checkIcon.setVisibility(View.GONE);

                    }
                }

            }

        } catch (Exception e){
            // Any failure while comparing falls back to no sound, records that in preferences and
            // redraws the whole list.
            SoundManager.getInstance().setSound(SoundItem.NO_SOUND,-1);
            PreferenceHelper.putBoolean2(activity,"isSoundExternal",true);
            PreferenceHelper.putString2(activity,"soundfrom","no_sound");

            notifyDataSetChanged();
        }

        // The index lies between 0 and 5, within the bounds of soundIcons.
        int offset = new Random().nextInt(soundIcons.length);
        RequestManager glide = Glide.with(activity);

        if (position == 0) {
            RequestBuilder<Drawable> thumbnail = glide.load(R.drawable.close_svg).placeholder(soundIcons[offset]);
            thumbnail.into(holder.thumbnail);

            holder.progressBar.setVisibility(View.GONE);

        } else {
            if (position == 1) {
                RequestBuilder<Drawable> thumbnail = glide.load(R.drawable.innerbydefault).placeholder(soundIcons[offset]);
                thumbnail.into(holder.thumbnail);


            } else {
                RequestBuilder<Drawable> thumbnail = glide.load(sounds.get(position).thumbnailUrl).placeholder(soundIcons[offset]);
                thumbnail.into(holder.thumbnail);
            }


        }

        // A new listener is set on every bind, capturing this position and holder.
        holder.thumbnail.setOnClickListener(new SoundClickListener(this, position,holder));
    }

    // Shows a full-screen ad according to the "SoundFull" setting; "ad-adx" alternates between both networks
    public static void refreshAdState(SoundListAdapter adapter){



        if (adapter.prefs.getString("SoundFull", "none").equals("admob")) {

            AdManager.getInstance(adapter.activity).showAdmob(adapter.activity);

        } else if (adapter.prefs.getString("SoundFull", "none").equals("adx")) {

            AdManager.getInstance(adapter.activity).showAdx(adapter.activity);

        } else {
            if (adapter.prefs.getString("SoundFull", "none").equals("ad-adx")) {
                // The flag defaults to true, so the first call shows AdMob and stores false, the
                // next shows Adx and stores true, and so on.
                if (adapter.prefs.getBoolean("SoundFullAds1", true)) {
                    adapter.prefsEditor.putBoolean("SoundFullAds1", false);

                    AdManager.getInstance(adapter.activity).showAdmob(adapter.activity);

                } else {
                    adapter.prefsEditor.putBoolean("SoundFullAds1", true);

                    AdManager.getInstance(adapter.activity).showAdx(adapter.activity);
                }
                adapter.prefsEditor.commit();
                adapter.prefsEditor.apply();
            }
        }

    }

    @Override
    public int getItemCount() {

        return sounds.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        // Every row is inflated from the same layout, whatever the view type.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_animation_layout, parent, false);
        return new SoundViewHolder(v);
    }

    public class SoundViewHolder extends RecyclerView.ViewHolder {

        public ImageView  checkIcon;
        public final CircleProgressBar progressBar;

        public ImageView thumbnail;

        public SoundViewHolder(View v) {
            super(v);
            thumbnail = v.findViewById(R.id.thumbnail);
            checkIcon = v.findViewById(R.id.check_icon);
            progressBar = v.findViewById(R.id.animation_item_progressbar);
        }
    }

}
