package state;

import android.content.Context;

/**
 * Remembers the last value it was given and how often it changed.
 */
public class ValueTracker {
    public Object value;
    public int changes;

    public void track(Object newValue, Context context) {
        if (value == null ? newValue != null : !value.equals(newValue)) {
            value = newValue;
            changes++;
        }
    }
}
