/*
 * Handles a colour picked for the second colour-settings adapter by confirming with a toast,
 * flagging the theme data as changed and storing the colour on the adapter. It then writes
 * gif_select as false and commits before handing the colour to the activity's static
 * applyPreviewColor, so no activity instance is needed here.
 */
package adapter;

import android.widget.Toast;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

public class GifSelectListener implements OnColorPickedListener {

    public final ColorSettingsAdapter2 owner;

    public GifSelectListener(ColorSettingsAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onColorPicked(Object pickerView, int color) {
        ColorPickerDialog pickerView1 = (ColorPickerDialog) pickerView;

        Toast.makeText(owner.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        OnlineDataState.changed = true;

        owner.selectedColor = color;
        owner.prefsEditor.putBoolean("gif_select", false);
        owner.prefsEditor.commit();

        TAppDiyActivity.applyPreviewColor(owner.selectedColor);
    }
}
