/*
 * Applies a colour picked for the preview with the second colour-settings adapter: toast, change
 * flag, colour kept on the adapter, then passed to the activity's setPreviewColor. No preference
 * is written.
 */
package adapter;

import android.widget.Toast;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

public class SecondaryHintColorListener implements OnColorPickedListener {

    public final ColorSettingsAdapter2 owner;

    public SecondaryHintColorListener(ColorSettingsAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onColorPicked(Object pickerView, int color) {
        ColorPickerDialog pickerView1 = (ColorPickerDialog) pickerView;

        Toast.makeText(owner.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        OnlineDataState.changed = true;

        owner.selectedColor = color;
        // Once raised, the colour-bar listeners leave the preview colour alone on later picks.
        TAppDiyActivity.gifSelectionActive = true;

        ((TAppDiyActivity) owner.context).setPreviewColor(owner.selectedColor);
    }
}
