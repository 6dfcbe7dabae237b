/*
 * Saves and applies a menu colour chosen in the picker for the first colour-settings adapter.
 * After the toast and change flag, the colour is stored on the adapter, written as menu_color with
 * menu_color_check set true in one commit, and only then applied to the menu by the editor
 * activity.
 */
package adapter;

import android.widget.Toast;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

public class MenuColorListener implements OnColorPickedListener {

    public final ColorSettingsAdapter owner;

    public MenuColorListener(ColorSettingsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onColorPicked(Object pickerView, int color) {
        ColorPickerDialog pickerView1 = (ColorPickerDialog) pickerView;

        Toast.makeText(owner.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        OnlineDataState.changed = true;

        owner.selectedColor = color;
        owner.prefsEditor.putBoolean("menu_color_check", true);
        owner.prefsEditor.putInt("menu_color", owner.selectedColor);
        owner.prefsEditor.commit();

        ((TAppDiyActivity) owner.context).applyMenuColor(owner.selectedColor);
    }
}
