package com.bumptech.glide.request;

/** Stand-in for Glide's RequestOptions under the shrunk name com.bumptech.glide.request.g_2; hands on to RequestOptions. */
public final class g_2 extends a_2 {
    private g_2(RequestOptions options) {
        super(options);
    }

    /** RequestOptions.placeholderOf(resource id). */
    public static g_2 y(int resourceId) {
        return new g_2(RequestOptions.placeholderOf(resourceId));
    }
}
