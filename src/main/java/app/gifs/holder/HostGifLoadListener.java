/*
 * The image-load listener paired with ShareableGifViewHolder. It passes only the click-listener
 * context to the weak-reference base. Both callbacks cast the context to GifClickListener, which
 * throws if another type arrives, and leave the views unchanged.
 */
package app.gifs.holder;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.tenor.android.core.loader.WeakRefContentLoaderTaskListener;

import uicontext.GifClickListener;

public class HostGifLoadListener extends WeakRefContentLoaderTaskListener {

    public HostGifLoadListener(ShareableGifViewHolder holder, GifClickListener context) {
        super(context);
    }

    @Override
    public void success(Object context, ImageView imageView, Drawable drawable) {
        GifClickListener loaderContext = (GifClickListener) context;
    }

    @Override
    public void failure(Object context, ImageView imageView, Drawable drawable) {
        GifClickListener loaderContext = (GifClickListener) context;
    }
}
