/*
 * Applies a popup-text colour picked with the second colour-settings adapter: toast, change flag,
 * colour stored on the adapter, then handed to the activity's setPopupTextColor, with nothing
 * saved to preferences.
 */
package adapter;

import android.widget.Toast;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

public class SecondaryPopTextColorListener implements OnColorPickedListener {

    public final ColorSettingsAdapter2 owner;

    public SecondaryPopTextColorListener(ColorSettingsAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onColorPicked(Object pickerView, int color) {
        ColorPickerDialog pickerView1 = (ColorPickerDialog) pickerView;

        Toast.makeText(owner.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        OnlineDataState.changed = true;

        owner.selectedColor = color;
        // Raising this stops the colour-bar listeners from replacing the popup-text colour on
        // later picks.
        TAppDiyActivity.bgSelectionActive = true;

        ((TAppDiyActivity) owner.context).setPopupTextColor(owner.selectedColor);
    }
}
