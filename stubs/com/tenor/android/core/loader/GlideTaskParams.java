// Stand-in for the GIF search SDK's image-load parameters (the SDK is not served): the target view,
// the address to load, a placeholder colour and the listener.
package com.tenor.android.core.loader;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class GlideTaskParams<T extends ImageView> {
    private final T target;
    private final String path;
    private int placeholder = Color.TRANSPARENT;
    private IDrawableLoaderTaskListener<T, Drawable> listener;

    public GlideTaskParams(T target, String path) {
        this.target = target;
        this.path = path;
    }

    public T getTarget() {
        return target;
    }

    public String getPath() {
        return path;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    /** A colour such as "#3a7bd5"; an empty or unreadable one leaves the placeholder clear. */
    public GlideTaskParams<T> setPlaceholder(String colorHex) {
        try {
            placeholder = Color.parseColor(colorHex);
        } catch (RuntimeException e) {
            placeholder = Color.TRANSPARENT;
        }
        return this;
    }

    public IDrawableLoaderTaskListener<T, Drawable> getListener() {
        return listener;
    }

    public GlideTaskParams<T> setListener(IDrawableLoaderTaskListener<T, Drawable> listener) {
        this.listener = listener;
        return this;
    }
}
