/*
 * Backs a list view with one row holding a seek bar that sets the transparency of the
 * falling-effect layer. The value is kept both in OnlineDataState.fallingTrans and in the
 * falling_trans_tmp preference on a 0 to 255 scale, defaulting to 255, and is shown as a
 * percentage subtitle. Moving the bar commits the value, reveals the TAppDiyActivity editor panel
 * if it is hidden, and applies the value as alpha to the activity's snowLayout.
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
import java.util.Objects;

import app.helpers.KeyboardStorage;
import model.AnimationItem;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.TAppTextViewSubTitle;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;
import app.helpers.PrefsHelper;

public class TransparencyAdapter extends BaseAdapter {

    public Context context;

    public ArrayList<AnimationItem> items;

    public SharedPreferences prefs;

    public SharedPreferences.Editor prefsEditor;

    public final LayoutInflater inflater;

    public class TransparencyViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public TAppTextViewSubTitle subTitle;
        public SeekBar seekBar;

        public TransparencyViewHolder(View view) {
            super(view);
            this.root = view;
            this.subTitle = (TAppTextViewSubTitle) view.findViewById(R.id.subTitle);
            this.seekBar = (SeekBar) root.findViewById(R.id.appSeekBar);
        }
    }

    public TransparencyAdapter(Context context, ArrayList<AnimationItem> arrayList) {
        this.context = context;
        this.items = arrayList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Display defaultDisplay = ((WindowManager) context.getApplicationContext().getSystemService("window")).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        int thirdOfHeight = displayMetrics.heightPixels / 3;
        this.prefs = PrefsHelper.getPrefs(this.context);
        this.prefsEditor = this.prefs.edit();
    }

    @Override
    public int getCount() {
        // The count is 1 whatever the size of items, so only the first item's row is ever built.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // Indexes items directly, so it throws when the list is shorter than position + 1.
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final TransparencyViewHolder holder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.layout_item_transparency_item, null);
            holder = new TransparencyViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (TransparencyViewHolder) view.getTag();
        }
        // Reloaded from the preferences on every bind, so the shared static value matches the
        // stored one before the row draws.
        OnlineDataState.fallingTrans = this.prefs.getInt("falling_trans_tmp", 255);
        // The item's index field selects which item's key is checked. The bar is set up only when
        // that key contains falling_trans; otherwise the row is returned without a listener.
        if (((AnimationItem) this.items.get(((AnimationItem) this.items.get(position)).index)).key.contains("falling_trans")) {
            // The percentage uses integer division: 128 gives 12800 / 255 = 50.
            SubtitleHelper.setSubtitle((OnlineDataState.fallingTrans * 100) / 255, "%", holder.subTitle);
            // Progress holds the raw 0 to 255 value, not the percentage.
            holder.seekBar.setProgress(OnlineDataState.fallingTrans);
            holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    OnlineDataState.changed = true;
                    OnlineDataState.fallingTrans = progress;
                    // Every change is committed at once, whether or not it comes from the user.
                    TransparencyAdapter.this.prefsEditor.putInt("falling_trans_tmp", progress).commit();
                    SubtitleHelper.setSubtitle((OnlineDataState.fallingTrans * 100) / 255, "%", holder.subTitle);
                    TAppDiyActivity diyActivity = (TAppDiyActivity) TransparencyAdapter.this.context;
                    int trans = OnlineDataState.fallingTrans;
                    // If the editor is hidden, the first change shows it with floatingButtonB and
                    // secondaryPanel, hides bottomPanel and floatingButtonA, and turns off
                    // adsSettingEnabled. The toolbar is shown only when the default theme is
                    // active.
                    if (TAppDiyActivity.editorLayout.getVisibility() == View.GONE) {
                        KeyboardStorage.adsSettingEnabled = false;
                        TAppDiyActivity.editorLayout.setVisibility(View.VISIBLE);
                        diyActivity.floatingButtonB.setVisibility(View.VISIBLE);
                        diyActivity.secondaryPanel.setVisibility(View.VISIBLE);
                        diyActivity.bottomPanel.setVisibility(View.GONE);
                        diyActivity.floatingButtonA.setVisibility(View.GONE);
                        if (KeyboardStorage.themeIsDefault) {
                            TAppDiyActivity.toolbarLayout.setVisibility(View.VISIBLE);
                        } else {
                            TAppDiyActivity.toolbarLayout.setVisibility(View.GONE);
                        }
                    }
                    try {
                        Objects.requireNonNull(OnlineDataState.colorSettings);
                    } catch (Exception unused) {
                    }
                    // Alpha is progress divided by 255 as a float: 255 gives 1.0, fully opaque,
                    // and 128 gives about 0.5.
                    diyActivity.snowLayout.setAlpha(trans / 255f);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        return view;
    }
}
