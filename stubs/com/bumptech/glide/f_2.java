package com.bumptech.glide;

import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.a_2;
import com.bumptech.glide.request.target.Target;

/** Stand-in for Glide's RequestBuilder under the shrunk name com.bumptech.glide.f_2; hands on to the RequestBuilder it wraps. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class f_2 extends a_2 {
    f_2(RequestBuilder builder) {
        super(builder);
    }

    RequestBuilder builder() {
        return (RequestBuilder) options;
    }

    /** apply(options). */
    public f_2 a(a_2 other) {
        options = builder().apply(other.options);
        return this;
    }

    @Override
    public f_2 e(DiskCacheStrategy strategy) {
        super.e(strategy);
        return this;
    }

    @Override
    public f_2 f(int resourceId) {
        super.f(resourceId);
        return this;
    }

    @Override
    public f_2 k(int resourceId) {
        super.k(resourceId);
        return this;
    }

    @Override
    public f_2 s(boolean skip) {
        super.s(skip);
        return this;
    }

    /** into(ImageView). */
    public void F(ImageView view) {
        builder().into(view);
    }

    /** listener: the app's callbacks get the load's target wrapped as y4.h_2. */
    public f_2 G(final com.bumptech.glide.request.f_2 listener) {
        options = builder().listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                return listener.b(e, model, new y4.h_2(target), isFirstResource);
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource,
                                           boolean isFirstResource) {
                return listener.a(resource, model, new y4.h_2(target), dataSource, isFirstResource);
            }
        });
        return this;
    }

    /** load(String). */
    public f_2 H(String url) {
        options = builder().load(url);
        return this;
    }
}
