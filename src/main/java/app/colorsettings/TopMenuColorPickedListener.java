/*
 * Takes the colour chosen in the dialog from TopMenuClickListener. It shows a short toast
 * (duration 0), stores the value through ThemeManager.setTopMenuColor, and asks the fragment's
 * controller to redraw.
 */
package app.colorsettings;

import android.widget.Toast;

import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

import theme.ThemeManager;

public class TopMenuColorPickedListener implements OnColorPickedListener {
    public final TopMenuFragment fragment;

    public TopMenuColorPickedListener(TopMenuFragment topMenuFragment) {
        fragment = topMenuFragment;
    }

    @Override
    public void onColorPicked(Object obj, int i) {
        Toast.makeText(fragment.context, "Color Successfully Set", 0).show();
        ThemeManager.getInstance().setTopMenuColor(i);
        fragment.controller.applyThemeToViews();
    }
}
