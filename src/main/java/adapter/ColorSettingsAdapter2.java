/*
 * Hosts a single-row settings panel for the keyboard designer screen. It shows one of eight
 * sections of one inflated layout, picked by the key of the item the row points at. Five sections
 * hold a color bar and an icon that opens a color picker dialog. Their listeners store bar
 * positions and colors in shared preferences and push the color into the hosting TAppDiyActivity.
 * The other three hold seek bars for key transparency, top transparency and key height, which
 * update OnlineDataState and preferences as the bar moves. All color listeners write the shared
 * selectedColor, and the text, menu, popup and hint listeners share one arming flag, so the first
 * report from any of those four bars arms all of them.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

import app.helpers.KeyboardStorage;
import model.AnimationItem;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.TAppTextViewSubTitle;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.TAppColorSeekBar;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

/**
 * A list adapter whose single row is rebuilt by getView. It also uses a RecyclerView-style holder
 * kept in the view tag so that a recycled row skips view lookups and color bar setup.
 */
public class ColorSettingsAdapter2 extends BaseAdapter
{
    /**
     * Fetched from the system service in the constructor and used only by getView to inflate the
     * row layout.
     */
    public final LayoutInflater inflater;
    /**
     * Every bar and seek bar listener casts this to TAppDiyActivity, so the adapter must be built
     * with that activity. Otherwise the first reported change throws ClassCastException.
     */
    public Context context;

    /**
     * getView reads items.get(position).index and then looks up the key of the item at that index.
     * Each index stored in the list must therefore be a valid position within the same list.
     */
    public ArrayList<AnimationItem> items;
    /**
     * The last color reported by any of the five color bars. It is written even on the arming
     * callback that applies nothing, so it can hold a color that was never stored.
     */
    public int selectedColor;

    /**
     * One editor shared by every listener. Writes go through commit(), so each one reaches storage
     * synchronously on the UI thread before the next step runs.
     */
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;

    // The first callback of a color bar only arms its listener.
    public boolean bgColorArmed = false, colorArmed = false;

    /**
     * Captures the context and item list, then prepares the inflater and the preferences that the
     * holder and listeners read later.
     */
    public ColorSettingsAdapter2(Context context, ArrayList<AnimationItem> items)
    {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Reads the pixel size of the default display through the application context's window
        // manager.
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        final DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        int height = metrics.heightPixels;
        // Integer division by three, so a 2400 px tall screen gives 800 and a 1000 px one gives
        // 333, with the remainder dropped.
        int total = height / 3;

        // prefs must be set here, before any getView call. The ColorViewHolder constructor reads
        // the stored bar positions from it while building the first row.
        prefs= c1.a_2.a(context);
        prefsEditor = prefs.edit();
    }

    /**
     * The list always reports exactly one row, so getView is only asked for position 0 and renders
     * from items.get(0).index.
     */
    @Override
    public int getCount()
    {
        return 1;
    }

    /**
     * Delegates straight to the list, so an empty list makes this throw IndexOutOfBoundsException.
     */
    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    /**
     * The row id is simply its position.
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Reuses the holder from a recycled view when there is one. It then shows only the section
     * that matches the referenced item's key and attaches new listeners to that section's
     * controls.
     */
    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final ColorViewHolder settingsHolder;
        // Inflating with a null root leaves the view unattached, so the layout root's own layout
        // params are not resolved against the parent.
        if (convertView == null)
        {
            convertView = inflater.inflate(2131624224, null);
            settingsHolder = new ColorViewHolder(convertView);
            // The holder is stored as the tag so a recycled view returns it at once. Bar setup in
            // the holder constructor runs only once per inflated view, and stored bar positions
            // are read only then.
            convertView.setTag(settingsHolder);
        }
        else
        {
            settingsHolder = (ColorViewHolder) convertView.getTag();
        }

        // The branches are tried in order: exact matches for the five color keys, then substring
        // matches for key_trans, top_trans and key_height. A key that matches none of them leaves
        // every section's visibility as the layout or the previous call set it.
        if (items.get(items.get(position).index).key.equals("text_color"))
        {
            settingsHolder.textSection.setVisibility(View.VISIBLE);
            settingsHolder.menuSection.setVisibility(View.GONE);
            settingsHolder.bgSection.setVisibility(View.GONE);
            settingsHolder.hintSection.setVisibility(View.GONE);
            settingsHolder.popupSection.setVisibility(View.GONE);
            settingsHolder.keyTransSection.setVisibility(View.GONE);
            settingsHolder.topTransSection.setVisibility(View.GONE);
            settingsHolder.keyHeightSection.setVisibility(View.GONE);
            // A new listener object is created on every getView call. Setting it replaces whatever
            // listener the recycled icon or bar held before.
            settingsHolder.textIcon.setOnClickListener(new TextColorClickListener());
            settingsHolder.textColorBar.setOnColorChangeListener(new TextColorListener());
        }
        else if (items.get(items.get(position).index).key.equals("menu_color")) {
            // Reads the keyboard storage root path from KeyboardStorage.
            final String filesPath= KeyboardStorage.mainPath;
            settingsHolder.textSection.setVisibility(View.GONE);
            settingsHolder.menuSection.setVisibility(View.VISIBLE);
            settingsHolder.bgSection.setVisibility(View.GONE);
            settingsHolder.hintSection.setVisibility(View.GONE);
            settingsHolder.popupSection.setVisibility(View.GONE);
            settingsHolder.keyTransSection.setVisibility(View.GONE);
            settingsHolder.topTransSection.setVisibility(View.GONE);
            settingsHolder.keyHeightSection.setVisibility(View.GONE);
            // The menu icon opens a picker whose result goes to SecondaryMenuColorListener. Moves
            // of the menu bar go to MenuColorListener.
            settingsHolder.menuIcon.setOnClickListener(new MenuColorClickListener());
            settingsHolder.menuColorBar.setOnColorChangeListener(new MenuColorListener());
        }

        else if (items.get(items.get(position).index).key.equals("bg_color"))
        {
            settingsHolder.textSection.setVisibility(View.GONE);
            settingsHolder.menuSection.setVisibility(View.GONE);
            settingsHolder.bgSection.setVisibility(View.VISIBLE);
            settingsHolder.hintSection.setVisibility(View.GONE);
            settingsHolder.popupSection.setVisibility(View.GONE);
            settingsHolder.keyTransSection.setVisibility(View.GONE);
            settingsHolder.topTransSection.setVisibility(View.GONE);
            settingsHolder.keyHeightSection.setVisibility(View.GONE);

            // The background icon opens a picker like the other sections. Its result goes to
            // GifSelectListener rather than to a color bar listener.
            settingsHolder.bgIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A new dialog is built on every click, so nothing from an earlier picker
                    // session carries over.
                    final ColorPickerDialog f = new ColorPickerDialog();
                    // Each picker opens on green with alpha editing off, offering 50 presets
                    // resolved through ContextCompat.getColor on each click. The same 50 values in
                    // the same order are used by all five pickers in this class.
                    f.withColor(Color.GREEN)
                            .withAlphaEnabled(false)
                            .withPresets(ContextCompat.getColor(context, 2131099747), ContextCompat.getColor(context, 2131099758), ContextCompat.getColor(context, 2131099769),
                                    ContextCompat.getColor(context, 2131099780), ContextCompat.getColor(context, 2131099791), ContextCompat.getColor(context, 2131099793),
                                    ContextCompat.getColor(context, 2131099794), ContextCompat.getColor(context, 2131099795), ContextCompat.getColor(context, 2131099796),
                                    ContextCompat.getColor(context, 2131099748), ContextCompat.getColor(context, 2131099749), ContextCompat.getColor(context, 2131099750),
                                    ContextCompat.getColor(context, 2131099751), ContextCompat.getColor(context, 2131099752), ContextCompat.getColor(context, 2131099753),
                                    ContextCompat.getColor(context, 2131099754), ContextCompat.getColor(context, 2131099755), ContextCompat.getColor(context, 2131099756),
                                    ContextCompat.getColor(context, 2131099757), ContextCompat.getColor(context, 2131099759), ContextCompat.getColor(context, 2131099760),
                                    ContextCompat.getColor(context, 2131099761), ContextCompat.getColor(context, 2131099762), ContextCompat.getColor(context, 2131099763),
                                    ContextCompat.getColor(context, 2131099764), ContextCompat.getColor(context, 2131099765), ContextCompat.getColor(context, 2131099766),
                                    ContextCompat.getColor(context, 2131099767), ContextCompat.getColor(context, 2131099768), ContextCompat.getColor(context, 2131099770),
                                    ContextCompat.getColor(context, 2131099771), ContextCompat.getColor(context, 2131099772), ContextCompat.getColor(context, 2131099773),
                                    ContextCompat.getColor(context, 2131099774), ContextCompat.getColor(context, 2131099775), ContextCompat.getColor(context, 2131099776),
                                    ContextCompat.getColor(context, 2131099777), ContextCompat.getColor(context, 2131099778), ContextCompat.getColor(context, 2131099779),
                                    ContextCompat.getColor(context, 2131099781), ContextCompat.getColor(context, 2131099782), ContextCompat.getColor(context, 2131099783),
                                    ContextCompat.getColor(context, 2131099784), ContextCompat.getColor(context, 2131099785), ContextCompat.getColor(context, 2131099786),
                                    ContextCompat.getColor(context, 2131099787), ContextCompat.getColor(context, 2131099788), ContextCompat.getColor(context, 2131099789),
                                    ContextCompat.getColor(context, 2131099790), ContextCompat.getColor(context, 2131099792))

                            .withListener(new GifSelectListener(ColorSettingsAdapter2.this));
                    // Shown through the static activity instance's fragment manager rather than
                    // through context, so TAppDiyActivity.activityInstance must be set when the
                    // icon is tapped.
                    f.show(TAppDiyActivity.activityInstance.getSupportFragmentManager(), "Bg Color");

                }
            });

            // The background bar has its own listener with its own arming flag, bgColorArmed,
            // separate from the flag the other four color bars share.
            settingsHolder.bgColorBar.setOnColorChangeListener(new BgColorListener());
        }
        else if (items.get(items.get(position).index).key.equals("suggest_text_color"))
        {
            settingsHolder.textSection.setVisibility(View.GONE);
            settingsHolder.menuSection.setVisibility(View.GONE);
            settingsHolder.bgSection.setVisibility(View.GONE);
            settingsHolder.hintSection.setVisibility(View.VISIBLE);
            settingsHolder.popupSection.setVisibility(View.GONE);
            settingsHolder.keyTransSection.setVisibility(View.GONE);
            settingsHolder.topTransSection.setVisibility(View.GONE);
            settingsHolder.keyHeightSection.setVisibility(View.GONE);

            // The hint icon's picker result goes to SecondaryHintColorListener. Moves of the hint
            // bar go to HintColorListener.
            settingsHolder.hintIcon.setOnClickListener(new HintColorClickListener());
            settingsHolder.hintColorBar.setOnColorChangeListener(new HintColorListener());
        }
        else if (items.get(items.get(position).index).key.equals("popup_text_color"))
        {
            settingsHolder.textSection.setVisibility(View.GONE);
            settingsHolder.menuSection.setVisibility(View.GONE);
            settingsHolder.bgSection.setVisibility(View.GONE);
            settingsHolder.hintSection.setVisibility(View.GONE);
            settingsHolder.popupSection.setVisibility(View.VISIBLE);
            settingsHolder.keyTransSection.setVisibility(View.GONE);
            settingsHolder.topTransSection.setVisibility(View.GONE);
            settingsHolder.keyHeightSection.setVisibility(View.GONE);

            // The popup icon's picker result goes to SecondaryPopTextColorListener. Moves of the
            // popup bar go to PopupTextColorListener.
            settingsHolder.popupIcon.setOnClickListener(new PopupColorClickListener());
            settingsHolder.popupColorBar.setOnColorChangeListener(new PopupTextColorListener());
        }
        else if (items.get(items.get(position).index).key.contains("key_trans"))
        {
            settingsHolder.textSection.setVisibility(View.GONE);
            settingsHolder.menuSection.setVisibility(View.GONE);
            settingsHolder.bgSection.setVisibility(View.GONE);
            settingsHolder.hintSection.setVisibility(View.GONE);
            settingsHolder.popupSection.setVisibility(View.GONE);
            settingsHolder.keyTransSection.setVisibility(View.VISIBLE);
            settingsHolder.topTransSection.setVisibility(View.GONE);
            settingsHolder.keyHeightSection.setVisibility(View.GONE);

            // Maps the stored 0 to 255 value to a percent with integer math. For example, 128
            // gives 12800 / 255 = 50 and 255 gives 100.
            int progress = (100 * OnlineDataState.keyTransValue / 255);
            SubtitleHelper.setSubtitle(progress,"%", settingsHolder.keyTransLabel);
            // The progress is restored before the new listener is attached. On a freshly inflated
            // view this restore cannot run the write path below. On a recycled view, the listener
            // left from the previous call is still attached when the progress changes.
            settingsHolder.keyTransSeekBar.setProgress(OnlineDataState.keyTransValue);
            settingsHolder.keyTransSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    OnlineDataState.changed=true;
                    OnlineDataState.keyTransValue = i;
                    int progress = (100 * i / 255);
                    SubtitleHelper.setSubtitle(progress,"%", settingsHolder.keyTransLabel);
                    // Each progress step commits key_trans as true. The preview alpha then
                    // receives the raw 0 to 255 value, not the percent.
                    prefsEditor.putBoolean("key_trans",true);
                    prefsEditor.commit();
                    ((TAppDiyActivity) context).applyPreviewAlpha(OnlineDataState.keyTransValue);
                    prefsEditor.commit();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
        else if (items.get(items.get(position).index).key.contains("top_trans"))
        {
            settingsHolder.textSection.setVisibility(View.GONE);
            settingsHolder.menuSection.setVisibility(View.GONE);
            settingsHolder.bgSection.setVisibility(View.GONE);
            settingsHolder.hintSection.setVisibility(View.GONE);
            settingsHolder.popupSection.setVisibility(View.GONE);
            settingsHolder.keyTransSection.setVisibility(View.GONE);
            settingsHolder.topTransSection.setVisibility(View.VISIBLE);
            settingsHolder.keyHeightSection.setVisibility(View.GONE);


            // The top transparency bar uses the same 0 to 255 scale and percent mapping as the key
            // transparency bar. For example, 64 shows as 6400 / 255 = 25.
            int progress = (100 * OnlineDataState.topTransValue / 255);
            SubtitleHelper.setSubtitle(progress,"%", settingsHolder.topTransLabel);
            // As with key transparency, the stored value is pushed into the bar before this call's
            // listener replaces the old one.
            settingsHolder.topTransSeekBar.setProgress(OnlineDataState.topTransValue);
            settingsHolder.topTransSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Each step stores the raw value in OnlineDataState.topTransValue and commits
                    // top_trans as true. The raw value is then passed to
                    // backgroundPreview.setAlpha on the activity.
                    OnlineDataState.changed=true;
                    OnlineDataState.topTransValue = i;
                    int progress = (100 * i / 255);
                    SubtitleHelper.setSubtitle(progress,"%", settingsHolder.topTransLabel);
                    prefsEditor.putBoolean("top_trans",true);
                    prefsEditor.commit();
                    ((TAppDiyActivity) context).backgroundPreview.setAlpha(OnlineDataState.topTransValue);
                    prefsEditor.commit();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
        else if (items.get(items.get(position).index).key.contains("key_height"))
        {
            settingsHolder.textSection.setVisibility(View.GONE);
            settingsHolder.menuSection.setVisibility(View.GONE);
            settingsHolder.bgSection.setVisibility(View.GONE);
            settingsHolder.hintSection.setVisibility(View.GONE);
            settingsHolder.popupSection.setVisibility(View.GONE);
            settingsHolder.keyTransSection.setVisibility(View.GONE);
            settingsHolder.topTransSection.setVisibility(View.GONE);
            settingsHolder.keyHeightSection.setVisibility(View.VISIBLE);

            // Key height is kept as a float fraction under a key read from string resources, with
            // 0.2 when nothing is stored. The seek bar and label show it times 100, so 0.2 becomes
            // 20, and the int cast truncates any fractional part.
            float current_key_height = prefs
                    .getFloat(
                            context.getResources()
                                    .getString(2131952022),
                            0.2F);
            settingsHolder.keyHeightSeekBar.setProgress((int) (current_key_height * 100));
            SubtitleHelper.setSubtitle((int) (current_key_height * 100),"%", settingsHolder.keyHeightLabel);

            settingsHolder.keyHeightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Stores progress divided by 100 under the same resource key, so progress 45
                    // becomes 0.45f. It commits before asking the activity to lay its panels out
                    // again, so the new value is already stored when the layout runs.
                    OnlineDataState.changed=true;
                    prefsEditor
                            .putFloat(
                                    context
                                            .getResources()
                                            .getString(
                                                    2131952022),
                                    i / 100f)
                            .commit();
                    ((TAppDiyActivity)context).layoutPanelsByHeight();
                    // The label shows the raw progress as a percent, matching the times-100 scale
                    // used when the section is restored.
                    SubtitleHelper.setSubtitle(i,"%", settingsHolder.keyHeightLabel);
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
     * Opens the text color picker. The picker's result goes to SecondaryColorBarListener, which
     * receives this adapter.
     */
    private class TextColorClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            final ColorPickerDialog f = new ColorPickerDialog();
            f.withColor(Color.GREEN)
                    .withAlphaEnabled(false)
                    .withPresets(ContextCompat.getColor(context, 2131099747), ContextCompat.getColor(context, 2131099758), ContextCompat.getColor(context, 2131099769),
                            ContextCompat.getColor(context, 2131099780), ContextCompat.getColor(context, 2131099791), ContextCompat.getColor(context, 2131099793),
                            ContextCompat.getColor(context, 2131099794), ContextCompat.getColor(context, 2131099795), ContextCompat.getColor(context, 2131099796),
                            ContextCompat.getColor(context, 2131099748), ContextCompat.getColor(context, 2131099749), ContextCompat.getColor(context, 2131099750),
                            ContextCompat.getColor(context, 2131099751), ContextCompat.getColor(context, 2131099752), ContextCompat.getColor(context, 2131099753),
                            ContextCompat.getColor(context, 2131099754), ContextCompat.getColor(context, 2131099755), ContextCompat.getColor(context, 2131099756),
                            ContextCompat.getColor(context, 2131099757), ContextCompat.getColor(context, 2131099759), ContextCompat.getColor(context, 2131099760),
                            ContextCompat.getColor(context, 2131099761), ContextCompat.getColor(context, 2131099762), ContextCompat.getColor(context, 2131099763),
                            ContextCompat.getColor(context, 2131099764), ContextCompat.getColor(context, 2131099765), ContextCompat.getColor(context, 2131099766),
                            ContextCompat.getColor(context, 2131099767), ContextCompat.getColor(context, 2131099768), ContextCompat.getColor(context, 2131099770),
                            ContextCompat.getColor(context, 2131099771), ContextCompat.getColor(context, 2131099772), ContextCompat.getColor(context, 2131099773),
                            ContextCompat.getColor(context, 2131099774), ContextCompat.getColor(context, 2131099775), ContextCompat.getColor(context, 2131099776),
                            ContextCompat.getColor(context, 2131099777), ContextCompat.getColor(context, 2131099778), ContextCompat.getColor(context, 2131099779),
                            ContextCompat.getColor(context, 2131099781), ContextCompat.getColor(context, 2131099782), ContextCompat.getColor(context, 2131099783),
                            ContextCompat.getColor(context, 2131099784), ContextCompat.getColor(context, 2131099785), ContextCompat.getColor(context, 2131099786),
                            ContextCompat.getColor(context, 2131099787), ContextCompat.getColor(context, 2131099788), ContextCompat.getColor(context, 2131099789),
                            ContextCompat.getColor(context, 2131099790), ContextCompat.getColor(context, 2131099792))

                    .withListener(new SecondaryColorBarListener(ColorSettingsAdapter2.this));
            // Shown under the tag "Text Color" through the static activity instance, like the
            // other pickers.
            f.show(TAppDiyActivity.activityInstance.getSupportFragmentManager(), "Text Color");
        }
    }
    /**
     * Handles moves of the text color bar. When armed, it stores the bar position and applies the
     * color as the main key text color. Outside compact mode it also copies the same position and
     * color to popup text and hint text, unless those have been set on their own.
     */
    private class TextColorListener implements TAppColorSeekBar.OnColorChangeListener {

        @Override
        public void onColorChanged(int i, int index, int color)
        {
            // Recorded before the armed check, so the arming callback still updates selectedColor
            // without storing anything.
            selectedColor = color;

            // colorArmed is shared with the menu, popup and hint listeners, and nothing in this
            // class sets it back to false. After any one of those four bars reports once, every
            // later report from any of them is applied.
            if (colorArmed)
            {
                OnlineDataState.changed=true;
                prefsEditor.putInt("colorBarTextPosition",i);
                prefsEditor.commit();

                ((TAppDiyActivity)context).selectColor(selectedColor);
                if(!TAppDiyActivity.compactMode)
                {
                    // bgSelectionActive is set by PopupTextColorListener. Once the popup bar has
                    // been moved, text color changes stop overwriting the popup text color and its
                    // stored position.
                    if(!TAppDiyActivity.bgSelectionActive)
                    {
                        // This position and the hint position below are only staged here. The
                        // single commit after both checks stores whichever of them were written.
                        prefsEditor.putInt("colorBarPopTextPosition",i);
                        ((TAppDiyActivity)context).setPopupTextColor(selectedColor);
                    }
                    // gifSelectionActive is set by HintColorListener. Once the hint bar has been
                    // moved, text color changes stop overwriting the preview color and the stored
                    // hint position.
                    if(!TAppDiyActivity.gifSelectionActive)
                    {
                        prefsEditor.putInt("colorBarHintPosition",i);
                        ((TAppDiyActivity)context).setPreviewColor(selectedColor);
                    }
                    prefsEditor.commit();
                }
            }
            else
            {
                colorArmed = true;
            }
        }
    }

    /**
     * Opens the menu color picker. Its result goes to SecondaryMenuColorListener, which receives
     * this adapter.
     */
    private class MenuColorClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            final ColorPickerDialog f = new ColorPickerDialog();
            f.withColor(Color.GREEN)
                    .withAlphaEnabled(false)
                    .withPresets(ContextCompat.getColor(context, 2131099747), ContextCompat.getColor(context, 2131099758), ContextCompat.getColor(context, 2131099769),
                            ContextCompat.getColor(context, 2131099780), ContextCompat.getColor(context, 2131099791), ContextCompat.getColor(context, 2131099793),
                            ContextCompat.getColor(context, 2131099794), ContextCompat.getColor(context, 2131099795), ContextCompat.getColor(context, 2131099796),
                            ContextCompat.getColor(context, 2131099748), ContextCompat.getColor(context, 2131099749), ContextCompat.getColor(context, 2131099750),
                            ContextCompat.getColor(context, 2131099751), ContextCompat.getColor(context, 2131099752), ContextCompat.getColor(context, 2131099753),
                            ContextCompat.getColor(context, 2131099754), ContextCompat.getColor(context, 2131099755), ContextCompat.getColor(context, 2131099756),
                            ContextCompat.getColor(context, 2131099757), ContextCompat.getColor(context, 2131099759), ContextCompat.getColor(context, 2131099760),
                            ContextCompat.getColor(context, 2131099761), ContextCompat.getColor(context, 2131099762), ContextCompat.getColor(context, 2131099763),
                            ContextCompat.getColor(context, 2131099764), ContextCompat.getColor(context, 2131099765), ContextCompat.getColor(context, 2131099766),
                            ContextCompat.getColor(context, 2131099767), ContextCompat.getColor(context, 2131099768), ContextCompat.getColor(context, 2131099770),
                            ContextCompat.getColor(context, 2131099771), ContextCompat.getColor(context, 2131099772), ContextCompat.getColor(context, 2131099773),
                            ContextCompat.getColor(context, 2131099774), ContextCompat.getColor(context, 2131099775), ContextCompat.getColor(context, 2131099776),
                            ContextCompat.getColor(context, 2131099777), ContextCompat.getColor(context, 2131099778), ContextCompat.getColor(context, 2131099779),
                            ContextCompat.getColor(context, 2131099781), ContextCompat.getColor(context, 2131099782), ContextCompat.getColor(context, 2131099783),
                            ContextCompat.getColor(context, 2131099784), ContextCompat.getColor(context, 2131099785), ContextCompat.getColor(context, 2131099786),
                            ContextCompat.getColor(context, 2131099787), ContextCompat.getColor(context, 2131099788), ContextCompat.getColor(context, 2131099789),
                            ContextCompat.getColor(context, 2131099790), ContextCompat.getColor(context, 2131099792))

                    .withListener(new SecondaryMenuColorListener(ColorSettingsAdapter2.this));
            f.show(TAppDiyActivity.activityInstance.getSupportFragmentManager(), "Menu Color");
        }
    }
    /**
     * Handles moves of the menu color bar. When armed, it stores the bar position, then records
     * that a menu color is set along with the color itself, and applies it to the activity.
     */
    private class MenuColorListener implements TAppColorSeekBar.OnColorChangeListener {

        @Override
        public void onColorChanged(int colorPosition, int optin, int color)
        {
            selectedColor = color;

            if (colorArmed)
            {
                OnlineDataState.changed=true;
                // The position is committed on its own first. The menu_color_check flag and the
                // color value follow in a second commit.
                prefsEditor.putInt("colorBarMenuPosition", colorPosition);
                prefsEditor.commit();

                int colorMenu = selectedColor;

                // menu_color_check is set to true on every applied move, with the color stored
                // under menu_color next to it.
                prefsEditor.putBoolean("menu_color_check",true);
                prefsEditor.putInt("menu_color",colorMenu);
                prefsEditor.commit();
                ((TAppDiyActivity)context).applyMenuColor(selectedColor);
            }
            else
            {
                colorArmed = true;
            }
        }
    }
    /**
     * Handles moves of the background color bar. It uses bgColorArmed, so its first report is
     * skipped regardless of how the other four bars have armed.
     */
    private class BgColorListener implements TAppColorSeekBar.OnColorChangeListener {
        @Override
        public void onColorChanged(int colorPosition, int optin, int color)
        {
            selectedColor = color;
            if (bgColorArmed)
            {
                OnlineDataState.changed=true;
                // Stores the bar position and sets gif_select to false in one commit. The chosen
                // solid color is then applied to the activity's preview.
                prefsEditor.putInt("colorBarBgPosition", colorPosition);
                prefsEditor.putBoolean("gif_select",false);
                prefsEditor.commit();

                ((TAppDiyActivity)context).applyPreviewColor(selectedColor);

            }
            else
            {
                bgColorArmed = true;
            }

        }
    }
    /**
     * Opens the popup text color picker. Its result goes to SecondaryPopTextColorListener, which
     * receives this adapter.
     */
    private class PopupColorClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            final ColorPickerDialog f = new ColorPickerDialog();
            f.withColor(Color.GREEN)
                    .withAlphaEnabled(false)
                    .withPresets(ContextCompat.getColor(context, 2131099747), ContextCompat.getColor(context, 2131099758), ContextCompat.getColor(context, 2131099769),
                            ContextCompat.getColor(context, 2131099780), ContextCompat.getColor(context, 2131099791), ContextCompat.getColor(context, 2131099793),
                            ContextCompat.getColor(context, 2131099794), ContextCompat.getColor(context, 2131099795), ContextCompat.getColor(context, 2131099796),
                            ContextCompat.getColor(context, 2131099748), ContextCompat.getColor(context, 2131099749), ContextCompat.getColor(context, 2131099750),
                            ContextCompat.getColor(context, 2131099751), ContextCompat.getColor(context, 2131099752), ContextCompat.getColor(context, 2131099753),
                            ContextCompat.getColor(context, 2131099754), ContextCompat.getColor(context, 2131099755), ContextCompat.getColor(context, 2131099756),
                            ContextCompat.getColor(context, 2131099757), ContextCompat.getColor(context, 2131099759), ContextCompat.getColor(context, 2131099760),
                            ContextCompat.getColor(context, 2131099761), ContextCompat.getColor(context, 2131099762), ContextCompat.getColor(context, 2131099763),
                            ContextCompat.getColor(context, 2131099764), ContextCompat.getColor(context, 2131099765), ContextCompat.getColor(context, 2131099766),
                            ContextCompat.getColor(context, 2131099767), ContextCompat.getColor(context, 2131099768), ContextCompat.getColor(context, 2131099770),
                            ContextCompat.getColor(context, 2131099771), ContextCompat.getColor(context, 2131099772), ContextCompat.getColor(context, 2131099773),
                            ContextCompat.getColor(context, 2131099774), ContextCompat.getColor(context, 2131099775), ContextCompat.getColor(context, 2131099776),
                            ContextCompat.getColor(context, 2131099777), ContextCompat.getColor(context, 2131099778), ContextCompat.getColor(context, 2131099779),
                            ContextCompat.getColor(context, 2131099781), ContextCompat.getColor(context, 2131099782), ContextCompat.getColor(context, 2131099783),
                            ContextCompat.getColor(context, 2131099784), ContextCompat.getColor(context, 2131099785), ContextCompat.getColor(context, 2131099786),
                            ContextCompat.getColor(context, 2131099787), ContextCompat.getColor(context, 2131099788), ContextCompat.getColor(context, 2131099789),
                            ContextCompat.getColor(context, 2131099790), ContextCompat.getColor(context, 2131099792))

                    .withListener(new SecondaryPopTextColorListener(ColorSettingsAdapter2.this));
            f.show(TAppDiyActivity.activityInstance.getSupportFragmentManager(), "Popup Color");
        }
    }
    /**
     * Handles moves of the popup text color bar. When armed, it stores the position and applies
     * the popup text color.
     */
    private class PopupTextColorListener implements TAppColorSeekBar.OnColorChangeListener {
        @Override
        public void onColorChanged(int i, int index, int color) {
            selectedColor = color;
            if (colorArmed) {
                // Setting this static flag stops TextColorListener from copying later text colors
                // into the popup text. It stays set for as long as the static field keeps it.
                TAppDiyActivity.bgSelectionActive = true;
                OnlineDataState.changed=true;
                prefsEditor.putInt("colorBarPopTextPosition",i);
                prefsEditor.commit();

                ((TAppDiyActivity)context).setPopupTextColor(selectedColor);
            }
            else
            {
                colorArmed = true;
            }
        }
    }
    /**
     * Opens the hint color picker. Its result goes to SecondaryHintColorListener, which receives
     * this adapter.
     */
    private class HintColorClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            final ColorPickerDialog f = new ColorPickerDialog();
            f.withColor(Color.GREEN)
                    .withAlphaEnabled(false)
                    .withPresets(ContextCompat.getColor(context, 2131099747), ContextCompat.getColor(context, 2131099758), ContextCompat.getColor(context, 2131099769),
                            ContextCompat.getColor(context, 2131099780), ContextCompat.getColor(context, 2131099791), ContextCompat.getColor(context, 2131099793),
                            ContextCompat.getColor(context, 2131099794), ContextCompat.getColor(context, 2131099795), ContextCompat.getColor(context, 2131099796),
                            ContextCompat.getColor(context, 2131099748), ContextCompat.getColor(context, 2131099749), ContextCompat.getColor(context, 2131099750),
                            ContextCompat.getColor(context, 2131099751), ContextCompat.getColor(context, 2131099752), ContextCompat.getColor(context, 2131099753),
                            ContextCompat.getColor(context, 2131099754), ContextCompat.getColor(context, 2131099755), ContextCompat.getColor(context, 2131099756),
                            ContextCompat.getColor(context, 2131099757), ContextCompat.getColor(context, 2131099759), ContextCompat.getColor(context, 2131099760),
                            ContextCompat.getColor(context, 2131099761), ContextCompat.getColor(context, 2131099762), ContextCompat.getColor(context, 2131099763),
                            ContextCompat.getColor(context, 2131099764), ContextCompat.getColor(context, 2131099765), ContextCompat.getColor(context, 2131099766),
                            ContextCompat.getColor(context, 2131099767), ContextCompat.getColor(context, 2131099768), ContextCompat.getColor(context, 2131099770),
                            ContextCompat.getColor(context, 2131099771), ContextCompat.getColor(context, 2131099772), ContextCompat.getColor(context, 2131099773),
                            ContextCompat.getColor(context, 2131099774), ContextCompat.getColor(context, 2131099775), ContextCompat.getColor(context, 2131099776),
                            ContextCompat.getColor(context, 2131099777), ContextCompat.getColor(context, 2131099778), ContextCompat.getColor(context, 2131099779),
                            ContextCompat.getColor(context, 2131099781), ContextCompat.getColor(context, 2131099782), ContextCompat.getColor(context, 2131099783),
                            ContextCompat.getColor(context, 2131099784), ContextCompat.getColor(context, 2131099785), ContextCompat.getColor(context, 2131099786),
                            ContextCompat.getColor(context, 2131099787), ContextCompat.getColor(context, 2131099788), ContextCompat.getColor(context, 2131099789),
                            ContextCompat.getColor(context, 2131099790), ContextCompat.getColor(context, 2131099792))

                    .withListener(new SecondaryHintColorListener(ColorSettingsAdapter2.this));
            f.show(TAppDiyActivity.activityInstance.getSupportFragmentManager(), "Hint Color");
        }
    }
    /**
     * Handles moves of the hint color bar. When armed, it stores the position and applies the
     * color through setPreviewColor.
     */
    private class HintColorListener implements TAppColorSeekBar.OnColorChangeListener {

        @Override
        public void onColorChanged(int i, int index, int color)
        {
            selectedColor = color;

            if (colorArmed)
            {
                // Setting this static flag stops TextColorListener from copying later text colors
                // into the hint. This mirrors how the popup listener uses bgSelectionActive.
                TAppDiyActivity.gifSelectionActive = true;
                OnlineDataState.changed=true;
                prefsEditor.putInt("colorBarHintPosition",i);
                prefsEditor.commit();

                ((TAppDiyActivity)context).setPreviewColor(selectedColor);
            }
            else
            {
                colorArmed = true;
            }
        }
    }

    /**
     * An inner, non-static class, so it can read the adapter's prefs while configuring the color
     * bars. It is used only as a bundle of looked-up views stored in the row tag, not through any
     * RecyclerView.
     */
    public class ColorViewHolder extends RecyclerView.ViewHolder {
        /**
         * This field hides the itemView inherited from RecyclerView.ViewHolder. Both are set to
         * the same inflated view.
         */
        public View itemView;

        public LinearLayout textSection, menuSection, bgSection, hintSection, popupSection, keyTransSection, topTransSection, keyHeightSection;

        public ImageView textIcon, menuIcon, bgIcon, hintIcon, popupIcon;
        public TAppColorSeekBar textColorBar, menuColorBar, bgColorBar, hintColorBar, popupColorBar;
        public SeekBar keyTransSeekBar, topTransSeekBar, keyHeightSeekBar;
        public TAppTextViewSubTitle keyTransLabel, topTransLabel, keyHeightLabel;

        public ColorViewHolder(View itemView)
        {
            super(itemView);
            this.itemView = itemView;

            // Each section is looked up by id in the inflated row. Every id used here must exist
            // in that layout, or the casts and the bar setup below fail.
            textSection = (LinearLayout) itemView.findViewById(R.id.textSection);
            textIcon = (ImageView) itemView.findViewById(R.id.textIcon);
            textColorBar = (TAppColorSeekBar) itemView.findViewById(R.id.textColorBar);

            menuSection = (LinearLayout) itemView.findViewById(R.id.menuSection);
            menuIcon = (ImageView) itemView.findViewById(R.id.menuIcon);
            menuColorBar = (TAppColorSeekBar) itemView.findViewById(R.id.menuColorBar);

            bgSection = (LinearLayout) itemView.findViewById(R.id.bgSection);
            bgIcon = (ImageView) itemView.findViewById(R.id.bgIcon);
            bgColorBar = (TAppColorSeekBar) itemView.findViewById(R.id.bgColorBar);

            hintSection = (LinearLayout) itemView.findViewById(R.id.hintSection);
            hintIcon = (ImageView) itemView.findViewById(R.id.hintIcon);
            hintColorBar = (TAppColorSeekBar) itemView.findViewById(R.id.hintColorBar);

            popupSection = (LinearLayout) itemView.findViewById(R.id.popupSection);
            popupIcon = (ImageView) itemView.findViewById(R.id.popupIcon);
            // The popup bar is found under the id popColorBar. The three seek bar sections use
            // their own transparency and key height ids.
            popupColorBar = (TAppColorSeekBar) itemView.findViewById(R.id.popColorBar);

            keyTransSection = (LinearLayout) itemView.findViewById(R.id.transparencySection);
            keyTransLabel = (TAppTextViewSubTitle) itemView.findViewById(R.id.transparencyLabel);
            keyTransSeekBar = (SeekBar) itemView.findViewById(R.id.transparencySeekBar);

            topTransSection = (LinearLayout) itemView.findViewById(R.id.topTransparencySection);
            topTransLabel = (TAppTextViewSubTitle) itemView.findViewById(R.id.topTransparencyLabel);
            topTransSeekBar = (SeekBar) itemView.findViewById(R.id.topTransparencySeekBar);

            keyHeightSection = (LinearLayout) itemView.findViewById(R.id.keyHeightSection);
            keyHeightLabel = (TAppTextViewSubTitle) itemView.findViewById(R.id.keyHeightLabel);
            keyHeightSeekBar = (SeekBar) itemView.findViewById(R.id.keyHeightSeekBar);

            // All five color bars get the same setup: 100 positions, the same color seed resource,
            // a bar height of 3, a thumb height of 20 and a margin of 10. Only the stored position
            // differs between them.
            textColorBar.setMaxPosition(100);
            textColorBar.setColorSeeds(2130903055);
            // Each bar starts at its stored position, or 15 when none is stored. It is read only
            // here, when the holder is built for a new view, so positions stored later show up
            // only in a newly inflated row.
            textColorBar.setColorBarPosition(prefs.getInt("colorBarTextPosition", (int) 15));
            textColorBar.setBarHeight(3);
            textColorBar.setThumbHeight(20);
            textColorBar.setBarMargin((float) 10.0);

            menuColorBar.setMaxPosition(100);
            menuColorBar.setColorSeeds(2130903055);
            menuColorBar.setColorBarPosition(prefs.getInt("colorBarMenuPosition", (int) 15));
            menuColorBar.setBarHeight(3);
            menuColorBar.setThumbHeight(20);
            menuColorBar.setBarMargin((float) 10.0);

            bgColorBar.setMaxPosition(100);
            bgColorBar.setColorSeeds(2130903055);
            // The background bar restores from colorBarBgPosition, which only BgColorListener
            // writes.
            bgColorBar.setColorBarPosition(prefs.getInt("colorBarBgPosition", (int) 15));
            bgColorBar.setBarHeight(3);
            bgColorBar.setThumbHeight(20);
            bgColorBar.setBarMargin((float) 10.0);

            hintColorBar.setMaxPosition(100);
            hintColorBar.setColorSeeds(2130903055);
            // The hint bar restores from colorBarHintPosition. Both HintColorListener and
            // TextColorListener write this key, the latter until the hint bar has been moved on
            // its own.
            hintColorBar.setColorBarPosition(prefs.getInt("colorBarHintPosition", (int) 15));
            hintColorBar.setBarHeight(3);
            hintColorBar.setThumbHeight(20);
            hintColorBar.setBarMargin((float) 10.0);

            popupColorBar.setMaxPosition(100);
            popupColorBar.setColorSeeds(2130903055);
            // The popup bar restores from colorBarPopTextPosition. Both PopupTextColorListener and
            // TextColorListener write this key, the latter until the popup bar has been moved on
            // its own.
            popupColorBar.setColorBarPosition(prefs.getInt("colorBarPopTextPosition", (int) 15));
            popupColorBar.setBarHeight(3);
            popupColorBar.setThumbHeight(20);
            popupColorBar.setBarMargin((float) 10.0);
        }
    }
}
