// Stand-in for the GIF search SDK's image-load listener (the SDK is not served).
package com.tenor.android.core.loader;

public interface IDrawableLoaderTaskListener<V, D> {
    void success(V view, D drawable);

    void failure(V view, D error);
}
