/*
 * Drives the single slider row that sets the keyboard animation's transparency in the DIY editor.
 * getView reads the saved 0..255 value from preferences into OnlineDataState.transparency and
 * shows it on the seek bar, with its percentage as the subtitle. Each slider move writes the value
 * back to the same preference and shared field and updates the subtitle. It also switches the
 * hosting TAppDiyActivity into its editing layout and fades the activity's animation preview to
 * match. The adapter's context must be that activity, because the listener casts it.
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

import app.helpers.PrefsHelper;

import java.util.ArrayList;
import java.util.Objects;

import app.helpers.KeyboardStorage;
import model.AnimationItem;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.TAppTextViewSubTitle;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

public class AnimationTransAdapter extends BaseAdapter {
    /**
     * Built from the context in the constructor and used to inflate the row whenever no recycled
     * view is offered.
     */
    public final LayoutInflater inflater;
    public Context context;
    public ArrayList<AnimationItem> items;
    public SharedPreferences prefs;
    /**
     * A single editor kept for the adapter's lifetime; the seek bar listener writes through it on
     * every progress step.
     */
    public SharedPreferences.Editor prefsEditor;

    /**
     * Caches the inflater, the app preferences and one editor for them, so getView and its
     * listener need no further setup.
     */
    public AnimationTransAdapter(Context context, ArrayList<AnimationItem> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WindowManager WinMgr = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = WinMgr.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int displayHeight = metrics.heightPixels / 3;
        prefs = PrefsHelper.getPrefs(this.context);
        prefsEditor = prefs.edit();
    }

    @Override
    public int getCount() {
        // Exactly one row is reported whatever the size of items, so only position 0 is ever
        // bound; getItem still indexes items directly.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        SeekViewHolder holder;
        // A fresh row is inflated and its holder stored as the view's tag; a recycled row gets its
        // holder back from that tag instead of repeating the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dig_slider_page, null);
            holder = new SeekViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SeekViewHolder) convertView.getTag();
        }
        // A final copy of the holder, so the anonymous listener below can update the subtitle.
        final SeekViewHolder seekViewHolder = holder;
        // The slider range is 0..255; when nothing is saved yet the default 255 means fully
        // opaque.
        OnlineDataState.transparency = prefs.getInt("animation_trans_tmp", 255);
        // Two lookups: the item at position gives an index, and the key of the item at that index
        // must contain "animation_trans". Otherwise the row is returned without a subtitle,
        // progress or listener being set.
        if (items.get(items.get(position).index).key.contains("animation_trans")) {
            // Integer division turns the 0..255 value into a whole percentage: for 128 it is 128 *
            // 100 / 255 = 12800 / 255, so 50; for 255 it is 100.
            SubtitleHelper.setSubtitle(OnlineDataState.transparency * 100 / 255, "%", holder.titleView);
            holder.seekBar.setProgress(OnlineDataState.transparency);
            // A new listener replaces the one left on a recycled seek bar, so only this binding
            // reacts to moves.
            holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                    // The SeekBar was changed...
                    OnlineDataState.changed = true;
                    OnlineDataState.transparency = progress;
                    // commit writes synchronously on every step, so the next getView reads the
                    // latest value back from preferences.
                    prefsEditor.putInt("animation_trans_tmp", progress).commit();
                    SubtitleHelper.setSubtitle(OnlineDataState.transparency * 100 / 255, "%", seekViewHolder.titleView);
                    TAppDiyActivity activity = (TAppDiyActivity) context;
                    int p = progress;
                    // Only while the editor panel is hidden does a move switch the activity to
                    // editing: the editor, floatingButtonB and secondaryPanel are shown,
                    // bottomPanel and floatingButtonA are hidden, and adsSettingEnabled is
                    // cleared. The toolbar is shown only for the default theme. Once the editor is
                    // visible, later moves skip this block.
                    if (TAppDiyActivity.editorLayout.getVisibility() == View.GONE) {
                        KeyboardStorage.adsSettingEnabled = false;
                        TAppDiyActivity.editorLayout.setVisibility(View.VISIBLE);
                        activity.floatingButtonB.setVisibility(View.VISIBLE);
                        activity.secondaryPanel.setVisibility(View.VISIBLE);
                        activity.bottomPanel.setVisibility(View.GONE);
                        activity.floatingButtonA.setVisibility(View.GONE);
                        if (KeyboardStorage.themeIsDefault) {
                            TAppDiyActivity.toolbarLayout.setVisibility(View.VISIBLE);
                        } else {
                            TAppDiyActivity.toolbarLayout.setVisibility(View.GONE);
                        }

                    }
                    try {
                        // throws and skips the alpha update while no animation state is set
                        Objects.requireNonNull(OnlineDataState.animationState);
                        // The 0..255 progress is scaled to the view's 0..1 alpha.
                        activity.simAnimView.setAlpha(p / 255f);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // The user started dragging the thumb...
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The user stopped dragging the thumb...
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the row's subtitle view and seek bar, both looked up once from the inflated
     * dig_slider_page layout by id.
     */
    public class SeekViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public TAppTextViewSubTitle titleView;
        public SeekBar seekBar;

        public SeekViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.titleView = (TAppTextViewSubTitle) root.findViewById(R.id.line1);
            this.seekBar = root.findViewById(R.id.seekBar);
        }
    }
}
