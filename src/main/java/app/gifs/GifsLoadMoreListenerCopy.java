/*
 * Asks the activity for more GIFs when a downward scroll brings the last visible item within three
 * rows of the end, using span count times three. loadingMore is set before loadGifs() runs, so no
 * second request starts while it stays true.
 */
package app.gifs;

import androidx.recyclerview.widget.RecyclerView;

import com.tenor.android.core.util.AbstractLayoutManagerUtils;
import com.tenor.android.core.weakref.WeakRefOnScrollListener;

import picture.myphoto.keyboard.myphotokeyboard.main.gifsapp.TAppGifsActivity;

public class GifsLoadMoreListenerCopy extends WeakRefOnScrollListener<TAppGifsActivity> {
    public final TAppGifsActivity activity;

    public GifsLoadMoreListenerCopy(TAppGifsActivity src, TAppGifsActivity host) {
        super(host);
        // src supplies all state read in onScrolled; host goes only to the weak-reference
        // superclass.
        activity = src;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0) {
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
            int lastVisibleItem = AbstractLayoutManagerUtils.findLastVisibleItemPosition(activity.layoutManager);
            // With 3 spans, 40 items and last visible 30, 40 <= 9 + 30 fails, so nothing loads
            // yet.
            if (!activity.loadingMore && totalItemCount <= (AbstractLayoutManagerUtils.getSpanCount(recyclerView.getLayoutManager()) * 3) + lastVisibleItem) {
                activity.loadingMore = true;
                activity.loadGifs(activity.searchTerm, true);
            }
        }
    }
}
