/*
 * Receives a colour from the colour picker dialog and confirms it with a short toast (duration 0
 * is LENGTH_SHORT). It flags the online data as changed, stores the colour on the owning
 * ColorAdapter and passes it to the hosting TAppDiyActivity as the popup text colour.
 */
package adapter;

import android.widget.Toast;

import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

public class ColorPickedListener implements OnColorPickedListener {

    public final ColorAdapter owner;

    public ColorPickedListener(ColorAdapter panel) {
        this.owner = panel;
    }

    @Override
    public void onColorPicked(Object obj, int color) {
        Toast.makeText(this.owner.context, "Color Successfully Set", 0).show();
        OnlineDataState.changed = true;
        ColorAdapter panel = this.owner;
        panel.selectedColor = color;
        // The cast in the next statement requires the adapter's context to be a TAppDiyActivity;
        // any other context throws ClassCastException.
        TAppDiyActivity.bgSelectionActive = true;
        ((TAppDiyActivity) panel.context).setPopupTextColor(color);
    }
}
