/*
 * Binds the sparkle transparency slider to saved preferences, shared state and the editor
 * activity's preview. Each bind reloads the saved alpha into OnlineDataState, shows it as a
 * percentage and moves the slider. Each slider change saves the new alpha at once, refreshes the
 * percentage, reveals the keyboard preview if it was hidden, and applies the alpha to the key
 * preview image and the sparkle layout. The adapter's context must be the editor activity.
 */
package adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.helpers.KeyboardStorage;
import model.AnimationItem;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.TAppTextViewSubTitle;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;
import app.helpers.PrefsHelper;

/**
 * Single-row slider for sparkle transparency. The value is 0–255, stored under "sparkle_trans_tmp"
 * and mirrored in OnlineDataState.sparkleAlpha.
 */
public class SparkleTransparencyAdapter extends BaseAdapter {

    public Context context;

    public ArrayList<AnimationItem> items;
    public final LayoutInflater inflater;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public SparkleTransparencyAdapter(Context context, ArrayList<AnimationItem> items) {
        this.context = context;
        this.items = items;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        WindowManager wm = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        //noinspection deprecation
        display.getMetrics(metrics);
        int maxHeight = metrics.heightPixels / 3;

        // The preferences and their editor are shared by every slider listener this adapter
        // creates.
        prefs = PrefsHelper.getPrefs(context);
        prefsEditor = prefs.edit();
    }

    @Override
    public int getCount() {
        // Always one row, whatever the size of items; getView still reads items, so the list must
        // not be empty.
        return 1;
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
        final SparkleViewHolder viewHolder;

        // A new row is inflated only once and its holder kept as the view's tag; later binds take
        // the holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.transparency_slider_container, null);
            viewHolder = new SparkleViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SparkleViewHolder) convertView.getTag();
        }

        OnlineDataState.sparkleAlpha = prefs.getInt("sparkle_trans_tmp", 255);

        // The lookup is indirect: the item at position gives an index, and the key of the item at
        // that index decides whether the slider gets wired up. Otherwise the row is returned
        // without binding a value or listener.
        if (items.get(items.get(position).index).key.contains("sparkle_trans")) {

            // Integer maths, so an alpha of 128 shows as 12800 / 255 = 50 percent and 255 shows as
            // 100.
            SubtitleHelper.setSubtitle(OnlineDataState.sparkleAlpha * 100/255, "%", viewHolder.valueText);
            // On a freshly inflated row the listener is attached after this call, so restoring the
            // value does not write it back or set OnlineDataState.changed.
            viewHolder.transparencySeekBar.setProgress(OnlineDataState.sparkleAlpha);

            viewHolder.transparencySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // fromUser is not checked, so programmatic progress changes also save and mark
                    // the data as changed.
                    OnlineDataState.changed = true;

                    OnlineDataState.sparkleAlpha = progress;
                    // commit() writes synchronously, so each step of a drag is stored before the
                    // preview updates.
                    prefsEditor.putInt("sparkle_trans_tmp", OnlineDataState.sparkleAlpha).commit();
                    SubtitleHelper.setSubtitle(OnlineDataState.sparkleAlpha * 100/255, "%", viewHolder.valueText);

                    // The cast throws ClassCastException unless the context is the editor
                    // activity.
                    TAppDiyActivity activity = (TAppDiyActivity) context;
                    int alpha = OnlineDataState.sparkleAlpha;
                    // bring the keyboard preview back if it is hidden
                    if (TAppDiyActivity.editorLayout.getVisibility() == View.GONE) {
                        KeyboardStorage.previewHidden = false;
                        TAppDiyActivity.editorLayout.setVisibility(View.VISIBLE);
                        activity.floatingButtonB.setVisibility(View.VISIBLE);
                        activity.secondaryPanel.setVisibility(View.VISIBLE);
                        activity.bottomPanel.setVisibility(View.GONE);
                        activity.floatingButtonA.setVisibility(View.GONE);
                        // The toolbar is shown only when showPreviewExtra is set.
                        if (KeyboardStorage.showPreviewExtra) {
                            TAppDiyActivity.toolbarLayout.setVisibility(View.VISIBLE);
                        } else {
                            TAppDiyActivity.toolbarLayout.setVisibility(View.GONE);
                        }
                    }
                    // The preview image gets the raw 0–255 value; the layout gets it scaled to 0–1.
                    TAppDiyActivity.keyPreviewImage.setAlpha(alpha);
                    // For example, progress 128 gives the layout 128 / 255f, about 0.5.
                    TAppDiyActivity.sparkleLayout.setAlpha(alpha / 255f);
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
     * Extends RecyclerView.ViewHolder only to hold the row's views; with BaseAdapter it lives on
     * the row's tag.
     */
    public class SparkleViewHolder extends RecyclerView.ViewHolder {

        public SeekBar transparencySeekBar;
        public TAppTextViewSubTitle valueText;
        public View itemView;

        public SparkleViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            valueText = itemView.findViewById(R.id.value_text);
            transparencySeekBar = itemView.findViewById(R.id.transparencySeekBar);
        }
    }

}
