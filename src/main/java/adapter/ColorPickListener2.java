/*
 * Applies a color chosen in the color picker: it shows a short toast, flags the online data state
 * as changed, stores the color on the adapter and pushes it to the activity's preview.
 */
package adapter;

import android.widget.Toast;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

public class ColorPickListener2 implements OnColorPickedListener {
    public final ColorAdapter host;
    public ColorPickListener2(ColorAdapter host) {
        this.host = host;
    }

    /**
     * The final cast needs host.context to be a TAppDiyActivity; otherwise it throws after the
     * shared state is already updated.
     */
    @Override
    public void onColorPicked(Object dialogFragment, int color) {
        ColorPickerDialog dialog = (ColorPickerDialog) dialogFragment;


        Toast.makeText(host.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        OnlineDataState.changed = true;
        host.selectedColor = color;
        TAppDiyActivity.gifSelectionActive = true;
        ((TAppDiyActivity)host.context).setPreviewColor(color);
    }
}
