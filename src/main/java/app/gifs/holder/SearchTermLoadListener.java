/*
 * Hides a search-term tile's progress spinner when the tile's thumbnail load ends. It holds the
 * SearchTermViewHolder directly and gives the host context to the weak-reference base.
 */
package app.gifs.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.tenor.android.core.loader.WeakRefContentLoaderTaskListener;

import uicontext.GifsContext;

/**
 * The listener for the image load task of a search term item
 */
public class SearchTermLoadListener extends WeakRefContentLoaderTaskListener {
    public final SearchTermViewHolder holder;

    /**
     * Constructor.
     *
     * @param context     the host context
     */
    public SearchTermLoadListener(SearchTermViewHolder holder, GifsContext context) {
        super(context);
        this.holder = holder;
    }

    @Override
    public void success(Object context, ImageView iv, Drawable drawable) {
        @SuppressWarnings("unused")
        GifsContext loaderContext = (GifsContext) context;
        // The success path and the failure path both hide the spinner, so a failed thumbnail never
        // leaves it spinning. The context must be a GifsContext or the cast throws.
        holder.progress.setVisibility(View.GONE);
    }

    @Override
    public void failure(Object context, ImageView iv, Drawable drawable) {
        @SuppressWarnings("unused")
        GifsContext loaderContext = (GifsContext) context;
        holder.progress.setVisibility(View.GONE);
    }
}
