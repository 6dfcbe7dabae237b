/*
 * Handles a colour chosen in the picker for the first colour-settings adapter: a toast confirms
 * it, the online theme data is flagged as changed, and the colour is stored on the adapter and
 * passed to the editor activity. Outside compact mode it also becomes the popup-text colour and
 * the preview colour, each only while its override flag is still false. PopTextColorListener and
 * HintColorListener raise those flags, so a colour chosen there directly is not overwritten here.
 * Both preference writes go out in one commit.
 */
package adapter;

import android.widget.Toast;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

public class ColorBarListener implements OnColorPickedListener {

    public final ColorSettingsAdapter owner;

    public ColorBarListener(ColorSettingsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onColorPicked(Object pickerView, int color) {
        ColorPickerDialog pickerView1 = (ColorPickerDialog) pickerView;

        Toast.makeText(owner.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        OnlineDataState.changed = true;

        // The owner's context must be the editor activity, or the casts below throw
        // ClassCastException.
        owner.selectedColor = color;
        ((TAppDiyActivity)owner.context).selectColor(color);

        if (!TAppDiyActivity.compactMode) {
            if (!TAppDiyActivity.bgSelectionActive) {
                owner.prefsEditor.putInt("colorBarPopTextPosition", owner.selectedColor);
                ((TAppDiyActivity) owner.context).setPopupTextColor(owner.selectedColor);
            }

            if (!TAppDiyActivity.gifSelectionActive) {
                owner.prefsEditor.putInt("colorBarHintPosition", owner.selectedColor);
                ((TAppDiyActivity) owner.context).setPreviewColor(owner.selectedColor);
            }
            owner.prefsEditor.commit();
        }
    }
}
