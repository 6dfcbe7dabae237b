package com.bumptech.glide;

import android.net.Uri;

import java.io.File;

/** Stand-in for Glide's RequestManager under the shrunk name com.bumptech.glide.g_2; hands on to the RequestManager it wraps. */
public final class g_2 {
    final RequestManager manager;

    g_2(RequestManager manager) {
        this.manager = manager;
    }

    /** asBitmap. */
    public f_2 c() {
        return new f_2(manager.asBitmap());
    }

    /** load(Uri). */
    public f_2 f(Uri uri) {
        return new f_2(manager.load(uri));
    }

    /** load(File). */
    public f_2 g(File file) {
        return new f_2(manager.load(file));
    }

    /** load(resource id). */
    public f_2 h(int resourceId) {
        return new f_2(manager.load(resourceId));
    }

    /** load(String). */
    public f_2 i(String url) {
        return new f_2(manager.load(url));
    }
}
