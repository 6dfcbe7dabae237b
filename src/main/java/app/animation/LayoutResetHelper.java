/*
 * Resets a FrameLayout by setting its background color, removing all of its child views and then
 * setting the given visibility.
 */
package app.animation;

import android.widget.FrameLayout;

public final class LayoutResetHelper {
    public static void resetLayout(FrameLayout holder, int background, int visibility) {
        holder.setBackgroundColor(background);
        holder.removeAllViews();
        holder.setVisibility(visibility);
    }
}
