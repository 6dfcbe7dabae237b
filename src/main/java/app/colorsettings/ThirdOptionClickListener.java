/*
 * Click handler that sends one constant id to the stored ShapeSettingsFragment's selectShape on
 * every tap.
 */
package app.colorsettings;

import android.view.View;

public class ThirdOptionClickListener implements View.OnClickListener {
    public final ShapeSettingsFragment fragment;

    public ThirdOptionClickListener(ShapeSettingsFragment shapeSettingsFragment) {
        fragment = shapeSettingsFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.selectShape(2131428208);
    }
}
