package compat;

import android.view.View;

import java.util.WeakHashMap;

/**
 * Per-view extras, and the scroll offset of a view.
 */
public class ViewCompat {
    public static final WeakHashMap<View, ViewCompatTag> tagMap = new WeakHashMap<>();

    public static class ScrollOffsetCompat {
        public static float getOffset(View view) {
            return view.getScrollY();
        }
    }
}
