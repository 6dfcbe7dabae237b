package adapter;

import android.widget.Toast;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

/**
 * Applies a picked color to the key text and, unless locked, to the pop-up text and hint colors.
 */
@SuppressWarnings("unchecked")
public class ColorTextPickListener implements OnColorPickedListener {
    public final ColorAdapter adapter;

    public ColorTextPickListener(ColorAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onColorPicked(Object invoker, int color) {
        ColorPickerDialog cd = (ColorPickerDialog) invoker;
        Toast.makeText(adapter.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        OnlineDataState.changed = true;
        adapter.selectedColor = color;
        ((TAppDiyActivity) adapter.context).selectColor(color);
        // Compact mode skips both the pop-up text and hint updates and the commit. Each of the two
        // is also skipped once its own picker was used, but selectColor above runs in every case.
        if (!TAppDiyActivity.compactMode) {
            if (!TAppDiyActivity.bgSelectionActive) {
                adapter.prefsEditor.putInt("colorBarPopTextPosition", color);
                ((TAppDiyActivity) adapter.context).setPopupTextColor(adapter.selectedColor);
            }
            if (!TAppDiyActivity.gifSelectionActive) {
                adapter.prefsEditor.putInt("colorBarHintPosition", color);
                ((TAppDiyActivity) adapter.context).setPreviewColor(adapter.selectedColor);
            }
            adapter.prefsEditor.commit();
        }
    }
}
