package com.bumptech.glide.load.engine;

/** Stand-in for Glide's DiskCacheStrategy constants under the shrunk name com.bumptech.glide.load.engine.i_2. */
public final class i_2 {
    public static final DiskCacheStrategy b = DiskCacheStrategy.NONE;
    public static final DiskCacheStrategy d = DiskCacheStrategy.RESOURCE;
}
