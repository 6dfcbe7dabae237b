/*
 * Saves and applies a menu colour picked with the second colour-settings adapter, as
 * MenuColorListener does for the first. After the toast and change flag it stores the colour,
 * writes menu_color and menu_color_check as true in one commit, and then has the editor activity
 * apply the colour to the menu.
 */
package adapter;

import android.widget.Toast;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

public class SecondaryMenuColorListener implements OnColorPickedListener {

    public final ColorSettingsAdapter2 owner;

    public SecondaryMenuColorListener(ColorSettingsAdapter2 owner) {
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
