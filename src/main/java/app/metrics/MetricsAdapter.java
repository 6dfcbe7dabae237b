/*
 * List adapter over Metrics items that reports first as the primary value and fourth as the
 * secondary value, and starts with the selection held in KeyboardSettingsFragment.fontSize.
 */
package app.metrics;

import android.content.Context;

import java.util.List;

import app.settings.ColorListAdapter;
import app.settings.KeyboardSettingsFragment;

public class MetricsAdapter extends ColorListAdapter {
    @Override
    public int getPrimaryValue(Object object) {
        Metrics m = (Metrics) object;
        return m.first;
    }

    @Override
    public int getSecondaryValue(Object object) {
        Metrics m = (Metrics) object;
        return m.fourth;
    }

    public MetricsAdapter(Context c, List l) {
        super(c, l);

        this.selectedIndex = KeyboardSettingsFragment.fontSize;
    }
}
