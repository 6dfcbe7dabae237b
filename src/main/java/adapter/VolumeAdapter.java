/*
 * Shows a volume slider row for each item and keeps it in step with preferences and
 * OnlineDataState. Every bind stores the device's maximum music-stream volume under maxSound,
 * reads the saved preview volume as a 0–1 float with a default of 0.5, and shows it as slider
 * progress and a percentage. In rows whose referenced item key contains key_volume, moving the
 * slider saves progress / 100 back to the same preference and to OnlineDataState.keySoundVolume.
 */
package adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import model.AnimationItem;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.TAppTextViewSubTitle;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;
import app.helpers.PrefsHelper;

public class VolumeAdapter extends BaseAdapter {


    public static final int viewType = 0;
    public Context context;

    public ArrayList<AnimationItem> items;
    public final LayoutInflater inflater;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public VolumeAdapter(Context context, ArrayList<AnimationItem> items) {
        this.context = context;
        this.items = items;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        prefs = PrefsHelper.getPrefs(context);
        prefsEditor = prefs.edit();

    }

    @Override
    public int getCount() {
        // Unlike the sparkle slider adapter, one row is made for every item.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final VolumeViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.volume_slider_container, null);
            viewHolder = new VolumeViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VolumeViewHolder) convertView.getTag();
        }

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // This commits on every bind, even when the value has not changed.
        prefsEditor.putInt("maxSound", streamMaxVolume).commit();

        // The preference key comes from a string resource, so the read here and the write in the
        // listener must use the same resource to reach the same entry.
        final float currentVolume = prefs.getFloat(context.getResources().getString(R.string.pref_preview_volume), 0.5f);

        // Any listener from a recycled row is detached first, so this setProgress writes
        // nothing back and leaves OnlineDataState.changed alone.
        viewHolder.volumeSeekBar.setOnSeekBarChangeListener(null);
        // The default 0.5 becomes progress 50; a saved 0.333 becomes 33 because the cast
        // truncates.
        viewHolder.volumeSeekBar.setProgress((int) (currentVolume * 100));
        SubtitleHelper.setSubtitle((int) (100 * currentVolume), "%", viewHolder.valueText);


        // Same indirect lookup as the sparkle adapter. Rows that don't match keep a slider without
        // a listener, since it was cleared above, so they show the volume but save nothing.
        if (items.get(items.get(position).index).key.contains("key_volume")) {
            viewHolder.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // fromUser is not checked, so any progress change, including one set in code,
                    // is saved and marks the data as changed.
                    OnlineDataState.changed = true;
                    // Progress 75 is stored as 0.75f, the same scale the bind reads back.
                    prefsEditor.putFloat(context.getResources().getString(R.string.pref_preview_volume), progress / 100f).commit();
                    // The theme saved next keeps this volume.
                    OnlineDataState.keySoundVolume = progress / 100f;
                    // The label shows the raw progress, which equals the stored fraction times
                    // 100.
                    SubtitleHelper.setSubtitle((int) progress, "%", viewHolder.valueText);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }

        return convertView;
    }


    /**
     * Holds the row's slider and label; it only rides on the row's tag, as BaseAdapter has no
     * holder type of its own.
     */
    public class VolumeViewHolder extends RecyclerView.ViewHolder {

        public SeekBar volumeSeekBar;
        public TAppTextViewSubTitle valueText;
        public View itemView;

        public VolumeViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            volumeSeekBar = itemView.findViewById(R.id.volumeSeekBar);
            valueText = itemView.findViewById(R.id.value_text);
        }
    }


}
