/*
 * Click listener that selects a tile mode on the owning shape settings fragment, always passing
 * the same fixed view ID.
 */
package app.colorsettings;

import android.view.View;

public class SettingsButtonClickListener implements View.OnClickListener {
    public final ShapeSettingsFragment owner;

    public SettingsButtonClickListener(ShapeSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.selectTileMode(2131428241);
    }
}
