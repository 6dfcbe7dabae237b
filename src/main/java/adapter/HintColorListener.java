/*
 * Applies a colour picked for the preview colour of the first colour-settings adapter: toast,
 * change flag, colour kept on the adapter, then handed to the activity's setPreviewColor. Nothing
 * is written to preferences here.
 */
package adapter;

import android.widget.Toast;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

public class HintColorListener implements OnColorPickedListener {

    public final ColorSettingsAdapter owner;

    public HintColorListener(ColorSettingsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onColorPicked(Object pickerView, int color) {
        ColorPickerDialog pickerView1 = (ColorPickerDialog) pickerView;

        Toast.makeText(owner.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        OnlineDataState.changed = true;

        owner.selectedColor = color;
        // Raising this flag makes later picks in ColorBarListener and SecondaryColorBarListener
        // skip the preview colour, so this choice stays in place.
        TAppDiyActivity.gifSelectionActive = true;

        ((TAppDiyActivity) owner.context).setPreviewColor(owner.selectedColor);
    }
}
