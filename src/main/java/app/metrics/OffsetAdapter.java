/*
 * List adapter over Offset items whose primary value is the offset itself, starting with the
 * selection held in KeyboardSettingsFragment.iconSize.
 */
package app.metrics;

import android.content.Context;

import java.util.List;

import app.settings.ColorListAdapter;
import app.settings.KeyboardSettingsFragment;

public class OffsetAdapter extends ColorListAdapter {
    @Override
    public int getPrimaryValue(Object object) {
        // An item that is not an Offset throws ClassCastException here.
        Offset o = (Offset) object;
        return o.value;
    }

    @Override
    public int getSecondaryValue(Object object) {
        // Only checks the item type; an offset has no secondary value.
        Offset o = (Offset) object;
        return 0;
    }

    public OffsetAdapter(Context c, List l) {
        super(c, l);

        this.selectedIndex = KeyboardSettingsFragment.iconSize;
    }
}
