package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

/** Stand-in for Glide's entry point (Glide.with) under the shrunk name com.bumptech.glide.b_2; hands on to Glide. */
public final class b_2 {
    public static g_2 d(Activity activity) {
        return new g_2(Glide.with(activity));
    }

    public static g_2 e(Context context) {
        return new g_2(Glide.with(context));
    }

    public static g_2 f(Context context) {
        return new g_2(Glide.with(context));
    }
}
