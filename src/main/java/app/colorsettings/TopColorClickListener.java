/*
 * Opens a colour picker dialog when the key image of KeyColorFragment is tapped. The dialog starts
 * on green with its alpha control off and offers fifty preset swatches read from colour resources
 * through the fragment's context. The chosen colour goes to TopColorPickedListener, which writes
 * it as the key colour and redraws. Unlike the picker opened from the fragment's other image, this
 * path leaves the rest of the key theme untouched.
 */
package app.colorsettings;

import android.graphics.Color;
import android.view.View;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

import resources.ColorResources;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.TAppCustomActivity;

public class TopColorClickListener implements View.OnClickListener {
    public final KeyColorFragment fragment;

    public TopColorClickListener(KeyColorFragment keyColorFragment) {
        fragment = keyColorFragment;
    }

    @Override
    public void onClick(View view) {
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
        // Green is only where the dialog starts; nothing is stored until a colour is picked.
        colorPickerDialog.withColor(Color.GREEN);
        // With alpha disabled, the dialog offers no transparency control; opacity is set by the
        // page's separate seek bar.
        colorPickerDialog.withAlphaEnabled(false);
        // The presets are resolved again on every click, so the fragment's context must still be
        // set. The order given here is the swatch order the dialog receives.
        colorPickerDialog.withPresets(ColorResources.getColor(fragment.context, 2131099747), ColorResources.getColor(fragment.context, 2131099758), ColorResources.getColor(fragment.context, 2131099769),
                ColorResources.getColor(fragment.context, 2131099780), ColorResources.getColor(fragment.context, 2131099791), ColorResources.getColor(fragment.context, 2131099793),
                ColorResources.getColor(fragment.context, 2131099794), ColorResources.getColor(fragment.context, 2131099795), ColorResources.getColor(fragment.context, 2131099796),
                ColorResources.getColor(fragment.context, 2131099748), ColorResources.getColor(fragment.context, 2131099749), ColorResources.getColor(fragment.context, 2131099750),
                ColorResources.getColor(fragment.context, 2131099751), ColorResources.getColor(fragment.context, 2131099752), ColorResources.getColor(fragment.context, 2131099753),
                ColorResources.getColor(fragment.context, 2131099754), ColorResources.getColor(fragment.context, 2131099755), ColorResources.getColor(fragment.context, 2131099756),
                ColorResources.getColor(fragment.context, 2131099757), ColorResources.getColor(fragment.context, 2131099759), ColorResources.getColor(fragment.context, 2131099760),
                ColorResources.getColor(fragment.context, 2131099761), ColorResources.getColor(fragment.context, 2131099762), ColorResources.getColor(fragment.context, 2131099763),
                ColorResources.getColor(fragment.context, 2131099764), ColorResources.getColor(fragment.context, 2131099765), ColorResources.getColor(fragment.context, 2131099766),
                ColorResources.getColor(fragment.context, 2131099767), ColorResources.getColor(fragment.context, 2131099768), ColorResources.getColor(fragment.context, 2131099770),
                ColorResources.getColor(fragment.context, 2131099771), ColorResources.getColor(fragment.context, 2131099772), ColorResources.getColor(fragment.context, 2131099773),
                ColorResources.getColor(fragment.context, 2131099774), ColorResources.getColor(fragment.context, 2131099775), ColorResources.getColor(fragment.context, 2131099776),
                ColorResources.getColor(fragment.context, 2131099777), ColorResources.getColor(fragment.context, 2131099778), ColorResources.getColor(fragment.context, 2131099779),
                ColorResources.getColor(fragment.context, 2131099781), ColorResources.getColor(fragment.context, 2131099782), ColorResources.getColor(fragment.context, 2131099783),
                ColorResources.getColor(fragment.context, 2131099784), ColorResources.getColor(fragment.context, 2131099785), ColorResources.getColor(fragment.context, 2131099786),
                ColorResources.getColor(fragment.context, 2131099787), ColorResources.getColor(fragment.context, 2131099788), ColorResources.getColor(fragment.context, 2131099789),
                ColorResources.getColor(fragment.context, 2131099790), ColorResources.getColor(fragment.context, 2131099792));
        // The listener keeps a reference to the same fragment so that it can toast through its
        // context and redraw through its controller.
        colorPickerDialog.withListener(new TopColorPickedListener(fragment));
        // Shown through the static TAppCustomActivity.instance, which must be non-null when the
        // tap happens. The tag "Top Color" names the dialog in that activity's fragment manager.
        colorPickerDialog.show(TAppCustomActivity.instance.getSupportFragmentManager(), "Top Color");
    }
}
