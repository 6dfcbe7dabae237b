// Stand-in for the GIF search SDK's GIF loader (the SDK is not served): loads the address (an
// animated GIF or a still image) into the target view with Glide and tells the listener.
package com.tenor.android.core.loader.gif;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tenor.android.core.loader.GlideTaskParams;
import com.tenor.android.core.loader.IDrawableLoaderTaskListener;

public class GifLoader {
    public static <T extends ImageView> void loadGif(Context context, final GlideTaskParams<T> params) {
        final T view = params.getTarget();
        final IDrawableLoaderTaskListener<T, Drawable> listener = params.getListener();
        Glide.with(context)
                .load(params.getPath())
                .placeholder(new ColorDrawable(params.getPlaceholder()))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        if (listener != null) {
                            listener.failure(view, null);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.success(view, resource);
                        }
                        return false;
                    }
                })
                .into(view);
    }
}
