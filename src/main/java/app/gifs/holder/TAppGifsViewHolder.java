/*
 * A tag tile in the GIFs activity that opens search results for its tag when tapped. The tap goes
 * through the TagClickListener to its TAppGifsActivity. Offline, it only shows the offline layout.
 * Online, it swaps the tag layout for the results layout, rebuilds the loader and adapter for a
 * non-blank term, sets a two-column staggered grid with a load-more scroll listener and loads
 * GIFs.
 */
package app.gifs.holder;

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

import app.gifs.GifsLoadMoreListenerCopy;
import app.gifs.adapter.GifsTagAdapter;
import app.gifs.adapter.ResultsAdapter;
import app.helpers.AppUtils;
import decoration.GridSpacingDecoration;
import loader.SearchLoader;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.gifsapp.TAppGifsActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.gifsapp.TAppGifsActivity.ActivityRef;
import uicontext.GifsContext;

public class TAppGifsViewHolder<CTX extends GifsContext> extends StaggeredGridLayoutItemViewHolder<CTX> {

    public final ImageView thumbnail;
    public final TextView title;
    public final ProgressBar progress;
    public Tag tag;
    public GifsTagAdapter.TagClickListener callback;

    public TAppGifsViewHolder(View v, CTX mc, GifsTagAdapter adapter, TAppGifsActivity activity,
                              GifsTagAdapter.TagClickListener callback) {
        super(v, mc);
        thumbnail = v.findViewById(R.id.cat_imageview);
        title = v.findViewById(R.id.cat_title);
        progress = v.findViewById(R.id.progress);
        // Tints the spinner with a colour resource, using MULTIPLY so the drawable's alpha is
        // kept.
        progress.getIndeterminateDrawable().setColorFilter(getContext().getResources()
                .getColor(2131099649), PorterDuff.Mode.MULTIPLY);
        this.callback = callback;
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasContext()) {
                    // Opens the search term selected.
                    GifsTagAdapter.TagClickListener listener = TAppGifsViewHolder.this.callback;
                    String searchTerm = tag.getSearchTerm();
                    // The callback must be a TAppGifsActivity.ActivityRef or the cast throws; its
                    // this$0 gives the activity whose views change.
                    TAppGifsActivity host = ((ActivityRef) listener).this$0;
                    // When no network is available, the tap changes nothing but the offline
                    // layout.
                    if (!AppUtils.isNetworkAvailable(host.getContext())) {
                        host.showOfflineLayout();
                    } else {
                        host.gifsLayout.setVisibility(View.GONE);
                        host.tabResultsLayout.setVisibility(View.VISIBLE);
                        host.subsectionLayout.setVisibility(View.VISIBLE);
                        // The trimmed term is stored before the test, so a blank tag sets
                        // searchTerm to "" but keeps the previous loader and adapter.
                        if (!TextUtils.isEmpty(host.searchTerm = searchTerm.trim())) {
                            host.searchTitleView.setText(host.searchTerm);
                            host.gifsRequester = new SearchLoader(host);
                            host.gifAdapter = new ResultsAdapter<>(host);
                        }
                        ResultsAdapter adapter = host.gifAdapter;
                        String query = host.searchTerm;
                        if (query != null) {
                            adapter.searchTerm = query;
                        }
                        // Always two columns here, whatever the orientation.
                        host.layoutManager = new TenorStaggeredGridLayoutManager(2, 1);
                        // Each click adds one more decoration to the same RecyclerView and
                        // replaces its scroll listeners. At 0 dp the spacing is zero.
                        host.listRecyclerView.addItemDecoration(
                                new GridSpacingDecoration(GifskeyUtils.dpToPx(host, 0)));
                        host.listRecyclerView.setAdapter(host.gifAdapter);
                        host.listRecyclerView.setLayoutManager(host.layoutManager);
                        // This clears every scroll listener on the list, including any added
                        // elsewhere, so exactly one GifsLoadMoreListenerCopy remains.
                        host.listRecyclerView.clearOnScrollListeners();
                        host.listRecyclerView.addOnScrollListener(new GifsLoadMoreListenerCopy(host, host));
                        // Loading starts only after the adapter, layout manager and listener are
                        // in place.
                        host.loadGifs(host.searchTerm, false);
                    }
                }
            }
        });
    }

}
