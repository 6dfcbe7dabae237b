/*
 * List adapter over Spacing items that reports first as the primary value and fourth as the
 * secondary value, and starts with the selection held in KeyboardSettingsFragment.borderColor.
 */
package app.metrics;

import android.content.Context;

import java.util.List;

import app.settings.ColorListAdapter;
import app.settings.KeyboardSettingsFragment;

public class SpacingAdapter extends ColorListAdapter {
    @Override
    public int getPrimaryValue(Object object) {
        Spacing m = (Spacing) object;
        return m.first;
    }

    @Override
    public int getSecondaryValue(Object object) {
        Spacing m = (Spacing) object;
        return m.fourth;
    }

    public SpacingAdapter(Context c, List l) {
        super(c, l);

        this.selectedIndex = KeyboardSettingsFragment.borderColor;
    }
}
