package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Stand-in for Glide's BaseRequestOptions under the shrunk name com.bumptech.glide.request.a_2; hands on to the options it wraps. */
public class a_2 {
    public BaseRequestOptions<?> options;

    protected a_2(BaseRequestOptions<?> options) {
        this.options = options;
    }

    /** diskCacheStrategy. */
    public a_2 e(DiskCacheStrategy strategy) {
        options = options.diskCacheStrategy(strategy);
        return this;
    }

    /** error(resource id). */
    public a_2 f(int resourceId) {
        options = options.error(resourceId);
        return this;
    }

    /** placeholder(resource id). */
    public a_2 k(int resourceId) {
        options = options.placeholder(resourceId);
        return this;
    }

    /** skipMemoryCache. */
    public a_2 s(boolean skip) {
        options = options.skipMemoryCache(skip);
        return this;
    }
}
