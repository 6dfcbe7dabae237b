package androidx.appcompat.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

/** Stand-in for AndroidX ResourceManagerInternal under the shrunk name androidx.appcompat.widget.m0_2; hands on to it. */
@SuppressLint("RestrictedApi")
public final class m0_2 {
    private static final m0_2 INSTANCE = new m0_2();

    public static m0_2 d() {
        return INSTANCE;
    }

    public Drawable f(Context context, int resId) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }
}
