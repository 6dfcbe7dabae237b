/*
 * Click handler that ignores which view was tapped and always passes one fixed view id to the
 * owning ShapeSettingsFragment's selectTileMode.
 */
package app.colorsettings;

import android.view.View;

public class FifthOptionClickListener implements View.OnClickListener {
    public final ShapeSettingsFragment fragment;

    public FifthOptionClickListener(ShapeSettingsFragment shapeSettingsFragment) {
        fragment = shapeSettingsFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.selectTileMode(2131428240);
    }
}
