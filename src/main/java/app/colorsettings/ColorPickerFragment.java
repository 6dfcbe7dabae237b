/*
 * Shows a grid of preset palettes and a button for a free colour picker; either choice replaces
 * the image background with a colour theme. Choosing a grid swatch stores its colour in
 * KeyboardSettingsFragment.keyColor and passes it to ThemeManager.selectColor. The picker dialog
 * hands its result to ColorPickedListener, which builds a custom palette instead. Both paths
 * disable the background, hide the static BackgroundFragment overlay and ask the settings fragment
 * to repaint. The adapter is kept in a field so ColorPickedListener can clear its selection.
 */
package app.colorsettings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.ColorListAdapter;
import app.settings.KeyboardSettingsFragment;
import resources.ColorResources;
import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import palettes.ColorAdapter;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.TAppCustomActivity;
import theme.PaletteFactory;
import theme.ThemeManager;

/**
 * Gets its settings fragment and context through the constructor; the context resolves the preset
 * colours here and shows the toast in ColorPickedListener.
 */
public class ColorPickerFragment extends Fragment {
    public View rootView;
    public RecyclerView recyclerView;
    public KeyboardSettingsFragment settings;
    public ColorAdapter adapter;
    public Context context;
    public ColorPickerFragment(KeyboardSettingsFragment settings, Context context) {
        super();
        this.context=context;
        this.settings=settings;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(2131624334, container, false);
        recyclerView = rootView.findViewById(2131428723);
        ImageView pickColorButton = rootView.findViewById(2131428242);
        pickColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens on opaque green with alpha editing off and offers fifty preset
                // swatches resolved from colour resources.
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog()
                        .withColor(0xFF00FF00)
                        .withAlphaEnabled(false)
                        .withPresets(ColorResources.getColor(context, 2131099747), ColorResources.getColor(context, 2131099758),
                                ColorResources.getColor(context, 2131099769), ColorResources.getColor(context, 2131099780),
                                ColorResources.getColor(context, 2131099791), ColorResources.getColor(context, 2131099793),
                                ColorResources.getColor(context, 2131099794), ColorResources.getColor(context, 2131099795),
                                ColorResources.getColor(context, 2131099796), ColorResources.getColor(context, 2131099748),
                                ColorResources.getColor(context, 2131099749), ColorResources.getColor(context, 2131099750),
                                ColorResources.getColor(context, 2131099751), ColorResources.getColor(context, 2131099752),
                                ColorResources.getColor(context, 2131099753), ColorResources.getColor(context, 2131099754),
                                ColorResources.getColor(context, 2131099755), ColorResources.getColor(context, 2131099756),
                                ColorResources.getColor(context, 2131099757), ColorResources.getColor(context, 2131099759),
                                ColorResources.getColor(context, 2131099760), ColorResources.getColor(context, 2131099761),
                                ColorResources.getColor(context, 2131099762), ColorResources.getColor(context, 2131099763),
                                ColorResources.getColor(context, 2131099764), ColorResources.getColor(context, 2131099765),
                                ColorResources.getColor(context, 2131099766), ColorResources.getColor(context, 2131099767),
                                ColorResources.getColor(context, 2131099768), ColorResources.getColor(context, 2131099770),
                                ColorResources.getColor(context, 2131099771), ColorResources.getColor(context, 2131099772),
                                ColorResources.getColor(context, 2131099773), ColorResources.getColor(context, 2131099774),
                                ColorResources.getColor(context, 2131099775), ColorResources.getColor(context, 2131099776),
                                ColorResources.getColor(context, 2131099777), ColorResources.getColor(context, 2131099778),
                                ColorResources.getColor(context, 2131099779), ColorResources.getColor(context, 2131099781),
                                ColorResources.getColor(context, 2131099782), ColorResources.getColor(context, 2131099783),
                                ColorResources.getColor(context, 2131099784), ColorResources.getColor(context, 2131099785),
                                ColorResources.getColor(context, 2131099786), ColorResources.getColor(context, 2131099787),
                                ColorResources.getColor(context, 2131099788), ColorResources.getColor(context, 2131099789),
                                ColorResources.getColor(context, 2131099790), ColorResources.getColor(context, 2131099792))
                        .withListener(new ColorPickedListener(ColorPickerFragment.this));
                // Shown on TAppCustomActivity.instance's fragment manager, so that static
                // reference must be set when the button is tapped.
                colorPickerDialog.show(TAppCustomActivity.instance.getSupportFragmentManager(), "Bg Color");
            }
        });

        // The palettes are built with ThemeManager's context, while the adapter itself gets this
        // fragment's activity.
        adapter = new ColorAdapter(getActivity(), PaletteFactory.createPalettes(ThemeManager.getInstance().context));
        adapter.listener = new ColorListAdapter.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                // The background is shut down the same way as in ColorPickedListener: both flags
                // go off and the overlay is hidden if it exists.
                ThemeManager.getInstance().setBackgroundEnabled(false);
                ThemeManager.getInstance().currentTheme.keyboardLayout.hasBackgroundImage = false;
                try {
                    BackgroundFragment.overlayView.setVisibility(View.GONE);
                }catch (Exception e){
                }
                // The swatch colour is kept in keyColor and passed to selectColor, rather than
                // written into the palette fields here as the custom path does.
                KeyboardSettingsFragment.keyColor = color;
                ThemeManager.getInstance().selectColor(color);

                settings.applyThemeToViews();
            }
        };
        // A vertical grid with five columns; the span lookup returns 1 for every position, so each
        // swatch fills exactly one cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),5
                , LinearLayoutManager.VERTICAL, false);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.setFocusable(false);

        return rootView;
    }



}
