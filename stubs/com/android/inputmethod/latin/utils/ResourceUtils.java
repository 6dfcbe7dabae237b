// Stand-in for the keyboard engine's resource helpers (com.android.inputmethod.latin.utils, not
// served): the default keyboard width.
package com.android.inputmethod.latin.utils;

import android.content.res.Resources;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** The default keyboard width: the full width of the screen, in pixels. */
    public static int b(Resources res) {
        return res.getDisplayMetrics().widthPixels;
    }
}
