/*
 * Binds one settings row for a keyboard theme editor and shows one of six control strips: text,
 * menu, background, suggestion text, popup text color, or blur. The strip is picked by the key of
 * the item that the bound item's index points to. Each color strip pairs a TAppColorSeekBar with a
 * preview image. The bar's listener writes the bar position to SharedPreferences and passes the
 * color to the hosting TAppDiyActivity, and tapping the image opens a ColorPickerDialog. The blur
 * strip stores a raw progress and a derived percentage and redraws the activity's preview image.
 * The listeners and the view holder cast the context to TAppDiyActivity, so the adapter must be
 * created with one.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import app.helpers.KeyboardStorage;
import blur.BlurParams;
import imaging.BlurTask;
import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import model.AnimationItem;
import app.helpers.PrefsHelper;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.TAppTextViewSubTitle;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.TAppColorSeekBar;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

/**
 * List adapter with a single row whose fields hold the shared preferences editor and the last
 * color reported by any bar.
 */
public class ColorAdapter extends BaseAdapter {
    /**
     * Source list. getView reads an entry's iconRes and index, then looks up the entry at that
     * index to read its key, so every index must be a valid position in this same list.
     */
    public ArrayList<AnimationItem> items;
    public final LayoutInflater inflater;
    public SharedPreferences prefs;
    /**
     * One editor is created in the constructor and shared by every listener. Each listener calls
     * commit() after its puts, so the values are written synchronously on the calling thread.
     */
    public SharedPreferences.Editor prefsEditor;
    public Context context;
    /**
     * Last color delivered by whichever seek bar fired most recently. Each listener overwrites it
     * before checking its arming flag, so it changes even on the arming callback.
     */
    public int selectedColor;
    // The first color callback after binding only arms the listener; later callbacks apply the change.
    public boolean textColorArmed = false;
    /**
     * Arming flag for the background bar alone. The text, suggestion and popup bars all share
     * textColorArmed, so the first callback from any one of those three arms all of them.
     */
    public boolean bgColorArmed = false;

    /**
     * The items list is taken as a raw ArrayList but is read as AnimationItem entries. The context
     * must be a TAppDiyActivity for the casts made later.
     */
    public ColorAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        // The menu bar's arming flag is the static KeyboardStorage.adsSettingEnabled rather than
        // an adapter field. Clearing it here makes each new adapter ignore the first menu callback
        // again.
        KeyboardStorage.adsSettingEnabled = false;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // PrefsHelper supplies the preferences that every key written by the listeners below goes
        // to.
        this.prefs = PrefsHelper.getPreferences(context);
        this.prefsEditor = this.prefs.edit();
    }

    /**
     * Always reports one row. The list therefore binds only position 0, and other entries are
     * reached only through the index lookup in getView.
     */
    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * The position doubles as the id, which stays stable because there is a single row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the holder stored in the view tag when convertView is given. Otherwise it inflates
     * the layout and builds a ColorViewHolder, which also restores each color bar's saved
     * position. It then resolves the row kind from items.get(items.get(position).index).key. For
     * example, if position 0 holds index 3 and entry 3 has key "blur", the blur strip is shown. A
     * key matching none of the six branches leaves the strips as inflated, or as set by an earlier
     * bind of a reused view.
     */
    @SuppressLint("ResourceType")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ColorViewHolder viewHolder;

        if (convertView == null) {
            // Inflating with a null parent means the layout root's params are not resolved against
            // the list.
            convertView = inflater.inflate(R.layout.b_color_sequence, (ViewGroup) null);
            viewHolder = new ColorViewHolder(convertView);
            // Storing the holder in the tag lets later binds skip the findViewById lookups and the
            // bar setup in the holder constructor.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ColorViewHolder) convertView.getTag();
        }

        // Both the menu preview and the text preview show the bound item's icon, whichever strip
        // becomes visible.
        viewHolder.menuPreview.setImageResource(items.get(position).iconRes);
        viewHolder.textPreview.setImageResource(items.get(position).iconRes);

        // One variable is reused by every color branch. Each branch assigns its own
        // OnColorChangeListener subtype and attaches it to that strip's bar.
        TAppColorSeekBar.OnColorChangeListener bgColorListener;

        // --- TEXT COLOR SEEKBAR ---
        if (this.items.get(this.items.get(position).index).key.equals("text_color")) {
            // Each branch sets all six strips explicitly, because a reused convertView may still
            // show the strip from a previous bind.
            viewHolder.textRow.setVisibility(View.VISIBLE);
            viewHolder.menuRow.setVisibility(View.GONE);
            viewHolder.bgRow.setVisibility(View.GONE);
            viewHolder.suggestRow.setVisibility(View.GONE);
            viewHolder.popupRow.setVisibility(View.GONE);
            viewHolder.blurRow.setVisibility(View.GONE);
            // Tapping the preview opens the color picker. Dragging the bar goes through
            // TextColorListener instead.
            viewHolder.textPreview.setOnClickListener(new TextColorClickListener());
            bgColorListener = new TextColorListener();
            // A fresh listener is attached on every bind and replaces any one left on a reused
            // view.
            viewHolder.textColorBar.setOnColorChangeListener(bgColorListener);

            // --- MENU COLOR SEEKBAR ---
        } else if (this.items.get(this.items.get(position).index).key.equals("menu_color")) {
            String str = KeyboardStorage.mainPath;

            viewHolder.textRow.setVisibility(View.GONE);
            // The menu strip follows the same pattern, with MenuColorClickListener for the picker
            // and MenuColorListener for the bar.
            viewHolder.menuRow.setVisibility(View.VISIBLE);
            viewHolder.bgRow.setVisibility(View.GONE);
            viewHolder.suggestRow.setVisibility(View.GONE);
            viewHolder.popupRow.setVisibility(View.GONE);
            viewHolder.blurRow.setVisibility(View.GONE);
            viewHolder.menuPreview.setOnClickListener(new MenuColorClickListener());
            bgColorListener = new MenuColorListener();
            viewHolder.menuColorBar.setOnColorChangeListener(bgColorListener);

            // --- BACKGROUND COLOR SEEKBAR ---
        } else if (this.items.get(this.items.get(position).index).key.equals("bg_color")) {
            viewHolder.textRow.setVisibility(View.GONE);
            viewHolder.menuRow.setVisibility(View.GONE);
            viewHolder.bgRow.setVisibility(View.VISIBLE);
            viewHolder.suggestRow.setVisibility(View.GONE);
            viewHolder.popupRow.setVisibility(View.GONE);
            viewHolder.blurRow.setVisibility(View.GONE);
            // Same picker setup as the separate click listener classes, but written inline. The
            // chosen color goes to ColorPickListener, given this adapter, and the dialog tag is
            // "Bg Color".
            viewHolder.bgPreview.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Objects.requireNonNull(ColorAdapter.this);
                    // A new dialog is built on every tap, so no picker state carries over between
                    // opens.
                    final ColorPickerDialog pickerDialog = new ColorPickerDialog();
                    // The dialog opens on green with its alpha control turned off.
                    pickerDialog.withColor(Color.GREEN);
                    pickerDialog.withAlphaEnabled(false);
                    // Presets are resolved from color resources through ContextCompat on each tap,
                    // using the adapter's context.
                    pickerDialog.withPresets(
                            ContextCompat.getColor(context, 2131099747),
                            ContextCompat.getColor(context, 2131099758),
                            ContextCompat.getColor(context, 2131099769),
                            ContextCompat.getColor(context, 2131099780),
                            ContextCompat.getColor(context, 2131099791),
                            ContextCompat.getColor(context, 2131099793),
                            ContextCompat.getColor(context, 2131099794),
                            ContextCompat.getColor(context, 2131099795),
                            ContextCompat.getColor(context, 2131099796),
                            ContextCompat.getColor(context, 2131099748),
                            ContextCompat.getColor(context, 2131099749),
                            ContextCompat.getColor(context, 2131099750),
                            ContextCompat.getColor(context, 2131099751),
                            ContextCompat.getColor(context, 2131099752),
                            ContextCompat.getColor(context, 2131099753),
                            ContextCompat.getColor(context, 2131099754),
                            ContextCompat.getColor(context, 2131099755),
                            ContextCompat.getColor(context, 2131099756),
                            ContextCompat.getColor(context, 2131099757),
                            ContextCompat.getColor(context, 2131099759),
                            ContextCompat.getColor(context, 2131099760),
                            ContextCompat.getColor(context, 2131099761),
                            ContextCompat.getColor(context, 2131099762),
                            ContextCompat.getColor(context, 2131099763),
                            ContextCompat.getColor(context, 2131099764),
                            ContextCompat.getColor(context, 2131099765),
                            ContextCompat.getColor(context, 2131099766),
                            ContextCompat.getColor(context, 2131099767),
                            ContextCompat.getColor(context, 2131099768),
                            ContextCompat.getColor(context, 2131099770),
                            ContextCompat.getColor(context, 2131099771),
                            ContextCompat.getColor(context, 2131099772),
                            ContextCompat.getColor(context, 2131099773),
                            ContextCompat.getColor(context, 2131099774),
                            ContextCompat.getColor(context, 2131099775),
                            ContextCompat.getColor(context, 2131099776),
                            ContextCompat.getColor(context, 2131099777),
                            ContextCompat.getColor(context, 2131099778),
                            ContextCompat.getColor(context, 2131099779),
                            ContextCompat.getColor(context, 2131099781),
                            ContextCompat.getColor(context, 2131099782),
                            ContextCompat.getColor(context, 2131099783),
                            ContextCompat.getColor(context, 2131099784),
                            ContextCompat.getColor(context, 2131099785),
                            ContextCompat.getColor(context, 2131099786),
                            ContextCompat.getColor(context, 2131099787),
                            ContextCompat.getColor(context, 2131099788),
                            ContextCompat.getColor(context, 2131099789),
                            ContextCompat.getColor(context, 2131099790),
                            ContextCompat.getColor(context, 2131099792)
                    );
                    pickerDialog.withListener(new ColorPickListener(ColorAdapter.this));
                    // Uses the fragment manager of the static TAppDiyActivity.activityInstance, so
                    // that field must be set before the preview is tapped.
                    pickerDialog.show(TAppDiyActivity.activityInstance.getSupportFragmentManager(), "Bg Color");
                }
            });
            // Dragging the background bar goes through BgColorListener, which has its own arming
            // flag.
            bgColorListener = new BgColorListener();
            viewHolder.bgColorBar.setOnColorChangeListener(bgColorListener);

            // --- SUGGESTION COLOR SEEKBAR ---
        } else if (this.items.get(this.items.get(position).index).key.equals("suggest_text_color")) {
            viewHolder.textRow.setVisibility(View.GONE);
            viewHolder.menuRow.setVisibility(View.GONE);
            viewHolder.bgRow.setVisibility(View.GONE);
            viewHolder.suggestRow.setVisibility(View.VISIBLE);
            viewHolder.popupRow.setVisibility(View.GONE);
            viewHolder.blurRow.setVisibility(View.GONE);
            // The suggestion text strip opens the "Hint Color" picker on tap and uses
            // HintColorListener for the bar.
            viewHolder.suggestPreview.setOnClickListener(new HintColorClickListener());
            bgColorListener = new HintColorListener();
            viewHolder.suggestColorBar.setOnColorChangeListener(bgColorListener);

            // --- POPUP TEXT COLOR SEEKBAR ---
        } else if (this.items.get(this.items.get(position).index).key.equals("popup_text_color")) {
            viewHolder.textRow.setVisibility(View.GONE);
            viewHolder.menuRow.setVisibility(View.GONE);
            viewHolder.bgRow.setVisibility(View.GONE);
            viewHolder.suggestRow.setVisibility(View.GONE);
            viewHolder.popupRow.setVisibility(View.VISIBLE);
            viewHolder.blurRow.setVisibility(View.GONE);
            // The popup text strip opens the "Popup Color" picker on tap and uses
            // PopupColorListener for the bar.
            viewHolder.popupPreview.setOnClickListener(new PopupColorClickListener());
            bgColorListener = new PopupColorListener();
            viewHolder.popupColorBar.setOnColorChangeListener(bgColorListener);

            // --- BLUR SEEKBAR ---
        } else if (this.items.get(this.items.get(position).index).key.equals("blur")) {
            viewHolder.textRow.setVisibility(View.GONE);
            viewHolder.menuRow.setVisibility(View.GONE);
            viewHolder.bgRow.setVisibility(View.GONE);
            viewHolder.suggestRow.setVisibility(View.GONE);
            viewHolder.popupRow.setVisibility(View.GONE);
            viewHolder.blurRow.setVisibility(View.VISIBLE);
            // The bar is restored from the raw progress and the label from the separately stored
            // percentage. Both keys must be written together, as BlurSeekListener does.
            viewHolder.blurSeekBar.setProgress(prefs.getInt("blur_progress", 0));
            int blurProgress = this.prefs.getInt("blur_progress_per", 0);
            viewHolder.blurValueText.setText(blurProgress + "%");
            // The listener is attached after setProgress, so restoring the saved progress does not
            // reach it. A new listener is created per bind and keeps the label it updates.
            viewHolder.blurSeekBar.setOnSeekBarChangeListener(new BlurSeekListener(viewHolder.blurValueText));
        }
        return convertView;
    }

    /**
     * Applies the background bar after the first callback. It saves the bar position, clears the
     * gif_select flag, marks OnlineDataState as changed, and passes the color to the static
     * TAppDiyActivity.applyPreviewColor.
     */
    private class BgColorListener implements TAppColorSeekBar.OnColorChangeListener {
        private BgColorListener() {
        }

        /**
         * Only the bar position and the color are used; the second position argument is ignored.
         */
        @Override
        public void onColorChanged(int position, int position2, int color) {
            ColorAdapter.this.selectedColor = color;
            if (ColorAdapter.this.bgColorArmed) {
                OnlineDataState.changed = true;
                ColorAdapter.this.prefsEditor.putInt("colorBarBgPosition", position);
                ColorAdapter.this.prefsEditor.putBoolean("gif_select", false);
                // The commit runs before the color is applied, so the preferences are written
                // before the preview changes.
                ColorAdapter.this.prefsEditor.commit();
                TAppDiyActivity.applyPreviewColor(ColorAdapter.this.selectedColor);
                return;
            }
            // First callback after the adapter is created: only arms the flag, and nothing is
            // saved or applied.
            ColorAdapter.this.bgColorArmed = true;
        }
    }

    /**
     * Turns blur bar progress into a blur radius on the activity's preview image, then stores the
     * progress and a percentage of it and updates the percentage label.
     */
    private class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {
        private TAppTextViewSubTitle valueText;

        BlurSeekListener(TAppTextViewSubTitle valueText) {
            this.valueText = valueText;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        /**
         * Does not check fromUser, so any progress change reaching this listener is applied and
         * saved.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            OnlineDataState.changed = true;
            // Reads progress from the bar rather than the argument; the two are equal during this
            // callback.
            int blurProgress = seekBar.getProgress();
            // Requires the adapter's context to be the TAppDiyActivity that owns the preview image
            // and source bitmap.
            TAppDiyActivity tAppDiyActivity = (TAppDiyActivity) ColorAdapter.this.context;
            Objects.requireNonNull(tAppDiyActivity);
            // Progress 0 or 1 restores the unblurred image instead of blurring it
            if (blurProgress != 1 && blurProgress != 0) {
                // Exceptions from building or applying the blur are caught here, so the progress
                // is still saved below.
                try {
                    // The preview is redrawn only while KeyboardStorage.prefsInitialized is false.
                    // Otherwise only the preferences and the label change.
                    if (!KeyboardStorage.prefsInitialized) {
                        View placeholder = new View(tAppDiyActivity);
                        placeholder.setTag("Blurry");
                        BlurParams params = new BlurParams(1);
                        // The radius is the raw progress, so progress 12 gives radius 12. Sampling
                        // is fixed at 1.
                        params.radius = blurProgress;
                        params.sampling = 1;
                        // The source is the same bitmap the else branch restores for progress 0 or
                        // 1. Each change blurs that bitmap afresh rather than the already blurred
                        // preview.
                        Bitmap source = TAppDiyActivity.backgroundBitmap2;
                        // The task is built on each progress change and applies its result to the
                        // activity's static previewImage.
                        BlurTask task = new BlurTask(tAppDiyActivity, source, params, false, null);
                        task.applyTo(TAppDiyActivity.previewImage);
                    }
                } catch (Exception e) {
                }
            } else {
                if (!KeyboardStorage.prefsInitialized) {
                    // Progress 0 or 1 puts the source bitmap back unchanged, but still only when
                    // prefsInitialized is false.
                    TAppDiyActivity.previewImage.setImageBitmap(TAppDiyActivity.backgroundBitmap2);
                }
            }
            // Scales progress by 100/25 with integer division, multiplying first to keep
            // precision. Progress 10 gives 1000/25 = 40, progress 7 gives 700/25 = 28, and
            // progress 25 gives 100.
            int i = (blurProgress * 100) / 25;
            ColorAdapter.this.prefsEditor.putInt("blur_progress", blurProgress);
            ColorAdapter.this.prefsEditor.putInt("blur_progress_per", i);
            // The label shows the same percentage that is stored under blur_progress_per, followed
            // by a percent sign.
            SubtitleHelper.setSubtitle(i, "%", this.valueText);
            // A single commit writes both blur keys, so getView always finds a matching progress
            // and percentage.
            ColorAdapter.this.prefsEditor.commit();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Applies the suggestion text bar. Once it fires past arming, it sets
     * TAppDiyActivity.gifSelectionActive. From then on, TextColorListener stops copying the text
     * color into the suggestion color.
     */
    private class HintColorListener implements TAppColorSeekBar.OnColorChangeListener {
        private HintColorListener() {
        }

        @Override
        public void onColorChanged(int position, int position2, int color) {
            ColorAdapter.this.selectedColor = color;
            // Shares textColorArmed with the text and popup bars. If either of those has already
            // armed it, even this bar's first callback is applied.
            if (ColorAdapter.this.textColorArmed) {
                TAppDiyActivity.gifSelectionActive = true;
                OnlineDataState.changed = true;
                // Saves only the bar position here; the color itself is passed to setPreviewColor
                // on the activity.
                ColorAdapter.this.prefsEditor.putInt("colorBarHintPosition", position);
                ColorAdapter.this.prefsEditor.commit();
                ((TAppDiyActivity) ColorAdapter.this.context).setPreviewColor(ColorAdapter.this.selectedColor);
                return;
            }
            ColorAdapter.this.textColorArmed = true;
        }
    }

    /**
     * Opens the color picker for the suggestion text color. The chosen color goes to
     * ColorPickListener2, given this adapter, under the dialog tag "Hint Color".
     */
    private class HintColorClickListener implements View.OnClickListener {
        private HintColorClickListener() {
        }

        public void onClick(View view) {
            Objects.requireNonNull(ColorAdapter.this);
            final ColorPickerDialog pickerDialog = new ColorPickerDialog();
            pickerDialog.withColor(Color.GREEN);
            pickerDialog.withAlphaEnabled(false);
            pickerDialog.withPresets(
                    ContextCompat.getColor(context, 2131099747),
                    ContextCompat.getColor(context, 2131099758),
                    ContextCompat.getColor(context, 2131099769),
                    ContextCompat.getColor(context, 2131099780),
                    ContextCompat.getColor(context, 2131099791),
                    ContextCompat.getColor(context, 2131099793),
                    ContextCompat.getColor(context, 2131099794),
                    ContextCompat.getColor(context, 2131099795),
                    ContextCompat.getColor(context, 2131099796),
                    ContextCompat.getColor(context, 2131099748),
                    ContextCompat.getColor(context, 2131099749),
                    ContextCompat.getColor(context, 2131099750),
                    ContextCompat.getColor(context, 2131099751),
                    ContextCompat.getColor(context, 2131099752),
                    ContextCompat.getColor(context, 2131099753),
                    ContextCompat.getColor(context, 2131099754),
                    ContextCompat.getColor(context, 2131099755),
                    ContextCompat.getColor(context, 2131099756),
                    ContextCompat.getColor(context, 2131099757),
                    ContextCompat.getColor(context, 2131099759),
                    ContextCompat.getColor(context, 2131099760),
                    ContextCompat.getColor(context, 2131099761),
                    ContextCompat.getColor(context, 2131099762),
                    ContextCompat.getColor(context, 2131099763),
                    ContextCompat.getColor(context, 2131099764),
                    ContextCompat.getColor(context, 2131099765),
                    ContextCompat.getColor(context, 2131099766),
                    ContextCompat.getColor(context, 2131099767),
                    ContextCompat.getColor(context, 2131099768),
                    ContextCompat.getColor(context, 2131099770),
                    ContextCompat.getColor(context, 2131099771),
                    ContextCompat.getColor(context, 2131099772),
                    ContextCompat.getColor(context, 2131099773),
                    ContextCompat.getColor(context, 2131099774),
                    ContextCompat.getColor(context, 2131099775),
                    ContextCompat.getColor(context, 2131099776),
                    ContextCompat.getColor(context, 2131099777),
                    ContextCompat.getColor(context, 2131099778),
                    ContextCompat.getColor(context, 2131099779),
                    ContextCompat.getColor(context, 2131099781),
                    ContextCompat.getColor(context, 2131099782),
                    ContextCompat.getColor(context, 2131099783),
                    ContextCompat.getColor(context, 2131099784),
                    ContextCompat.getColor(context, 2131099785),
                    ContextCompat.getColor(context, 2131099786),
                    ContextCompat.getColor(context, 2131099787),
                    ContextCompat.getColor(context, 2131099788),
                    ContextCompat.getColor(context, 2131099789),
                    ContextCompat.getColor(context, 2131099790),
                    ContextCompat.getColor(context, 2131099792)
            );
            pickerDialog.withListener(new ColorPickListener2(ColorAdapter.this));
            // Shown through the static activityInstance's fragment manager, like the other
            // pickers.
            pickerDialog.show(TAppDiyActivity.activityInstance.getSupportFragmentManager(), "Hint Color");
        }
    }

    /**
     * Opens the color picker for the menu color. The chosen color goes to ColorMenuPickListener,
     * given this adapter, under the dialog tag "Menu Color".
     */
    private class MenuColorClickListener implements View.OnClickListener {
        private MenuColorClickListener() {
        }

        public void onClick(View view) {
            Objects.requireNonNull(ColorAdapter.this);
            final ColorPickerDialog pickerDialog = new ColorPickerDialog();
            pickerDialog.withColor(Color.GREEN);
            pickerDialog.withAlphaEnabled(false);
            pickerDialog.withPresets(
                    ContextCompat.getColor(context, 2131099747),
                    ContextCompat.getColor(context, 2131099758),
                    ContextCompat.getColor(context, 2131099769),
                    ContextCompat.getColor(context, 2131099780),
                    ContextCompat.getColor(context, 2131099791),
                    ContextCompat.getColor(context, 2131099793),
                    ContextCompat.getColor(context, 2131099794),
                    ContextCompat.getColor(context, 2131099795),
                    ContextCompat.getColor(context, 2131099796),
                    ContextCompat.getColor(context, 2131099748),
                    ContextCompat.getColor(context, 2131099749),
                    ContextCompat.getColor(context, 2131099750),
                    ContextCompat.getColor(context, 2131099751),
                    ContextCompat.getColor(context, 2131099752),
                    ContextCompat.getColor(context, 2131099753),
                    ContextCompat.getColor(context, 2131099754),
                    ContextCompat.getColor(context, 2131099755),
                    ContextCompat.getColor(context, 2131099756),
                    ContextCompat.getColor(context, 2131099757),
                    ContextCompat.getColor(context, 2131099759),
                    ContextCompat.getColor(context, 2131099760),
                    ContextCompat.getColor(context, 2131099761),
                    ContextCompat.getColor(context, 2131099762),
                    ContextCompat.getColor(context, 2131099763),
                    ContextCompat.getColor(context, 2131099764),
                    ContextCompat.getColor(context, 2131099765),
                    ContextCompat.getColor(context, 2131099766),
                    ContextCompat.getColor(context, 2131099767),
                    ContextCompat.getColor(context, 2131099768),
                    ContextCompat.getColor(context, 2131099770),
                    ContextCompat.getColor(context, 2131099771),
                    ContextCompat.getColor(context, 2131099772),
                    ContextCompat.getColor(context, 2131099773),
                    ContextCompat.getColor(context, 2131099774),
                    ContextCompat.getColor(context, 2131099775),
                    ContextCompat.getColor(context, 2131099776),
                    ContextCompat.getColor(context, 2131099777),
                    ContextCompat.getColor(context, 2131099778),
                    ContextCompat.getColor(context, 2131099779),
                    ContextCompat.getColor(context, 2131099781),
                    ContextCompat.getColor(context, 2131099782),
                    ContextCompat.getColor(context, 2131099783),
                    ContextCompat.getColor(context, 2131099784),
                    ContextCompat.getColor(context, 2131099785),
                    ContextCompat.getColor(context, 2131099786),
                    ContextCompat.getColor(context, 2131099787),
                    ContextCompat.getColor(context, 2131099788),
                    ContextCompat.getColor(context, 2131099789),
                    ContextCompat.getColor(context, 2131099790),
                    ContextCompat.getColor(context, 2131099792)
            );
            pickerDialog.withListener(new ColorMenuPickListener(ColorAdapter.this));
            pickerDialog.show(TAppDiyActivity.activityInstance.getSupportFragmentManager(), "Menu Color");
        }
    }

    /**
     * Applies the menu bar after its first callback. Its arming flag is the static
     * KeyboardStorage.adsSettingEnabled, which the adapter constructor clears, so the flag's state
     * is shared with any other code reading it.
     */
    private class MenuColorListener implements TAppColorSeekBar.OnColorChangeListener {
        private MenuColorListener() {
        }

        @Override
        public void onColorChanged(int position, int position2, int selectedColor) {
            ColorAdapter.this.selectedColor = selectedColor;
            if (KeyboardStorage.adsSettingEnabled) {
                OnlineDataState.changed = true;
                // The bar position is committed first. menu_color_check and the int color are then
                // written under menu_color in a second commit, before applyMenuColor runs on the
                // activity.
                ColorAdapter.this.prefsEditor.putInt("colorBarMenuPosition", position);
                ColorAdapter.this.prefsEditor.commit();
                int i = ColorAdapter.this.selectedColor;
                ColorAdapter.this.prefsEditor.putBoolean("menu_color_check", true);
                ColorAdapter.this.prefsEditor.putInt("menu_color", i);
                ColorAdapter.this.prefsEditor.commit();
                ((TAppDiyActivity) ColorAdapter.this.context).applyMenuColor(ColorAdapter.this.selectedColor);
                return;
            }
            // First callback after the adapter is created: sets the static flag and applies
            // nothing.
            KeyboardStorage.adsSettingEnabled = true;
        }
    }

    /**
     * Opens the color picker for the popup text color. The chosen color goes to
     * ColorPickedListener, given this adapter, under the dialog tag "Popup Color".
     */
    private class PopupColorClickListener implements View.OnClickListener {
        private PopupColorClickListener() {
        }

        public void onClick(View view) {
            Objects.requireNonNull(ColorAdapter.this);
            final ColorPickerDialog pickerDialog = new ColorPickerDialog();
            pickerDialog.withColor(Color.GREEN);
            pickerDialog.withAlphaEnabled(false);
            pickerDialog.withPresets(
                    ContextCompat.getColor(context, 2131099747),
                    ContextCompat.getColor(context, 2131099758),
                    ContextCompat.getColor(context, 2131099769),
                    ContextCompat.getColor(context, 2131099780),
                    ContextCompat.getColor(context, 2131099791),
                    ContextCompat.getColor(context, 2131099793),
                    ContextCompat.getColor(context, 2131099794),
                    ContextCompat.getColor(context, 2131099795),
                    ContextCompat.getColor(context, 2131099796),
                    ContextCompat.getColor(context, 2131099748),
                    ContextCompat.getColor(context, 2131099749),
                    ContextCompat.getColor(context, 2131099750),
                    ContextCompat.getColor(context, 2131099751),
                    ContextCompat.getColor(context, 2131099752),
                    ContextCompat.getColor(context, 2131099753),
                    ContextCompat.getColor(context, 2131099754),
                    ContextCompat.getColor(context, 2131099755),
                    ContextCompat.getColor(context, 2131099756),
                    ContextCompat.getColor(context, 2131099757),
                    ContextCompat.getColor(context, 2131099759),
                    ContextCompat.getColor(context, 2131099760),
                    ContextCompat.getColor(context, 2131099761),
                    ContextCompat.getColor(context, 2131099762),
                    ContextCompat.getColor(context, 2131099763),
                    ContextCompat.getColor(context, 2131099764),
                    ContextCompat.getColor(context, 2131099765),
                    ContextCompat.getColor(context, 2131099766),
                    ContextCompat.getColor(context, 2131099767),
                    ContextCompat.getColor(context, 2131099768),
                    ContextCompat.getColor(context, 2131099770),
                    ContextCompat.getColor(context, 2131099771),
                    ContextCompat.getColor(context, 2131099772),
                    ContextCompat.getColor(context, 2131099773),
                    ContextCompat.getColor(context, 2131099774),
                    ContextCompat.getColor(context, 2131099775),
                    ContextCompat.getColor(context, 2131099776),
                    ContextCompat.getColor(context, 2131099777),
                    ContextCompat.getColor(context, 2131099778),
                    ContextCompat.getColor(context, 2131099779),
                    ContextCompat.getColor(context, 2131099781),
                    ContextCompat.getColor(context, 2131099782),
                    ContextCompat.getColor(context, 2131099783),
                    ContextCompat.getColor(context, 2131099784),
                    ContextCompat.getColor(context, 2131099785),
                    ContextCompat.getColor(context, 2131099786),
                    ContextCompat.getColor(context, 2131099787),
                    ContextCompat.getColor(context, 2131099788),
                    ContextCompat.getColor(context, 2131099789),
                    ContextCompat.getColor(context, 2131099790),
                    ContextCompat.getColor(context, 2131099792)
            );
            pickerDialog.withListener(new ColorPickedListener(ColorAdapter.this));
            pickerDialog.show(TAppDiyActivity.activityInstance.getSupportFragmentManager(), "Popup Color");
        }
    }

    /**
     * Applies the popup text bar. Once it fires past arming, it sets
     * TAppDiyActivity.bgSelectionActive. From then on, TextColorListener stops copying the text
     * color into the popup color.
     */
    private class PopupColorListener implements TAppColorSeekBar.OnColorChangeListener {
        private PopupColorListener() {
        }

        @Override
        public void onColorChanged(int position, int position2, int color) {
            ColorAdapter.this.selectedColor = color;
            // Shares textColorArmed with the text and suggestion bars, so it may already be armed
            // by one of them.
            if (ColorAdapter.this.textColorArmed) {
                TAppDiyActivity.bgSelectionActive = true;
                OnlineDataState.changed = true;
                ColorAdapter.this.prefsEditor.putInt("colorBarPopTextPosition", position);
                ColorAdapter.this.prefsEditor.commit();
                ((TAppDiyActivity) ColorAdapter.this.context).setPopupTextColor(ColorAdapter.this.selectedColor);
                return;
            }
            ColorAdapter.this.textColorArmed = true;
        }
    }

    /**
     * Opens the color picker for the key text color. The chosen color goes to
     * ColorTextPickListener, given this adapter, under the dialog tag "Text Color".
     */
    private class TextColorClickListener implements View.OnClickListener {
        private TextColorClickListener() {
        }

        public void onClick(View view) {
            Objects.requireNonNull(ColorAdapter.this);
            final ColorPickerDialog pickerDialog = new ColorPickerDialog();
            pickerDialog.withColor(Color.GREEN);
            pickerDialog.withAlphaEnabled(false);
            pickerDialog.withPresets(
                    ContextCompat.getColor(context, 2131099747),
                    ContextCompat.getColor(context, 2131099758),
                    ContextCompat.getColor(context, 2131099769),
                    ContextCompat.getColor(context, 2131099780),
                    ContextCompat.getColor(context, 2131099791),
                    ContextCompat.getColor(context, 2131099793),
                    ContextCompat.getColor(context, 2131099794),
                    ContextCompat.getColor(context, 2131099795),
                    ContextCompat.getColor(context, 2131099796),
                    ContextCompat.getColor(context, 2131099748),
                    ContextCompat.getColor(context, 2131099749),
                    ContextCompat.getColor(context, 2131099750),
                    ContextCompat.getColor(context, 2131099751),
                    ContextCompat.getColor(context, 2131099752),
                    ContextCompat.getColor(context, 2131099753),
                    ContextCompat.getColor(context, 2131099754),
                    ContextCompat.getColor(context, 2131099755),
                    ContextCompat.getColor(context, 2131099756),
                    ContextCompat.getColor(context, 2131099757),
                    ContextCompat.getColor(context, 2131099759),
                    ContextCompat.getColor(context, 2131099760),
                    ContextCompat.getColor(context, 2131099761),
                    ContextCompat.getColor(context, 2131099762),
                    ContextCompat.getColor(context, 2131099763),
                    ContextCompat.getColor(context, 2131099764),
                    ContextCompat.getColor(context, 2131099765),
                    ContextCompat.getColor(context, 2131099766),
                    ContextCompat.getColor(context, 2131099767),
                    ContextCompat.getColor(context, 2131099768),
                    ContextCompat.getColor(context, 2131099770),
                    ContextCompat.getColor(context, 2131099771),
                    ContextCompat.getColor(context, 2131099772),
                    ContextCompat.getColor(context, 2131099773),
                    ContextCompat.getColor(context, 2131099774),
                    ContextCompat.getColor(context, 2131099775),
                    ContextCompat.getColor(context, 2131099776),
                    ContextCompat.getColor(context, 2131099777),
                    ContextCompat.getColor(context, 2131099778),
                    ContextCompat.getColor(context, 2131099779),
                    ContextCompat.getColor(context, 2131099781),
                    ContextCompat.getColor(context, 2131099782),
                    ContextCompat.getColor(context, 2131099783),
                    ContextCompat.getColor(context, 2131099784),
                    ContextCompat.getColor(context, 2131099785),
                    ContextCompat.getColor(context, 2131099786),
                    ContextCompat.getColor(context, 2131099787),
                    ContextCompat.getColor(context, 2131099788),
                    ContextCompat.getColor(context, 2131099789),
                    ContextCompat.getColor(context, 2131099790),
                    ContextCompat.getColor(context, 2131099792)
            );
            pickerDialog.withListener(new ColorTextPickListener(ColorAdapter.this));
            pickerDialog.show(TAppDiyActivity.activityInstance.getSupportFragmentManager(), "Text Color");
        }
    }

    /**
     * Applies the key text bar and can also drive the popup and suggestion colors. Past arming, it
     * saves colorBarTextPosition and calls selectColor on the activity.
     */
    private class TextColorListener implements TAppColorSeekBar.OnColorChangeListener {
        private TextColorListener() {
        }

        @Override
        public void onColorChanged(int position, int position2, int color) {
            ColorAdapter.this.selectedColor = color;
            // With compact mode on, only the text color is applied. Otherwise the same position
            // and color are copied to the popup and suggestion colors, unless those bars have been
            // used and set their flags.
            if (ColorAdapter.this.textColorArmed) {
                OnlineDataState.changed = true;
                ColorAdapter.this.prefsEditor.putInt("colorBarTextPosition", position);
                ColorAdapter.this.prefsEditor.commit();
                ((TAppDiyActivity) ColorAdapter.this.context).selectColor(ColorAdapter.this.selectedColor);
                if (!TAppDiyActivity.compactMode) {
                    if (!TAppDiyActivity.bgSelectionActive) {
                        // Only the position is put here; it is written by the commit after both
                        // copies.
                        ColorAdapter.this.prefsEditor.putInt("colorBarPopTextPosition", position);
                        ((TAppDiyActivity) ColorAdapter.this.context).setPopupTextColor(ColorAdapter.this.selectedColor);
                    }
                    if (!TAppDiyActivity.gifSelectionActive) {
                        ColorAdapter.this.prefsEditor.putInt("colorBarHintPosition", position);
                        ((TAppDiyActivity) ColorAdapter.this.context).setPreviewColor(ColorAdapter.this.selectedColor);
                    }
                    // Writes the popup and hint positions put just above. In compact mode nothing
                    // further is put after the earlier commit.
                    ColorAdapter.this.prefsEditor.commit();
                    return;
                }
                return;
            }
            // First callback: arms the flag that this bar shares with the suggestion and popup
            // bars.
            ColorAdapter.this.textColorArmed = true;
        }
    }

    /**
     * Caches the strip views of the inflated layout and sets up the five color bars once per
     * inflation. It is kept in the row's tag for reuse. The blur bar is not set up here; getView
     * restores it on each bind.
     */
    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public LinearLayout textRow;
        public ImageView textPreview;
        public TAppColorSeekBar textColorBar;
        public LinearLayout bgRow;
        public ImageView bgPreview;
        public TAppColorSeekBar bgColorBar;
        public LinearLayout popupRow;
        public ImageView popupPreview;
        public TAppColorSeekBar popupColorBar;
        public LinearLayout suggestRow;
        public ImageView suggestPreview;
        public TAppColorSeekBar suggestColorBar;
        public LinearLayout blurRow;
        public SeekBar blurSeekBar;
        public TAppTextViewSubTitle blurValueText;
        public LinearLayout menuRow;
        public ImageView menuPreview;
        public TAppColorSeekBar menuColorBar;

        public ColorViewHolder(View view) {
            super(view);
            this.itemView = view;
            // Rows are looked up from view and their children from itemView, which refer to the
            // same inflated view.
            this.menuRow = (LinearLayout) view.findViewById(R.id.menu_color_row);
            this.menuPreview = (ImageView) itemView.findViewById(R.id.imgToolbarColorTemp);
            this.menuColorBar = (TAppColorSeekBar) itemView.findViewById(R.id.seekColorToolbarTemp);
            this.textRow = (LinearLayout) view.findViewById(R.id.text_color_row);
            this.textPreview = (ImageView) itemView.findViewById(R.id.imgTextColorTemp);
            this.textColorBar = (TAppColorSeekBar) itemView.findViewById(R.id.seekColorTextTemp);
            this.bgRow = (LinearLayout) view.findViewById(R.id.location_color_row);
            this.bgPreview = (ImageView) itemView.findViewById(R.id.imgLocationColorTemp);
            this.bgColorBar = (TAppColorSeekBar) itemView.findViewById(R.id.seekLocationColorTemp);
            this.suggestRow = (LinearLayout) view.findViewById(R.id.suggest_text_color_row);
            this.suggestPreview = (ImageView) itemView.findViewById(R.id.imgSuggestTextColorTemp);
            this.suggestColorBar = (TAppColorSeekBar) itemView.findViewById(R.id.seekSuggestTextColorTemp);
            this.popupRow = (LinearLayout) view.findViewById(R.id.popup_text_color_row);
            this.popupPreview = (ImageView) itemView.findViewById(R.id.imgPopupTextColorTemp);
            this.popupColorBar = (TAppColorSeekBar) itemView.findViewById(R.id.seekPopupColorTextTemp);
            this.blurRow = (LinearLayout) view.findViewById(R.id.blur_row);
            this.blurSeekBar = (SeekBar) itemView.findViewById(R.id.seek_blur_bar);
            this.blurValueText = (TAppTextViewSubTitle) itemView.findViewById(R.id.txtValueBlur);
            // Each color bar gets max position 100, the material_colors seed array, and its saved
            // position, which defaults to 15. A bar with nothing saved therefore starts at
            // position 15 of 100.
            this.textColorBar.setMaxPosition(100);
            this.textColorBar.setColorSeeds(R.array.material_colors);
            // Requires the adapter's context to be the TAppDiyActivity whose theme state holds the
            // key preview.
            TAppDiyActivity diyActivity = (TAppDiyActivity) ColorAdapter.this.context;
            // With compact mode on, the text bar shows the key preview's default text color
            // instead of its saved position.
            if (TAppDiyActivity.compactMode) {
                TAppColorSeekBar bg = this.textColorBar;
                bg.setColor(diyActivity.diyThemeState.keyPreview.textColors.getDefaultColor());
            } else {
                this.textColorBar.setColorBarPosition(ColorAdapter.this.prefs.getInt("colorBarTextPosition", 15));
            }
            // Every color bar uses the same bar height 3, thumb height 20 and margin 10.
            this.textColorBar.setBarHeight(3.0f);
            this.textColorBar.setThumbHeight(20.0f);
            this.textColorBar.setBarMargin(10.0f);
            this.menuColorBar.setMaxPosition(100);
            this.menuColorBar.setColorSeeds(R.array.material_colors);
            // The menu, background, suggestion and popup bars always restore their saved
            // positions, in compact mode too.
            this.menuColorBar.setColorBarPosition(ColorAdapter.this.prefs.getInt("colorBarMenuPosition", 15));
            this.menuColorBar.setBarHeight(3.0f);
            this.menuColorBar.setThumbHeight(20.0f);
            this.menuColorBar.setBarMargin(10.0f);
            this.bgColorBar.setMaxPosition(100);
            this.bgColorBar.setColorSeeds(R.array.material_colors);
            this.bgColorBar.setColorBarPosition(ColorAdapter.this.prefs.getInt("colorBarBgPosition", 15));
            this.bgColorBar.setBarHeight(3.0f);
            this.bgColorBar.setThumbHeight(20.0f);
            this.bgColorBar.setBarMargin(10.0f);
            this.suggestColorBar.setMaxPosition(100);
            this.suggestColorBar.setColorSeeds(R.array.material_colors);
            this.suggestColorBar.setColorBarPosition(ColorAdapter.this.prefs.getInt("colorBarHintPosition", 15));
            this.suggestColorBar.setBarHeight(3.0f);
            this.suggestColorBar.setThumbHeight(20.0f);
            this.suggestColorBar.setBarMargin(10.0f);
            this.popupColorBar.setMaxPosition(100);
            this.popupColorBar.setColorSeeds(R.array.material_colors);
            this.popupColorBar.setColorBarPosition(ColorAdapter.this.prefs.getInt("colorBarPopTextPosition", 15));
            this.popupColorBar.setBarHeight(3.0f);
            this.popupColorBar.setThumbHeight(20.0f);
            this.popupColorBar.setBarMargin(10.0f);
        }
    }
}
