// Stand-in for the GIF search SDK's UI helper (the SDK is not served): density-independent pixels
// to pixels.
package com.tenor.android.core.util;

import android.content.Context;

public class AbstractUIUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
