/*
 * Shows the keyboard background color choices as a five-column grid of palette swatches, plus a
 * button that opens a color picker for a custom color. Tapping a swatch writes the color to
 * KeyboardSettingsFragment.iconSize and to ThemeManager.setBgColor. A custom pick goes through
 * BgColorPickedListener, which reads this fragment's public context, bgColorAdapter and settings
 * fields. Both paths end in settings.applyThemeToViews, so the settings screen redraws with the
 * new color.
 */
package app.colorsettings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.metrics.OffsetAdapter;
import app.settings.ColorListAdapter;
import app.settings.KeyboardSettingsFragment;
import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.TAppCustomActivity;
import resources.ColorResources;
import theme.PaletteFactory;
import theme.ThemeManager;

public class BgColorFragment extends Fragment
{

    /**
     * Comes from the two-argument constructor, or from getContext in onCreateView when that
     * constructor was not used; both the swatch adapter and the preset lookups use it.
     */
    public Context context;
    /**
     * Null after the no-argument constructor, in which case the swatch listener skips the redraw.
     */
    public KeyboardSettingsFragment settings;

    public View rootView;

    public RecyclerView bgColorList;
    public OffsetAdapter bgColorAdapter;

    /**
     * The constructor the fragment framework calls when it recreates the fragment; context and
     * settings then start null.
     */
    public BgColorFragment()
    {
    }

    /**
     * The lint suppression covers passing dependencies through a constructor rather than an
     * arguments bundle, so a recreated instance receives none of them.
     */
    @SuppressLint("ValidFragment")
    public BgColorFragment(KeyboardSettingsFragment settings, Context context)
    {
        this.context = context;
        this.settings = settings;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_bgcolor_items, container, false);
        // Falls back to the host's context so the adapter and color lookups below still get one.
        if (context == null) {
            context = getContext();
        }

        bgColorList = rootView.findViewById(R.id.bgcolor_list);
        ImageView btAddBgColor = rootView.findViewById(R.id.bt_add_bg_color);
        btAddBgColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Each tap builds a new dialog that starts on a fixed color with alpha editing
                // turned off.
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
                colorPickerDialog.withColor(0xFF00FF00);
                colorPickerDialog.withAlphaEnabled(false);
                // The presets are resolved through ColorResources with the current context on
                // every tap and keep this order, the same list and order that FontColorFragment
                // uses.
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
                colorPickerDialog.withListener(new BgColorPickedListener(BgColorFragment.this));
                // Shown through the fragment manager of the static TAppCustomActivity.instance
                // rather than this fragment's own, so that instance must be set when the button is
                // tapped; "Bg Color" is the dialog's tag.
                colorPickerDialog.show(TAppCustomActivity.instance.getSupportFragmentManager(), "Bg Color");
            }

        });

        // The swatches come from PaletteFactory.createBgPalette over the ThemeManager palette as
        // it stands at view creation, and are rebuilt each time the view is created.
        bgColorAdapter = new OffsetAdapter(context, PaletteFactory.createBgPalette(ThemeManager.getInstance().palette));
        bgColorAdapter.listener = new ColorListAdapter.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {

                // A swatch stores its color here, while a custom pick in BgColorPickedListener
                // sets this same field to -1.
                KeyboardSettingsFragment.iconSize = color;
                ThemeManager.getInstance().setBgColor(color);

                if (settings != null) {
                    settings.applyThemeToViews();
                }
            }
        };

        // Five columns, and the span lookup returns 1 for every position, so each swatch fills one
        // cell; for example 12 swatches lay out as rows of 5, 5 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager
                .SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        bgColorList.setLayoutManager(gridLayoutManager);
        bgColorList.setAdapter(bgColorAdapter);

        // Keeps the list itself from taking focus.
        bgColorList.setFocusable(false);
        return rootView;
    }
}
