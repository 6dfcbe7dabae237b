package utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour resource lookup for every API level.
 */
public final class ColorResolver {
    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }
}
