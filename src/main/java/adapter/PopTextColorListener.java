/*
 * Applies a colour picked for popup text with the first colour-settings adapter: toast, change
 * flag, colour kept on the adapter, then set as the activity's popup-text colour without touching
 * preferences.
 */
package adapter;

import android.widget.Toast;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

public class PopTextColorListener implements OnColorPickedListener {

    public final ColorSettingsAdapter owner;

    public PopTextColorListener(ColorSettingsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onColorPicked(Object pickerView, int color) {
        ColorPickerDialog pickerView1 = (ColorPickerDialog) pickerView;

        Toast.makeText(owner.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        OnlineDataState.changed = true;

        owner.selectedColor = color;
        // With this flag raised, ColorBarListener and SecondaryColorBarListener stop overwriting
        // the popup-text colour.
        TAppDiyActivity.bgSelectionActive = true;

        ((TAppDiyActivity) owner.context).setPopupTextColor(owner.selectedColor);
    }
}
