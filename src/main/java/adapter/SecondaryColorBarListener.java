/*
 * Does for the second colour-settings adapter what ColorBarListener does for the first: confirms
 * the pick, flags the theme data as changed, stores the colour and passes it to the editor
 * activity. Outside compact mode it also updates the popup-text and preview colours, each only
 * while its override flag, raised by the matching pop-text or hint listener, is still false. Both
 * preference writes are committed together.
 */
package adapter;

import android.widget.Toast;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

public class SecondaryColorBarListener implements OnColorPickedListener {

    public final ColorSettingsAdapter2 owner;

    public SecondaryColorBarListener(ColorSettingsAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onColorPicked(Object pickerView, int color) {
        ColorPickerDialog pickerView1 = (ColorPickerDialog) pickerView;

        Toast.makeText(owner.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        OnlineDataState.changed = true;

        owner.selectedColor = color;
        ((TAppDiyActivity)owner.context).selectColor(owner.selectedColor);

        if (!TAppDiyActivity.compactMode) {
            if (!TAppDiyActivity.bgSelectionActive) {
                // The raw color argument is written here; it is the same value just stored in
                // owner.selectedColor.
                owner.prefsEditor.putInt("colorBarPopTextPosition", color);
                ((TAppDiyActivity) owner.context).setPopupTextColor(owner.selectedColor);
            }

            if (!TAppDiyActivity.gifSelectionActive) {
                owner.prefsEditor.putInt("colorBarHintPosition", color);
                ((TAppDiyActivity) owner.context).setPreviewColor(owner.selectedColor);
            }

            owner.prefsEditor.commit();
        }
    }
}
