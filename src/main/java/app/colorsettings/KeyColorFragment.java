/*
 * Builds the key colour settings page and connects its controls to listener classes that edit the
 * shared ThemeManager theme. onCreateView inflates the layout and wires an opacity seek bar, a
 * colour seek bar, two images that open colour picker dialogs, and a five-column grid of palette
 * colours. Each handler writes its value into the singleton theme and then calls the controller's
 * applyThemeToViews. The listeners read this fragment's public fields directly, so those fields
 * are only usable once onCreateView has run.
 */
package app.colorsettings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

import app.metrics.MetricsAdapter;
import app.settings.ColorListAdapter;
import app.settings.KeyboardSettingsFragment;
import resources.ColorResources;
import picture.myphoto.keyboard.myphotokeyboard.main.TAppTextViewMainTitle;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.TAppColorSeekBar;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.TAppCustomActivity;
import theme.CustomSlotStore;
import theme.PaletteFactory;
import theme.ThemeManager;

public class KeyColorFragment extends Fragment {
    /**
     * Used for preset colour lookups in the pickers and for the toasts shown by the picked-colour
     * listeners.
     */
    public Context context;
    public View rootView;
    public RecyclerView recyclerView;
    /**
     * KeyColorPickedListener also resets this adapter's selection when a custom colour replaces a
     * preset.
     */
    public MetricsAdapter colorAdapter;
    /**
     * Receives applyThemeToViews after every change made on this page.
     */
    public KeyboardSettingsFragment controller;
    public ImageView keyImage;
    /**
     * KeyColorChangeListener checks this bar's updating flag before it writes the key colour.
     */
    public TAppColorSeekBar colorSeekBar;
    public SeekBar opacitySeekBar;
    /**
     * Shows the opacity bar's current progress as text.
     */
    public TAppTextViewMainTitle titleView;

    /**
     * The collaborators arrive through the constructor instead of arguments, which the
     * ValidFragment lint check reports; the annotation silences that check.
     */
    @SuppressLint({"ValidFragment"})
    public KeyColorFragment(KeyboardSettingsFragment keyboardSettingsFragment, Context context2) {
        this.context = context2;
        this.controller = keyboardSettingsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(2131624338, viewGroup, false);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(2131428725);
        this.titleView = (TAppTextViewMainTitle) this.rootView.findViewById(2131429157);
        this.opacitySeekBar = (SeekBar) this.rootView.findViewById(2131428916);
        this.keyImage = (ImageView) this.rootView.findViewById(2131428284);
        this.colorSeekBar = (TAppColorSeekBar) this.rootView.findViewById(2131428884);
        // The listener is attached before setProgress below. Restoring the slot's stored value
        // therefore also runs KeyOpacitySeekListener, updating the title and the theme, whenever
        // that value differs from the bar's current progress.
        this.opacitySeekBar.setOnSeekBarChangeListener(new KeyOpacitySeekListener(this));
        ThemeManager.getInstance();
        this.opacitySeekBar.setProgress(CustomSlotStore.getInstance().getCurrentSlot().top_transparancy);
        // Tapping the key image opens a picker whose result only sets the key colour.
        this.keyImage.setOnClickListener(new TopColorClickListener(this));
        this.colorSeekBar.setOnColorChangeListener(new KeyColorChangeListener(this));
        ((ImageView) this.rootView.findViewById(2131428245)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
                // Green is only the dialog's starting colour, and alpha is turned off. The fifty
                // presets are looked up through this fragment's context on every tap, in the order
                // listed.
                colorPickerDialog.withColor(Color.GREEN);
                colorPickerDialog.withAlphaEnabled(false);
                colorPickerDialog.withPresets(ColorResources.getColor(KeyColorFragment.this.context, 2131099747), ColorResources.getColor(KeyColorFragment.this.context, 2131099758), ColorResources.getColor(KeyColorFragment.this.context, 2131099769),
                        ColorResources.getColor(KeyColorFragment.this.context, 2131099780), ColorResources.getColor(KeyColorFragment.this.context, 2131099791), ColorResources.getColor(KeyColorFragment.this.context, 2131099793),
                        ColorResources.getColor(KeyColorFragment.this.context, 2131099794), ColorResources.getColor(KeyColorFragment.this.context, 2131099795), ColorResources.getColor(KeyColorFragment.this.context, 2131099796),
                        ColorResources.getColor(KeyColorFragment.this.context, 2131099748), ColorResources.getColor(KeyColorFragment.this.context, 2131099749), ColorResources.getColor(KeyColorFragment.this.context, 2131099750),
                        ColorResources.getColor(KeyColorFragment.this.context, 2131099751), ColorResources.getColor(KeyColorFragment.this.context, 2131099752), ColorResources.getColor(KeyColorFragment.this.context, 2131099753),
                        ColorResources.getColor(KeyColorFragment.this.context, 2131099754), ColorResources.getColor(KeyColorFragment.this.context, 2131099755), ColorResources.getColor(KeyColorFragment.this.context, 2131099756),
                        ColorResources.getColor(KeyColorFragment.this.context, 2131099757), ColorResources.getColor(KeyColorFragment.this.context, 2131099759), ColorResources.getColor(KeyColorFragment.this.context, 2131099760),
                        ColorResources.getColor(KeyColorFragment.this.context, 2131099761), ColorResources.getColor(KeyColorFragment.this.context, 2131099762), ColorResources.getColor(KeyColorFragment.this.context, 2131099763),
                        ColorResources.getColor(KeyColorFragment.this.context, 2131099764), ColorResources.getColor(KeyColorFragment.this.context, 2131099765), ColorResources.getColor(KeyColorFragment.this.context, 2131099766),
                        ColorResources.getColor(KeyColorFragment.this.context, 2131099767), ColorResources.getColor(KeyColorFragment.this.context, 2131099768), ColorResources.getColor(KeyColorFragment.this.context, 2131099770),
                        ColorResources.getColor(KeyColorFragment.this.context, 2131099771), ColorResources.getColor(KeyColorFragment.this.context, 2131099772), ColorResources.getColor(KeyColorFragment.this.context, 2131099773),
                        ColorResources.getColor(KeyColorFragment.this.context, 2131099774), ColorResources.getColor(KeyColorFragment.this.context, 2131099775), ColorResources.getColor(KeyColorFragment.this.context, 2131099776),
                        ColorResources.getColor(KeyColorFragment.this.context, 2131099777), ColorResources.getColor(KeyColorFragment.this.context, 2131099778), ColorResources.getColor(KeyColorFragment.this.context, 2131099779),
                        ColorResources.getColor(KeyColorFragment.this.context, 2131099781), ColorResources.getColor(KeyColorFragment.this.context, 2131099782), ColorResources.getColor(KeyColorFragment.this.context, 2131099783),
                        ColorResources.getColor(KeyColorFragment.this.context, 2131099784), ColorResources.getColor(KeyColorFragment.this.context, 2131099785), ColorResources.getColor(KeyColorFragment.this.context, 2131099786),
                        ColorResources.getColor(KeyColorFragment.this.context, 2131099787), ColorResources.getColor(KeyColorFragment.this.context, 2131099788), ColorResources.getColor(KeyColorFragment.this.context, 2131099789),
                        ColorResources.getColor(KeyColorFragment.this.context, 2131099790), ColorResources.getColor(KeyColorFragment.this.context, 2131099792));
                colorPickerDialog.withListener(new KeyColorPickedListener(KeyColorFragment.this));
                // Depends on the static TAppCustomActivity.instance being set when the tap
                // happens. The tag "Key Color" identifies the dialog in that activity's fragment
                // manager.
                colorPickerDialog.show(TAppCustomActivity.instance.getSupportFragmentManager(), "Key Color");
            }
        });
        // The grid's items come from the ThemeManager palette as it stands when the view is
        // created; nothing here rebuilds the adapter afterwards.
        this.colorAdapter = new MetricsAdapter(getActivity(), PaletteFactory.buildColorItems(ThemeManager.getInstance().palette));
        this.colorAdapter.listener = new ColorListAdapter.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int n) {
                // A grid choice stores its value n in the static fontSize and resets iconSize to
                // -1. KeyColorPickedListener sets both to -1 after a custom pick.
                KeyboardSettingsFragment.fontSize = n;
                KeyboardSettingsFragment.iconSize = -1;
                // setPresetColor gets the same n before the preview is redrawn.
                ThemeManager.getInstance().setPresetColor(n);
                controller.applyThemeToViews();
            }
        };
        // Five columns, vertical orientation (1), not reversed. Each item spans one column, so the
        // grid fills row by row with five colours per row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5, 1, false);
        // Every item takes a single span.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 1;
            }
        });
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setAdapter(this.colorAdapter);
        // The list itself does not take focus.
        this.recyclerView.setFocusable(false);
        return this.rootView;
    }
}
