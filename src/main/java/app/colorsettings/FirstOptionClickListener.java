/*
 * Click handler that ignores the clicked view and hands one fixed id to selectShape on the
 * ShapeSettingsFragment given at construction.
 */
package app.colorsettings;

import android.view.View;

public class FirstOptionClickListener implements View.OnClickListener {
    public final ShapeSettingsFragment fragment;

    public FirstOptionClickListener(ShapeSettingsFragment shapeSettingsFragment) {
        fragment = shapeSettingsFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.selectShape(2131428207);
    }
}
