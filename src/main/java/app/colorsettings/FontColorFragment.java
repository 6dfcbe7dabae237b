/*
 * Shows the key font color choices as a five-column swatch grid, plus a button that opens a color
 * picker for a custom color. Tapping a swatch writes the color to
 * KeyboardSettingsFragment.borderColor and ThemeManager.setFontColor, then calls
 * settings.applyThemeToViews. A custom pick goes to FontColorPickedListener, which reads this
 * fragment's public context, colorAdapter and settings fields. The whole picker setup runs inside
 * a try block, and a failure shows a toast instead of throwing. The fragment relies on its
 * two-argument constructor: there is no getContext fallback and no null check on settings.
 */
package app.colorsettings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.metrics.SpacingAdapter;
import app.settings.ColorListAdapter;
import app.settings.KeyboardSettingsFragment;
import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.TAppCustomActivity;
import resources.ColorResources;
import theme.PaletteFactory;
import theme.ThemeManager;

public class FontColorFragment extends Fragment
{
    /**
     * Set only by the constructor; onCreateView does not fall back to getContext.
     */
    public Context context;
    public KeyboardSettingsFragment settings;
    public View rootView;

    public RecyclerView colorList;
    public SpacingAdapter colorAdapter;
    /**
     * The only constructor; the lint suppression covers passing dependencies through it rather
     * than an arguments bundle.
     */
    @SuppressLint("ValidFragment")
    public FontColorFragment(KeyboardSettingsFragment settings, Context context)
    {
        this.context = context;
        this.settings = settings;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_font_color_items, container, false);

        colorList = rootView.findViewById(R.id.color_list);
        ImageView btAddFont = rootView.findViewById(R.id.bt_add_font_color);
        btAddFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Any exception while building or showing the dialog ends in the toast below. A
                // null TAppCustomActivity.instance is one such case, since calling
                // getSupportFragmentManager on it throws.
                try {

                    ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
                    // Same starting color and disabled alpha as the background picker.
                    colorPickerDialog.withColor(0xFF00FF00);
                    colorPickerDialog.withAlphaEnabled(false);
                    // The same preset list and order as BgColorFragment, resolved with the current
                    // context on every tap.
                    colorPickerDialog.withPresets(
                            ColorResources.getColor(context, 2131099747),
                            ColorResources.getColor(context, 2131099758),
                            ColorResources.getColor(context, 2131099769),
                            ColorResources.getColor(context, 2131099780),
                            ColorResources.getColor(context, 2131099791),
                            ColorResources.getColor(context, 2131099793),
                            ColorResources.getColor(context, 2131099794),
                            ColorResources.getColor(context, 2131099795),
                            ColorResources.getColor(context, 2131099796),
                            ColorResources.getColor(context, 2131099748),
                            ColorResources.getColor(context, 2131099749),
                            ColorResources.getColor(context, 2131099750),
                            ColorResources.getColor(context, 2131099751),
                            ColorResources.getColor(context, 2131099752),
                            ColorResources.getColor(context, 2131099753),
                            ColorResources.getColor(context, 2131099754),
                            ColorResources.getColor(context, 2131099755),
                            ColorResources.getColor(context, 2131099756),
                            ColorResources.getColor(context, 2131099757),
                            ColorResources.getColor(context, 2131099759),
                            ColorResources.getColor(context, 2131099760),
                            ColorResources.getColor(context, 2131099761),
                            ColorResources.getColor(context, 2131099762),
                            ColorResources.getColor(context, 2131099763),
                            ColorResources.getColor(context, 2131099764),
                            ColorResources.getColor(context, 2131099765),
                            ColorResources.getColor(context, 2131099766),
                            ColorResources.getColor(context, 2131099767),
                            ColorResources.getColor(context, 2131099768),
                            ColorResources.getColor(context, 2131099770),
                            ColorResources.getColor(context, 2131099771),
                            ColorResources.getColor(context, 2131099772),
                            ColorResources.getColor(context, 2131099773),
                            ColorResources.getColor(context, 2131099774),
                            ColorResources.getColor(context, 2131099775),
                            ColorResources.getColor(context, 2131099776),
                            ColorResources.getColor(context, 2131099777),
                            ColorResources.getColor(context, 2131099778),
                            ColorResources.getColor(context, 2131099779),
                            ColorResources.getColor(context, 2131099781),
                            ColorResources.getColor(context, 2131099782),
                            ColorResources.getColor(context, 2131099783),
                            ColorResources.getColor(context, 2131099784),
                            ColorResources.getColor(context, 2131099785),
                            ColorResources.getColor(context, 2131099786),
                            ColorResources.getColor(context, 2131099787),
                            ColorResources.getColor(context, 2131099788),
                            ColorResources.getColor(context, 2131099789),
                            ColorResources.getColor(context, 2131099790),
                            ColorResources.getColor(context, 2131099792)
                    );
                    colorPickerDialog.withListener(new FontColorPickedListener(FontColorFragment.this));

                    // "Font Color" is the dialog's tag in the activity's fragment manager.
                    colorPickerDialog.show(TAppCustomActivity.instance.getSupportFragmentManager(), "Font Color");
                } catch (Exception e) {
                    // The toast has its own try, so a failure while showing it is swallowed as
                    // well and the click never propagates an exception.
                    try { Toast.makeText(getActivity(), "Color Dialog Not Supported to your device!", Toast.LENGTH_SHORT).show();} catch (Exception e1) {}
                }
            }
        });

        // The swatches come from PaletteFactory.createFontPalette over the ThemeManager palette as
        // it stands at view creation.
        colorAdapter = new SpacingAdapter(context, PaletteFactory.createFontPalette(ThemeManager.getInstance().palette));
        colorAdapter.listener = new ColorListAdapter.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {

                // A swatch stores its color here, while a custom pick sets this field to -1;
                // settings is used without a null check, so the two-argument constructor must have
                // supplied it.
                KeyboardSettingsFragment.borderColor = color;
                ThemeManager.getInstance().setFontColor(color);

                settings.applyThemeToViews();
            }
        };

        // Five columns, with a span of 1 for each position, so every swatch takes one cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager
                .SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        colorList.setLayoutManager(gridLayoutManager);
        colorList.setAdapter(colorAdapter);

        // Keeps the list itself from taking focus.
        colorList.setFocusable(false);
        return rootView;
    }
}
