/*
 * Receives the colour from the dialog that TopColorClickListener opens. It shows a short toast
 * (duration 0), stores the colour as the key colour in ThemeManager, and redraws through the
 * fragment's controller; the source object is ignored.
 */
package app.colorsettings;

import android.widget.Toast;

import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

import theme.ThemeManager;

public class TopColorPickedListener implements OnColorPickedListener {
    public final KeyColorFragment fragment;

    public TopColorPickedListener(KeyColorFragment keyColorFragment) {
        fragment = keyColorFragment;
    }

    @Override
    public void onColorPicked(Object obj, int i) {
        Toast.makeText(fragment.context, "Color Successfully Set", 0).show();
        ThemeManager.getInstance().setKeyColor(i);
        fragment.controller.applyThemeToViews();
    }
}
