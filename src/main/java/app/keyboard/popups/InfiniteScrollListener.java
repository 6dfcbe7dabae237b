package app.keyboard.popups;

import androidx.recyclerview.widget.RecyclerView;

import com.tenor.android.core.util.AbstractLayoutManagerUtils;

import java.lang.ref.WeakReference;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

/**
 * Pages a GIF result list: scrolling down to within three rows of its end loads the next page of
 * the input view's query. The owner is held weakly; once it is gone the listener does nothing.
 */
public class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    public final WeakReference<MyAppInputView> owner;
    public final MyAppInputView inputView;

    public InfiniteScrollListener(MyAppInputView owner, MyAppInputView inputView) {
        this.owner = new WeakReference<>(owner);
        this.inputView = inputView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0 || owner.get() == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int itemCount = manager.getItemCount();
        int lastVisible = AbstractLayoutManagerUtils.findLastVisibleItemPosition(manager);
        int spanCount = AbstractLayoutManagerUtils.getSpanCount(manager);
        if (!inputView.isLoadingMore && itemCount <= spanCount * 3 + lastVisible) {
            // Set before the request so further scrolls do not ask for the same page again.
            inputView.isLoadingMore = true;
            inputView.loadSearchResults(inputView.searchQuery, true);
        }
    }
}
