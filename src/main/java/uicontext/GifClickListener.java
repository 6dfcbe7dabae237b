package uicontext;

import android.content.Context;

import com.tenor.android.core.response.BaseError;
import com.tenor.android.core.response.impl.GifsResponse;

/**
 * The screen that hosts a grid of GIF results (the GIF screen, the keyboard's GIF panel): the GIF
 * cells are bound to it, and SearchLoader hands it each page of results, or the failure. The flag
 * tells a further page from a first one.
 */
public interface GifClickListener {
    Context getContext();

    void onGifsLoaded(GifsResponse response, boolean isLoadMore);

    void onGifsError(BaseError error, boolean isLoadMore);
}
