// Stand-in for the GIF search SDK's image-load listener that holds its host weakly (the SDK is not
// served): the host's success or failure is called only while the host is alive.
package com.tenor.android.core.loader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public abstract class WeakRefContentLoaderTaskListener<CTX, T extends ImageView>
        implements IDrawableLoaderTaskListener<T, Drawable> {
    private final WeakReference<CTX> ref;

    public WeakRefContentLoaderTaskListener(CTX context) {
        ref = new WeakReference<>(context);
    }

    public abstract void success(CTX context, T view, Drawable drawable);

    public abstract void failure(CTX context, T view, Drawable error);

    @Override
    public void success(T view, Drawable drawable) {
        CTX context = ref.get();
        if (context != null) {
            success(context, view, drawable);
        }
    }

    @Override
    public void failure(T view, Drawable error) {
        CTX context = ref.get();
        if (context != null) {
            failure(context, view, error);
        }
    }
}
