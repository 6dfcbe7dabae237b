/*
 * Click handler that forwards every tap, regardless of the view, to
 * ShapeSettingsFragment.selectShape with its own fixed id constant.
 */
package app.colorsettings;

import android.view.View;

public class FourthOptionClickListener implements View.OnClickListener {
    public final ShapeSettingsFragment fragment;

    public FourthOptionClickListener(ShapeSettingsFragment shapeSettingsFragment) {
        fragment = shapeSettingsFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.selectShape(2131428209);
    }
}
