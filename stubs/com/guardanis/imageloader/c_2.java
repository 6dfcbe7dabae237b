package com.guardanis.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Stand-in for the guardanis ImageLoader's ImageRequest (not served) under the shrunk name c_2:
 * create(target), setTargetUrl, execute. It loads through Glide.
 */
public final class c_2 {
    final ImageView target;
    String url;

    c_2(ImageView target) {
        this.target = target;
    }

    /** create(target). */
    public static c_2 a(ImageView target) {
        return new c_2(target);
    }

    /** setTargetUrl. */
    public c_2 j(String url) {
        this.url = url;
        return this;
    }

    /** execute. */
    public void b() {
        Glide.with(target.getContext()).load(url).into(target);
    }
}
