package com.bumptech.glide.request;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

/** Stand-in for Glide's RequestListener under the shrunk name com.bumptech.glide.request.f_2 (b = onLoadFailed, a = onResourceReady). */
public interface f_2 {
    boolean b(GlideException e, Object model, y4.h_2 target, boolean isFirstResource);

    boolean a(Object resource, Object model, y4.h_2 target, DataSource dataSource, boolean isFirstResource);
}
