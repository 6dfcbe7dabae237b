/*
 * Receives the color chosen for the keyboard menu. It shows a confirmation toast, marks the DIY
 * state as changed and stores the color on the shared ColorAdapter. It then saves the color in
 * preferences and applies it through the DIY activity, so the adapter's context must be a
 * TAppDiyActivity.
 */
package adapter;

import android.widget.Toast;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

@SuppressWarnings("unchecked")
public class ColorMenuPickListener implements OnColorPickedListener {
    public final ColorAdapter adapter;

    public ColorMenuPickListener(ColorAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onColorPicked(Object invoker, int color) {
        ColorPickerDialog cd = (ColorPickerDialog) invoker;
        Toast.makeText(adapter.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        OnlineDataState.changed = true;
        adapter.selectedColor = color;
        // The flag records that a custom menu color is saved next to its value; commit below
        // writes both synchronously before the color is applied.
        adapter.prefsEditor.putBoolean("menu_color_check", true);
        adapter.prefsEditor.putInt("menu_color", color);
        adapter.prefsEditor.commit();
        ((TAppDiyActivity) adapter.context).applyMenuColor(adapter.selectedColor);
    }
}
