/*
 * Backs a one-row settings list for editing keyboard appearance. On each bind, getView inflates or
 * reuses a row layout, shows only the control group that matches the chosen item's key, and wires
 * that group's seekbar or color bar to SharedPreferences and to TAppDiyActivity preview methods.
 * Colors come from two sources: inline TAppColorSeekBar listeners that save a bar position and
 * apply the color, and ColorPickerDialog instances opened from the row icons. Listeners share
 * selectedColor, the popupArmed and hintArmed flags, one long-lived SharedPreferences.Editor, and
 * static fields on OnlineDataState and TAppDiyActivity.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import resources.ColorResources;
import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import model.AnimationItem;
import app.helpers.PrefsHelper;
import app.helpers.KeyboardStorage;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.TAppTextViewSubTitle;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.TAppColorSeekBar;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

/**
 * The constructor supplies the items list, context and preferences. The listeners, and the
 * suggest-size bind, cast context to TAppDiyActivity, so those paths throw ClassCastException for
 * any other Context.
 */
public class ColorSettingsAdapter extends BaseAdapter {
    public Context context;
    /**
     * Holds the last color reported by any color listener. Each listener overwrites it with its
     * third callback argument before deciding whether to save or apply anything.
     */
    public int selectedColor;
    /**
     * getView reads items.get(position).index and uses it as an index into this same list.
     * Every index must therefore be a valid index here.
     */
    public ArrayList<AnimationItem> items;
    public SharedPreferences prefs;
    /**
     * This single editor, created from prefs in the constructor, serves every listener. Puts stay
     * pending until some commit, so a commit in one path also writes any puts still queued by
     * another path.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * Obtained from the system service in the constructor and used only when getView has no view
     * to recycle.
     */
    public final LayoutInflater inflater;
    // The first color callback after binding only arms the listener; later callbacks apply the color.
    public boolean popupArmed = false;
    /**
     * Arming flag for HintColorListener, and for TextColorListener when
     * KeyboardStorage.keyboardEnabled is false. popupArmed plays the same part for
     * MenuColorListener, PopupColorListener and TextColorListener otherwise. Because one flag is
     * shared, whichever of those listeners fires first arms the others as well.
     */
    public boolean hintArmed = false;

    /**
     * Binds the single row. A recycled view carries its ColorSettingsHolder in its tag, so
     * findViewById runs once per inflation, not on every bind. The key that picks the branch is
     * read through one indirection, described on items.
     */
    @Override
    @SuppressLint("WrongConstant")
    public View getView(final int position, View view, ViewGroup parent) {
        ColorSettingsHolder holder;
        if (view == null) {
            // Inflated with a null parent. The new holder's constructor also restores the four
            // color bars from prefs, so this is the only point where saved bar positions are read.
            view = this.inflater.inflate(2131624223, (ViewGroup) null);
            holder = new ColorSettingsHolder(view);
            view.setTag(holder);
        } else {
            // Reuses the holder as is. Its color bars keep whatever positions they had, because
            // the holder constructor ran only when the view was inflated.
            holder = (ColorSettingsHolder) view.getTag();
        }
        // getCount returns 1, so position is 0 here and items.get(0).index chooses the entry whose
        // key is tested. For example, an index of 3 means items.get(3).key picks the branch.
        int sectionKey = this.items.get(position).index;
        // Branches are tested in order and the first match wins. Most use contains; menu_color and
        // popup_text_color need an exact match. Each branch sets all nine rows, one VISIBLE and
        // the rest GONE, so a recycled view never keeps the previous row showing. If no key
        // matches, visibility stays as inflated or as the recycled view last left it.
        if (this.items.get(sectionKey).key.contains("font_color")) {
            holder.fontColorRow.setVisibility(View.VISIBLE);
            holder.menuColorRow.setVisibility(View.GONE);
            holder.suggestColorRow.setVisibility(View.GONE);
            holder.popupColorRow.setVisibility(View.GONE);
            holder.fontSizeRow.setVisibility(View.GONE);
            holder.shadowRow.setVisibility(View.GONE);
            holder.suggestSizeRow.setVisibility(View.GONE);
            holder.keyTransRow.setVisibility(View.GONE);
            holder.topTransRow.setVisibility(View.GONE);
            // Listeners are attached again on every bind. Each setter replaces the previous
            // listener, so a recycled row never keeps a callback from another section.
            holder.fontColorIcon.setOnClickListener(new TextColorPicker());
            holder.fontColorBar.setOnColorChangeListener(new TextColorListener());
        } else if (this.items.get(sectionKey).key.equals("menu_color")) {
            String path = KeyboardStorage.mainPath;
            holder.fontColorRow.setVisibility(View.GONE);
            holder.menuColorRow.setVisibility(View.VISIBLE);
            holder.suggestColorRow.setVisibility(View.GONE);
            holder.popupColorRow.setVisibility(View.GONE);
            holder.fontSizeRow.setVisibility(View.GONE);
            holder.shadowRow.setVisibility(View.GONE);
            holder.suggestSizeRow.setVisibility(View.GONE);
            holder.keyTransRow.setVisibility(View.GONE);
            holder.topTransRow.setVisibility(View.GONE);
            holder.menuColorIcon.setOnClickListener(new MenuColorPicker());
            holder.menuColorBar.setOnColorChangeListener(new MenuColorListener());
        } else if (this.items.get(sectionKey).key.contains("suggest_text_color")) {
            holder.fontColorRow.setVisibility(View.GONE);
            holder.menuColorRow.setVisibility(View.GONE);
            holder.suggestColorRow.setVisibility(View.VISIBLE);
            holder.popupColorRow.setVisibility(View.GONE);
            holder.fontSizeRow.setVisibility(View.GONE);
            holder.shadowRow.setVisibility(View.GONE);
            holder.suggestSizeRow.setVisibility(View.GONE);
            holder.keyTransRow.setVisibility(View.GONE);
            holder.topTransRow.setVisibility(View.GONE);
            // This icon goes through showHintColorDialog rather than through an inner
            // click-handler class like the other color rows.
            holder.suggestColorIcon.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View arg0) {
                    ColorSettingsAdapter.this.showHintColorDialog();
                }
            });
            // The inline bar for this row is hintColorBar. It reports to HintColorListener, which
            // shares hintArmed with TextColorListener.
            holder.hintColorBar.setOnColorChangeListener(new HintColorListener());
        } else if (this.items.get(sectionKey).key.equals("popup_text_color")) {
            holder.fontColorRow.setVisibility(View.GONE);
            holder.menuColorRow.setVisibility(View.GONE);
            holder.suggestColorRow.setVisibility(View.GONE);
            holder.popupColorRow.setVisibility(View.VISIBLE);
            holder.fontSizeRow.setVisibility(View.GONE);
            holder.shadowRow.setVisibility(View.GONE);
            holder.suggestSizeRow.setVisibility(View.GONE);
            holder.keyTransRow.setVisibility(View.GONE);
            holder.topTransRow.setVisibility(View.GONE);
            holder.popupColorIcon.setOnClickListener(new PopupColorPicker());
            holder.popupColorBar.setOnColorChangeListener(new PopupColorListener());
        } else if (this.items.get(sectionKey).key.contains("font_size")) {
            holder.fontColorRow.setVisibility(View.GONE);
            holder.menuColorRow.setVisibility(View.GONE);
            holder.suggestColorRow.setVisibility(View.GONE);
            holder.popupColorRow.setVisibility(View.GONE);
            holder.fontSizeRow.setVisibility(View.VISIBLE);
            holder.shadowRow.setVisibility(View.GONE);
            holder.suggestSizeRow.setVisibility(View.GONE);
            holder.keyTransRow.setVisibility(View.GONE);
            holder.topTransRow.setVisibility(View.GONE);
            // The stored value is a fraction keyed by a string resource, and the listener writes
            // the same key. The default 0.3f shows as progress 30 and subtitle 30%.
            float fontSize = this.prefs.getFloat(this.context.getResources().getString(2131952020), 0.3f);
            holder.fontSizeSeekBar.setProgress((int) (fontSize * 100.0f));
            SubtitleHelper.setSubtitle((int) (100.0f * fontSize), "%", holder.fontSizeTitle);
            holder.fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override // android.widget.SeekBar.OnSeekBarChangeListener
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override // android.widget.SeekBar.OnSeekBarChangeListener
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override // android.widget.SeekBar.OnSeekBarChangeListener
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    OnlineDataState.changed = true;
                    ColorSettingsAdapter.this.prefsEditor.putFloat(ColorSettingsAdapter.this.context.getResources().getString(2131952020), progress / 100.0f).commit();
                    ((TAppDiyActivity) ColorSettingsAdapter.this.context).applyTextSize();
                    SubtitleHelper.setSubtitle(progress, "%", holder.fontSizeTitle);
                    ColorSettingsAdapter.this.prefsEditor.commit();
                }
            });
        } else if (this.items.get(sectionKey).key.contains("font_shaddow")) {
            holder.fontColorRow.setVisibility(View.GONE);
            holder.menuColorRow.setVisibility(View.GONE);
            holder.suggestColorRow.setVisibility(View.GONE);
            holder.popupColorRow.setVisibility(View.GONE);
            holder.fontSizeRow.setVisibility(View.GONE);
            holder.shadowRow.setVisibility(View.VISIBLE);
            holder.suggestSizeRow.setVisibility(View.GONE);
            holder.keyTransRow.setVisibility(View.GONE);
            holder.topTransRow.setVisibility(View.GONE);
            // A max of 100, with progress / 10 as the stored value, keeps the saved shadow between
            // 0.0 and 10.0. Binding multiplies by 10 to recover the progress: a stored 4.5f gives
            // progress 45 and title 45%.
            holder.shadowSeekBar.setMax(100);
            holder.shadowSeekBar.setProgress((int) (this.prefs.getFloat("shadow_progress", 0.0f) * 10.0f));
            // A one-element array lets the anonymous listener update the value, because a captured
            // local cannot be reassigned inside it.
            final int[] progressshadow = {(int) (this.prefs.getFloat("shadow_progress", 0.0f) * 10.0f)};
            holder.shadowTitle.setText(progressshadow[0] + "%");
            holder.shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override // android.widget.SeekBar.OnSeekBarChangeListener
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override // android.widget.SeekBar.OnSeekBarChangeListener
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override // android.widget.SeekBar.OnSeekBarChangeListener
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    OnlineDataState.changed = true;
                    ColorSettingsAdapter.this.prefsEditor.putFloat("shadow_progress", progress / 10.0f);
                    progressshadow[0] = progress;
                    holder.shadowTitle.setText(progressshadow[0] + "%");
                    ColorSettingsAdapter.this.prefsEditor.commit();
                    ((TAppDiyActivity) ColorSettingsAdapter.this.context).applyTextShadow(progress / 10.0f);
                }
            });
        } else if (this.items.get(sectionKey).key.contains("suggest_text_size")) {
            holder.fontColorRow.setVisibility(View.GONE);
            holder.menuColorRow.setVisibility(View.GONE);
            holder.suggestColorRow.setVisibility(View.GONE);
            holder.popupColorRow.setVisibility(View.GONE);
            holder.fontSizeRow.setVisibility(View.GONE);
            holder.shadowRow.setVisibility(View.GONE);
            holder.suggestSizeRow.setVisibility(View.VISIBLE);
            holder.keyTransRow.setVisibility(View.GONE);
            holder.topTransRow.setVisibility(View.GONE);
            float fontSize2 = this.prefs.getFloat(this.context.getResources().getString(2131952038), 0.3f);
            holder.suggestSizeSeekBar.setProgress((int) (fontSize2 * 100.0f));
            ((TAppDiyActivity) this.context).applySuggestionSize();
            SubtitleHelper.setSubtitle((int) (100.0f * fontSize2), "%", holder.suggestSizeTitle);
            holder.suggestSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override // android.widget.SeekBar.OnSeekBarChangeListener
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override // android.widget.SeekBar.OnSeekBarChangeListener
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override // android.widget.SeekBar.OnSeekBarChangeListener
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    OnlineDataState.changed = true;
                    ColorSettingsAdapter.this.prefsEditor.putFloat(ColorSettingsAdapter.this.context.getResources().getString(2131952038), progress / 100.0f).commit();
                    ((TAppDiyActivity) ColorSettingsAdapter.this.context).applySuggestionSize();
                    SubtitleHelper.setSubtitle(progress, "%", holder.suggestSizeTitle);
                    ColorSettingsAdapter.this.prefsEditor.commit();
                }
            });
        } else if (this.items.get(sectionKey).key.contains("key_trans")) {
            holder.fontColorRow.setVisibility(View.GONE);
            holder.menuColorRow.setVisibility(View.GONE);
            holder.suggestColorRow.setVisibility(View.GONE);
            holder.popupColorRow.setVisibility(View.GONE);
            holder.fontSizeRow.setVisibility(View.GONE);
            holder.shadowRow.setVisibility(View.GONE);
            holder.suggestSizeRow.setVisibility(View.GONE);
            holder.keyTransRow.setVisibility(View.VISIBLE);
            holder.topTransRow.setVisibility(View.GONE);
            // The amount comes from the static OnlineDataState.keyTransValue, not from prefs. The
            // subtitle scales 0 to 255 down to a percent with integer division: 128 * 100 / 255 =
            // 50.
            SubtitleHelper.setSubtitle((OnlineDataState.keyTransValue * 100) / 255, "%", holder.keyTransTitle);
            // Progress is set to the raw value without scaling, so the bar's range must agree with
            // the 0 to 255 that the percent arithmetic assumes.
            holder.keyTransSeekBar.setProgress(OnlineDataState.keyTransValue);
            holder.keyTransSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override // android.widget.SeekBar.OnSeekBarChangeListener
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override // android.widget.SeekBar.OnSeekBarChangeListener
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override // android.widget.SeekBar.OnSeekBarChangeListener
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    OnlineDataState.changed = true;
                    OnlineDataState.keyTransValue = progress;
                    SubtitleHelper.setSubtitle((progress * 100) / 255, "%", holder.keyTransTitle);
                    ColorSettingsAdapter.this.prefsEditor.putBoolean("key_trans", true);
                    ColorSettingsAdapter.this.prefsEditor.commit();
                    ((TAppDiyActivity) ColorSettingsAdapter.this.context).applyPreviewAlpha(OnlineDataState.keyTransValue);
                    ColorSettingsAdapter.this.prefsEditor.commit();
                }
            });
        } else if (this.items.get(sectionKey).key.contains("top_trans")) {
            holder.fontColorRow.setVisibility(View.GONE);
            holder.menuColorRow.setVisibility(View.GONE);
            holder.suggestColorRow.setVisibility(View.GONE);
            holder.popupColorRow.setVisibility(View.GONE);
            holder.fontSizeRow.setVisibility(View.GONE);
            holder.shadowRow.setVisibility(View.GONE);
            holder.suggestSizeRow.setVisibility(View.GONE);
            holder.keyTransRow.setVisibility(View.GONE);
            holder.topTransRow.setVisibility(View.VISIBLE);
            // Uses the same 0 to 255 percent mapping as the key row: 255 shows 100%, and 64 shows
            // 25 because 6400 / 255 = 25.09 is truncated.
            SubtitleHelper.setSubtitle((OnlineDataState.topTransValue * 100) / 255, "%", holder.topTransTitle);
            holder.topTransSeekBar.setProgress(OnlineDataState.topTransValue);
            holder.topTransSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override // android.widget.SeekBar.OnSeekBarChangeListener
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override // android.widget.SeekBar.OnSeekBarChangeListener
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override // android.widget.SeekBar.OnSeekBarChangeListener
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    OnlineDataState.changed = true;
                    OnlineDataState.topTransValue = progress;
                    SubtitleHelper.setSubtitle((progress * 100) / 255, "%", holder.topTransTitle);
                    ColorSettingsAdapter.this.prefsEditor.putBoolean("top_trans", true);
                    ColorSettingsAdapter.this.prefsEditor.commit();
                    ((TAppDiyActivity) ColorSettingsAdapter.this.context).backgroundPreview.setAlpha(OnlineDataState.topTransValue);
                    ColorSettingsAdapter.this.prefsEditor.commit();
                }
            });
        }
        return view;
    }


    /**
     * Listener for the main text color bar. KeyboardStorage.keyboardEnabled decides its role: when
     * false it drives the hint color and uses hintArmed; when true it drives the text color and
     * uses popupArmed.
     */
    public class TextColorListener implements TAppColorSeekBar.OnColorChangeListener {
        public TextColorListener() {
        }

        @Override
        public void onColorChanged(int position, int color, int colorString) {
            ColorSettingsAdapter.this.selectedColor = colorString;
            // Keyboard disabled: once armed, this bar only saves colorBarHintPosition and sets the
            // preview color, the same work HintColorListener does.
            if (!KeyboardStorage.keyboardEnabled) {
                if (ColorSettingsAdapter.this.hintArmed) {
                    OnlineDataState.changed = true;
                    ColorSettingsAdapter.this.prefsEditor.putInt("colorBarHintPosition", position);
                    ColorSettingsAdapter.this.prefsEditor.commit();
                    ((TAppDiyActivity) ColorSettingsAdapter.this.context).setPreviewColor(ColorSettingsAdapter.this.selectedColor);
                    return;
                }
                ColorSettingsAdapter.this.hintArmed = true;
            } else if (ColorSettingsAdapter.this.popupArmed) {
                OnlineDataState.changed = true;
                ColorSettingsAdapter.this.prefsEditor.putInt("colorBarTextPosition", position);
                ColorSettingsAdapter.this.prefsEditor.commit();
                ((TAppDiyActivity) ColorSettingsAdapter.this.context).selectColor(ColorSettingsAdapter.this.selectedColor);
                if (!TAppDiyActivity.compactMode) {
                    // PopupColorListener sets bgSelectionActive to true, so after the popup bar
                    // has been used on its own, text color changes stop overwriting the popup
                    // color. gifSelectionActive plays the same part for the hint color and
                    // HintColorListener.
                    if (!TAppDiyActivity.bgSelectionActive) {
                        ColorSettingsAdapter.this.prefsEditor.putInt("colorBarPopTextPosition", position);
                        ((TAppDiyActivity) ColorSettingsAdapter.this.context).setPopupTextColor(ColorSettingsAdapter.this.selectedColor);
                    }
                    if (!TAppDiyActivity.gifSelectionActive) {
                        ColorSettingsAdapter.this.prefsEditor.putInt("colorBarHintPosition", position);
                        ((TAppDiyActivity) ColorSettingsAdapter.this.context).setPreviewColor(ColorSettingsAdapter.this.selectedColor);
                    }
                    // One commit covers both conditional puts. In compactMode those puts are never
                    // queued, and only the earlier text position is saved.
                    ColorSettingsAdapter.this.prefsEditor.commit();
                }
            } else {
                // The first callback while unarmed only arms the listener. The color stays in
                // selectedColor but is neither saved nor applied.
                ColorSettingsAdapter.this.popupArmed = true;
            }
        }
    }

    /**
     * Click handler for the text color icon. It opens the picker built by showDialog.
     */
    public class TextColorPicker implements View.OnClickListener {

        public TextColorPicker() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View arg0) {
            ColorSettingsAdapter.this.showDialog();
        }
    }

    /**
     * Builds a picker that starts at Color.GREEN, has alpha disabled, and offers a fixed preset
     * list read through ColorResources. It is shown as a fragment on
     * TAppDiyActivity.activityInstance's fragment manager, so that static instance must be set
     * before any icon is tapped. The chosen color goes to a ColorBarListener built with this
     * adapter.
     */
    private void showDialog() {
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
        colorPickerDialog.withColor(Color.GREEN);
        colorPickerDialog.withAlphaEnabled(false);
        // The three picker methods in this class pass this same preset list; change them together
        // to keep the pickers alike.
        colorPickerDialog.withPresets(ColorResources.getColor(this.context, 2131099747), ColorResources.getColor(this.context, 2131099758),
                ColorResources.getColor(this.context, 2131099769), ColorResources.getColor(this.context, 2131099780), ColorResources.getColor(this.context, 2131099791),
                ColorResources.getColor(this.context, 2131099793), ColorResources.getColor(this.context, 2131099794), ColorResources.getColor(this.context, 2131099795),
                ColorResources.getColor(this.context, 2131099796), ColorResources.getColor(this.context, 2131099748), ColorResources.getColor(this.context, 2131099749),
                ColorResources.getColor(this.context, 2131099750), ColorResources.getColor(this.context, 2131099751), ColorResources.getColor(this.context, 2131099752),
                ColorResources.getColor(this.context, 2131099753), ColorResources.getColor(this.context, 2131099754), ColorResources.getColor(this.context, 2131099755),
                ColorResources.getColor(this.context, 2131099756), ColorResources.getColor(this.context, 2131099757), ColorResources.getColor(this.context, 2131099759),
                ColorResources.getColor(this.context, 2131099760), ColorResources.getColor(this.context, 2131099761), ColorResources.getColor(this.context, 2131099762),
                ColorResources.getColor(this.context, 2131099763), ColorResources.getColor(this.context, 2131099764), ColorResources.getColor(this.context, 2131099765),
                ColorResources.getColor(this.context, 2131099766), ColorResources.getColor(this.context, 2131099767), ColorResources.getColor(this.context, 2131099768),
                ColorResources.getColor(this.context, 2131099770), ColorResources.getColor(this.context, 2131099771), ColorResources.getColor(this.context, 2131099772),
                ColorResources.getColor(this.context, 2131099773), ColorResources.getColor(this.context, 2131099774), ColorResources.getColor(this.context, 2131099775),
                ColorResources.getColor(this.context, 2131099776), ColorResources.getColor(this.context, 2131099777), ColorResources.getColor(this.context, 2131099778),
                ColorResources.getColor(this.context, 2131099779), ColorResources.getColor(this.context, 2131099781), ColorResources.getColor(this.context, 2131099782),
                ColorResources.getColor(this.context, 2131099783), ColorResources.getColor(this.context, 2131099784), ColorResources.getColor(this.context, 2131099785),
                ColorResources.getColor(this.context, 2131099786), ColorResources.getColor(this.context, 2131099787), ColorResources.getColor(this.context, 2131099788),
                ColorResources.getColor(this.context, 2131099789), ColorResources.getColor(this.context, 2131099790), ColorResources.getColor(this.context, 2131099792));
        colorPickerDialog.withListener(new ColorBarListener(this));
        // Each picker has a different tag, which lets the fragment manager tell the dialogs apart.
        colorPickerDialog.show(TAppDiyActivity.activityInstance.getSupportFragmentManager(), "Text Color");
    }

    /**
     * Opened from the suggestion color icon. It has the same setup as showDialog, but its result
     * goes to adapter.HintColorListener, under the tag "Hint Color".
     */
    private void showHintColorDialog() {
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
        colorPickerDialog.withColor(Color.GREEN);
        colorPickerDialog.withAlphaEnabled(false);
        colorPickerDialog.withPresets(ColorResources.getColor(this.context, 2131099747), ColorResources.getColor(this.context, 2131099758),
                ColorResources.getColor(this.context, 2131099769), ColorResources.getColor(this.context, 2131099780), ColorResources.getColor(this.context, 2131099791),
                ColorResources.getColor(this.context, 2131099793), ColorResources.getColor(this.context, 2131099794), ColorResources.getColor(this.context, 2131099795),
                ColorResources.getColor(this.context, 2131099796), ColorResources.getColor(this.context, 2131099748), ColorResources.getColor(this.context, 2131099749),
                ColorResources.getColor(this.context, 2131099750), ColorResources.getColor(this.context, 2131099751), ColorResources.getColor(this.context, 2131099752),
                ColorResources.getColor(this.context, 2131099753), ColorResources.getColor(this.context, 2131099754), ColorResources.getColor(this.context, 2131099755),
                ColorResources.getColor(this.context, 2131099756), ColorResources.getColor(this.context, 2131099757), ColorResources.getColor(this.context, 2131099759),
                ColorResources.getColor(this.context, 2131099760), ColorResources.getColor(this.context, 2131099761), ColorResources.getColor(this.context, 2131099762),
                ColorResources.getColor(this.context, 2131099763), ColorResources.getColor(this.context, 2131099764), ColorResources.getColor(this.context, 2131099765),
                ColorResources.getColor(this.context, 2131099766), ColorResources.getColor(this.context, 2131099767), ColorResources.getColor(this.context, 2131099768),
                ColorResources.getColor(this.context, 2131099770), ColorResources.getColor(this.context, 2131099771), ColorResources.getColor(this.context, 2131099772),
                ColorResources.getColor(this.context, 2131099773), ColorResources.getColor(this.context, 2131099774), ColorResources.getColor(this.context, 2131099775),
                ColorResources.getColor(this.context, 2131099776), ColorResources.getColor(this.context, 2131099777), ColorResources.getColor(this.context, 2131099778),
                ColorResources.getColor(this.context, 2131099779), ColorResources.getColor(this.context, 2131099781), ColorResources.getColor(this.context, 2131099782),
                ColorResources.getColor(this.context, 2131099783), ColorResources.getColor(this.context, 2131099784), ColorResources.getColor(this.context, 2131099785),
                ColorResources.getColor(this.context, 2131099786), ColorResources.getColor(this.context, 2131099787), ColorResources.getColor(this.context, 2131099788),
                ColorResources.getColor(this.context, 2131099789), ColorResources.getColor(this.context, 2131099790), ColorResources.getColor(this.context, 2131099792));
        // The qualified name adapter.HintColorListener refers to a top-level class in the package,
        // not to the inner HintColorListener declared below, even though both share a simple name.
        colorPickerDialog.withListener(new adapter.HintColorListener(this));
        colorPickerDialog.show(TAppDiyActivity.activityInstance.getSupportFragmentManager(), "Hint Color");
    }

    /**
     * Click handler for the popup text color icon.
     */
    public class PopupColorPicker implements View.OnClickListener {

        public PopupColorPicker() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View arg0) {
            ColorSettingsAdapter.this.showPopTextColorDialog();
        }
    }

    /**
     * Uses the same picker setup as showDialog. The result goes to PopTextColorListener, and the
     * dialog is tagged Popup Color.
     */
    private void showPopTextColorDialog() {
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
        colorPickerDialog.withColor(Color.GREEN);
        colorPickerDialog.withAlphaEnabled(false);
        colorPickerDialog.withPresets(ColorResources.getColor(this.context, 2131099747), ColorResources.getColor(this.context, 2131099758),
                ColorResources.getColor(this.context, 2131099769), ColorResources.getColor(this.context, 2131099780), ColorResources.getColor(this.context, 2131099791),
                ColorResources.getColor(this.context, 2131099793), ColorResources.getColor(this.context, 2131099794), ColorResources.getColor(this.context, 2131099795),
                ColorResources.getColor(this.context, 2131099796), ColorResources.getColor(this.context, 2131099748), ColorResources.getColor(this.context, 2131099749),
                ColorResources.getColor(this.context, 2131099750), ColorResources.getColor(this.context, 2131099751), ColorResources.getColor(this.context, 2131099752),
                ColorResources.getColor(this.context, 2131099753), ColorResources.getColor(this.context, 2131099754), ColorResources.getColor(this.context, 2131099755),
                ColorResources.getColor(this.context, 2131099756), ColorResources.getColor(this.context, 2131099757), ColorResources.getColor(this.context, 2131099759),
                ColorResources.getColor(this.context, 2131099760), ColorResources.getColor(this.context, 2131099761), ColorResources.getColor(this.context, 2131099762),
                ColorResources.getColor(this.context, 2131099763), ColorResources.getColor(this.context, 2131099764), ColorResources.getColor(this.context, 2131099765),
                ColorResources.getColor(this.context, 2131099766), ColorResources.getColor(this.context, 2131099767), ColorResources.getColor(this.context, 2131099768),
                ColorResources.getColor(this.context, 2131099770), ColorResources.getColor(this.context, 2131099771), ColorResources.getColor(this.context, 2131099772),
                ColorResources.getColor(this.context, 2131099773), ColorResources.getColor(this.context, 2131099774), ColorResources.getColor(this.context, 2131099775),
                ColorResources.getColor(this.context, 2131099776), ColorResources.getColor(this.context, 2131099777), ColorResources.getColor(this.context, 2131099778),
                ColorResources.getColor(this.context, 2131099779), ColorResources.getColor(this.context, 2131099781), ColorResources.getColor(this.context, 2131099782),
                ColorResources.getColor(this.context, 2131099783), ColorResources.getColor(this.context, 2131099784), ColorResources.getColor(this.context, 2131099785),
                ColorResources.getColor(this.context, 2131099786), ColorResources.getColor(this.context, 2131099787), ColorResources.getColor(this.context, 2131099788),
                ColorResources.getColor(this.context, 2131099789), ColorResources.getColor(this.context, 2131099790), ColorResources.getColor(this.context, 2131099792));
        colorPickerDialog.withListener(new PopTextColorListener(this));
        colorPickerDialog.show(TAppDiyActivity.activityInstance.getSupportFragmentManager(), "Popup Color");
    }

    /**
     * Inline listener for hintColorBar in the suggestion color row.
     */
    public class HintColorListener implements TAppColorSeekBar.OnColorChangeListener {

        public HintColorListener() {
        }

        @Override
        public void onColorChanged(int position, int color, int colorType) {
            ColorSettingsAdapter.this.selectedColor = colorType;
            // Once armed, it sets TAppDiyActivity.gifSelectionActive, the flag TextColorListener
            // checks before touching the hint position and preview color. It then saves
            // colorBarHintPosition and applies the color.
            if (ColorSettingsAdapter.this.hintArmed) {
                TAppDiyActivity.gifSelectionActive = true;
                OnlineDataState.changed = true;
                ColorSettingsAdapter.this.prefsEditor.putInt("colorBarHintPosition", position);
                ColorSettingsAdapter.this.prefsEditor.commit();
                ((TAppDiyActivity) ColorSettingsAdapter.this.context).setPreviewColor(ColorSettingsAdapter.this.selectedColor);
                return;
            }
            ColorSettingsAdapter.this.hintArmed = true;
        }
    }

    /**
     * Inline listener for menuColorBar. It shares popupArmed with the popup and text listeners, so
     * a drag on the menu bar can be the one that arms all of them.
     */
    public class MenuColorListener implements TAppColorSeekBar.OnColorChangeListener {
        public MenuColorListener() {
        }

        @Override
        public void onColorChanged(int position, int color, int colorType) {
            ColorSettingsAdapter.this.selectedColor = colorType;
            // Once armed, it saves the bar position and also the color value itself, with
            // menu_color_check set to true, before calling applyMenuColor. The other listeners
            // save only bar positions.
            if (ColorSettingsAdapter.this.popupArmed) {
                OnlineDataState.changed = true;
                ColorSettingsAdapter.this.prefsEditor.putInt("colorBarMenuPosition", position);
                ColorSettingsAdapter.this.prefsEditor.commit();
                int menuColor = ColorSettingsAdapter.this.selectedColor;
                ColorSettingsAdapter.this.prefsEditor.putBoolean("menu_color_check", true);
                ColorSettingsAdapter.this.prefsEditor.putInt("menu_color", menuColor);
                ColorSettingsAdapter.this.prefsEditor.commit();
                ((TAppDiyActivity) ColorSettingsAdapter.this.context).applyMenuColor(ColorSettingsAdapter.this.selectedColor);
                return;
            }
            ColorSettingsAdapter.this.popupArmed = true;
        }
    }

    /**
     * Click handler for the menu color icon.
     */
    public class MenuColorPicker implements View.OnClickListener {

        public MenuColorPicker() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View arg0) {
            ColorSettingsAdapter.this.showDialogMenu();
        }
    }

    /**
     * Opened from the menu color icon. Its result goes to adapter.MenuColorListener, under the tag
     * "Menu Color".
     */
    private void showDialogMenu() {
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
        colorPickerDialog.withColor(Color.GREEN);
        colorPickerDialog.withAlphaEnabled(false);
        colorPickerDialog.withPresets(ColorResources.getColor(this.context, 2131099747), ColorResources.getColor(this.context, 2131099758),
                ColorResources.getColor(this.context, 2131099769), ColorResources.getColor(this.context, 2131099780), ColorResources.getColor(this.context, 2131099791),
                ColorResources.getColor(this.context, 2131099793), ColorResources.getColor(this.context, 2131099794), ColorResources.getColor(this.context, 2131099795),
                ColorResources.getColor(this.context, 2131099796), ColorResources.getColor(this.context, 2131099748), ColorResources.getColor(this.context, 2131099749),
                ColorResources.getColor(this.context, 2131099750), ColorResources.getColor(this.context, 2131099751), ColorResources.getColor(this.context, 2131099752),
                ColorResources.getColor(this.context, 2131099753), ColorResources.getColor(this.context, 2131099754), ColorResources.getColor(this.context, 2131099755),
                ColorResources.getColor(this.context, 2131099756), ColorResources.getColor(this.context, 2131099757), ColorResources.getColor(this.context, 2131099759),
                ColorResources.getColor(this.context, 2131099760), ColorResources.getColor(this.context, 2131099761), ColorResources.getColor(this.context, 2131099762),
                ColorResources.getColor(this.context, 2131099763), ColorResources.getColor(this.context, 2131099764), ColorResources.getColor(this.context, 2131099765),
                ColorResources.getColor(this.context, 2131099766), ColorResources.getColor(this.context, 2131099767), ColorResources.getColor(this.context, 2131099768),
                ColorResources.getColor(this.context, 2131099770), ColorResources.getColor(this.context, 2131099771), ColorResources.getColor(this.context, 2131099772),
                ColorResources.getColor(this.context, 2131099773), ColorResources.getColor(this.context, 2131099774), ColorResources.getColor(this.context, 2131099775),
                ColorResources.getColor(this.context, 2131099776), ColorResources.getColor(this.context, 2131099777), ColorResources.getColor(this.context, 2131099778),
                ColorResources.getColor(this.context, 2131099779), ColorResources.getColor(this.context, 2131099781), ColorResources.getColor(this.context, 2131099782),
                ColorResources.getColor(this.context, 2131099783), ColorResources.getColor(this.context, 2131099784), ColorResources.getColor(this.context, 2131099785),
                ColorResources.getColor(this.context, 2131099786), ColorResources.getColor(this.context, 2131099787), ColorResources.getColor(this.context, 2131099788),
                ColorResources.getColor(this.context, 2131099789), ColorResources.getColor(this.context, 2131099790), ColorResources.getColor(this.context, 2131099792));
        // adapter.MenuColorListener is a top-level class in the package, distinct from the inner
        // MenuColorListener above despite the shared simple name.
        colorPickerDialog.withListener(new adapter.MenuColorListener(this));
        colorPickerDialog.show(TAppDiyActivity.activityInstance.getSupportFragmentManager(), "Menu Color");
    }


    /**
     * Inline listener for popupColorBar in the popup text color row.
     */
    public class PopupColorListener implements TAppColorSeekBar.OnColorChangeListener {
        public PopupColorListener() {
        }

        @Override
        public void onColorChanged(int position, int color, int colorType) {
            ColorSettingsAdapter.this.selectedColor = colorType;
            // On the armed path it sets bgSelectionActive, which stops TextColorListener from
            // overwriting the popup color. It then saves colorBarPopTextPosition and applies the
            // color through setPopupTextColor.
            if (ColorSettingsAdapter.this.popupArmed) {
                TAppDiyActivity.bgSelectionActive = true;
                OnlineDataState.changed = true;
                ColorSettingsAdapter.this.prefsEditor.putInt("colorBarPopTextPosition", position);
                ColorSettingsAdapter.this.prefsEditor.commit();
                ((TAppDiyActivity) ColorSettingsAdapter.this.context).setPopupTextColor(ColorSettingsAdapter.this.selectedColor);
                return;
            }
            ColorSettingsAdapter.this.popupArmed = true;
        }
    }

    /**
     * Always reports exactly one row, so getView only ever receives position 0. items can hold
     * more entries but must not be empty.
     */
    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int i) {
        // Throws IndexOutOfBoundsException for any position outside items.
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position.
        return i;
    }

    /**
     * Holds every control of the row layout. getView keeps it in the view tag; BaseAdapter has no
     * use for ViewHolder itself, so here it serves only as a field holder.
     */
    public class ColorSettingsHolder extends RecyclerView.ViewHolder {
        public TAppColorSeekBar fontColorBar;
        public LinearLayout fontColorRow;
        public ImageView fontColorIcon;
        public TAppColorSeekBar hintColorBar;
        public LinearLayout suggestColorRow;
        public ImageView suggestColorIcon;
        public TAppColorSeekBar popupColorBar;
        public LinearLayout popupColorRow;
        public ImageView popupColorIcon;
        public TAppColorSeekBar menuColorBar;
        public LinearLayout menuColorRow;
        public ImageView menuColorIcon;
        public LinearLayout fontSizeRow;
        public TAppTextViewSubTitle fontSizeTitle;
        public SeekBar fontSizeSeekBar;
        public LinearLayout suggestSizeRow;
        public TAppTextViewSubTitle suggestSizeTitle;
        public SeekBar suggestSizeSeekBar;
        public LinearLayout shadowRow;
        public TAppTextViewSubTitle shadowTitle;
        public SeekBar shadowSeekBar;
        public LinearLayout keyTransRow;
        public TAppTextViewSubTitle keyTransTitle;
        public SeekBar keyTransSeekBar;
        public LinearLayout topTransRow;
        public TAppTextViewSubTitle topTransTitle;
        public SeekBar topTransSeekBar;
        /**
         * This field shadows the itemView inherited from RecyclerView.ViewHolder. After the
         * constructor, both refer to the same view.
         */
        public View itemView;

        public ColorSettingsHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            fontColorRow = itemView.findViewById(R.id.fontColorRow);
            fontColorIcon = itemView.findViewById(R.id.fontColorIcon);
            fontColorBar = itemView.findViewById(R.id.fontColorBar);
            // The menu and suggest row ids are menuClorRow and suggestClorRow, and these lookups
            // must match the layout ids exactly as spelled.
            menuColorRow = itemView.findViewById(R.id.menuClorRow);
            menuColorIcon = itemView.findViewById(R.id.menuColorIcon);
            menuColorBar = itemView.findViewById(R.id.menuColorBar);
            suggestColorRow = itemView.findViewById(R.id.suggestClorRow);
            suggestColorIcon = itemView.findViewById(R.id.suggestColorIcon);
            hintColorBar = itemView.findViewById(R.id.hintColorBar);
            popupColorRow = itemView.findViewById(R.id.popUpColorRow);
            popupColorIcon = itemView.findViewById(R.id.popupColorIcon);
            popupColorBar = itemView.findViewById(R.id.popupColorBar);
            fontSizeRow = itemView.findViewById(R.id.fontSizeRow);
            fontSizeTitle = itemView.findViewById(R.id.fontSizeTitle);
            fontSizeSeekBar = itemView.findViewById(R.id.fontSizeSeekBar);

            shadowRow = itemView.findViewById(R.id.shadowRow);
            shadowTitle = itemView.findViewById(R.id.shadowTitle);
            shadowSeekBar = itemView.findViewById(R.id.shadowSeekBar);
            suggestSizeRow = itemView.findViewById(R.id.suggestSizeRow);
            suggestSizeTitle = itemView.findViewById(R.id.suggestSizeTitle);
            suggestSizeSeekBar = itemView.findViewById(R.id.suggestSizeSeekBar);


            keyTransRow = itemView.findViewById(R.id.keyTransRow);
            keyTransTitle = itemView.findViewById(R.id.keyTransTitle);
            keyTransSeekBar = itemView.findViewById(R.id.keyTransSeekBar);


            topTransRow = itemView.findViewById(R.id.topTransRow);
            topTransTitle = itemView.findViewById(R.id.topTransTitle);
            topTransSeekBar = itemView.findViewById(R.id.topTransSeekBar);
            // All four color bars get the same range, seed resource and sizes, and each is
            // restored from the key its listener writes, defaulting to 15 when nothing is saved.
            // prefs here is the outer adapter's field, which the adapter constructor sets before
            // any holder is created.
            fontColorBar.setMaxPosition(100);
            fontColorBar.setColorSeeds(2130903055);
            fontColorBar.setColorBarPosition(prefs.getInt("colorBarTextPosition", 15));
            fontColorBar.setBarHeight(3.0f);
            fontColorBar.setThumbHeight(20.0f);
            fontColorBar.setBarMargin(10.0f);
            menuColorBar.setMaxPosition(100);
            menuColorBar.setColorSeeds(2130903055);
            menuColorBar.setColorBarPosition(prefs.getInt("colorBarMenuPosition", 15));
            menuColorBar.setBarHeight(3.0f);
            menuColorBar.setThumbHeight(20.0f);
            menuColorBar.setBarMargin(10.0f);
            hintColorBar.setMaxPosition(100);
            hintColorBar.setColorSeeds(2130903055);
            hintColorBar.setColorBarPosition(prefs.getInt("colorBarHintPosition", 15));
            hintColorBar.setBarHeight(3.0f);
            hintColorBar.setThumbHeight(20.0f);
            hintColorBar.setBarMargin(10.0f);
            popupColorBar.setMaxPosition(100);
            popupColorBar.setColorSeeds(2130903055);
            popupColorBar.setColorBarPosition(prefs.getInt("colorBarPopTextPosition", 15));
            popupColorBar.setBarHeight(3.0f);
            popupColorBar.setThumbHeight(20.0f);
            popupColorBar.setBarMargin(10.0f);
        }
    }

    /**
     * Keeps the given list by reference, so later changes to it show on the next bind. It also
     * creates one editor that the adapter uses for its whole lifetime.
     */
    public ColorSettingsAdapter(Context context, ArrayList<AnimationItem> sections) {
        this.context = context;
        this.items = sections;
        // layout_inflater is the string value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        prefs = PrefsHelper.getPrefs(this.context);
        prefsEditor = prefs.edit();
    }
}
