/*
 * Handles a color chosen in the picker dialog. It confirms with a toast, flags online data as
 * changed, saves the color on the owning ColorAdapter, clears gif_select in that adapter's
 * preferences and recolors the DIY preview with the saved color.
 */
package adapter;

import android.widget.Toast;

import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

public class ColorPickListener implements OnColorPickedListener {
    public final ColorAdapter colorAdapter;

    @Override
    public void onColorPicked(Object obj, int i) {
        Toast.makeText(this.colorAdapter.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        OnlineDataState.changed = true;
        this.colorAdapter.selectedColor = i;
        this.colorAdapter.prefsEditor.putBoolean("gif_select", false);
        // commit writes synchronously, so the cleared flag is stored before the preview is
        // recolored.
        this.colorAdapter.prefsEditor.commit();
        TAppDiyActivity.applyPreviewColor(this.colorAdapter.selectedColor);
    }

    public ColorPickListener(ColorAdapter colorAdapter) {
        this.colorAdapter = colorAdapter;
    }
}
