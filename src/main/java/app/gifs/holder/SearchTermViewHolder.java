/*
 * A search-term tile that opens GIF results for its term when tapped. The click switches a
 * MyAppInputView host from its tag list to its GIF list and, for a non-blank term, builds a new
 * loader and adapter. It then lays the list out by screen orientation, attaches one
 * infinite-scroll listener and loads results.
 */
package app.gifs.holder;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tenor.android.core.model.impl.Tag;
import com.tenor.android.core.util.GifskeyUtils;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;
import com.tenor.android.demo.search.widget.TenorStaggeredGridLayoutManager;

import app.gifs.adapter.GifSearchAdapter;
import app.keyboard.popups.AdapterListener;
import app.keyboard.popups.InfiniteScrollListener;
import decoration.GridSpacingDecoration;
import loader.SearchLoader;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import uicontext.GifsContext;

/**
 * The view holder for suggested search terms' staggered view.
 *
 */
public class SearchTermViewHolder<CTX extends GifsContext> extends StaggeredGridLayoutItemViewHolder<CTX> {

    public final ImageView thumbnail;
    public final TextView title;
    public final ProgressBar progress;
    public Tag tag;
    public CTX host;
    public Context context;
    /**
     * Static, so it is shared by every tile of this class. A listener added by one tile's click is
     * removed by the next click on any tile.
     */
    private static InfiniteScrollListener lastScrollListener;
    /**
     * Constructor.
     *
     * @param v  the root view
     * @param mc the host ui context
     */
    public SearchTermViewHolder(View v, CTX mc) {
        super(v, mc);
        this.host = mc;
        // Read from the host at construction; the tint set below needs it to be non-null.
        this.context = mc.getContext();
        thumbnail = v.findViewById(R.id.cat_imageview);
        title = v.findViewById(R.id.cat_title);
        progress = v.findViewById(R.id.progress);
        progress.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(2131099649), PorterDuff.Mode.MULTIPLY);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasContext()) {
                    // Shows the GIF results of the selected search term.
                    MyAppInputView inputView = (MyAppInputView) host;
                    String searchTerm = tag.getSearchTerm();
                    inputView.tagsRecyclerView.setVisibility(View.GONE);
                    inputView.gifsRecyclerView.setVisibility(View.VISIBLE);
                    inputView.searchHeaderLayout.setVisibility(View.VISIBLE);
                    // The trimmed term is stored before the test. A blank term such as "   " still
                    // sets searchQuery to "", but the earlier loader and adapter are kept.
                    if (!TextUtils.isEmpty(inputView.searchQuery = searchTerm.trim())) {
                        inputView.tabTitleText.setText(inputView.searchQuery);
                        inputView.searchLoader = new SearchLoader(inputView);
                        inputView.gifAdapter = new GifSearchAdapter<>(inputView, inputView);
                        inputView.gifAdapter.adapterListener = new AdapterListener(inputView);
                    }
                    GifSearchAdapter adapter = inputView.gifAdapter;
                    String query = inputView.searchQuery;
                    if (query != null) {
                        adapter.pendingQuery = query;
                    }
                    // 3 survives only if reading the configuration throws. Otherwise portrait
                    // gives 2 columns, and orientation 2 (Configuration.ORIENTATION_LANDSCAPE)
                    // gives 4.
                    int spanCount = 3;
                    try {
                        int orientation = inputView.getResources().getConfiguration().orientation;
                        spanCount = 2;
                        if (orientation == 2) {
                            spanCount = 4;
                        }
                    } catch (Exception e) {
                        // Keeps the default span count.
                    }
                    inputView.staggeredLayoutManager = new TenorStaggeredGridLayoutManager(spanCount, 1);
                    // Each click adds one more decoration to the same RecyclerView and replaces
                    // the previous scroll listener. At 0 dp the spacing is zero.
                    inputView.gifsRecyclerView.addItemDecoration(
                            new GridSpacingDecoration(GifskeyUtils.dpToPx(MyAppInputView.appContext, 0)));
                    inputView.gifsRecyclerView.setAdapter(inputView.gifAdapter);
                    inputView.gifsRecyclerView.setLayoutManager(inputView.staggeredLayoutManager);
                    // Without this removal each click would stack one more InfiniteScrollListener
                    // on the same list.
                    if (lastScrollListener != null) {
                        inputView.gifsRecyclerView.removeOnScrollListener(lastScrollListener);
                    }
                    lastScrollListener = new InfiniteScrollListener(inputView, inputView);
                    inputView.gifsRecyclerView.addOnScrollListener(lastScrollListener);
                    // Runs last, after the adapter, layout manager and scroll listener are
                    // attached to the list.
                    inputView.loadSearchResults(inputView.searchQuery, false);
                }
            }
        });
    }
}
