/*
 * Shows GIF search results in a RecyclerView built from AbstractRVItem entries, whose type picks
 * the row. Type 0 is a full-width no-result placeholder, type 1 is a full-span search-suggestion
 * row, and any other type is a GIF cell. insert either replaces or appends results: a fresh search
 * keeps only the type-1 rows, and falls back to noResultItem when it returns nothing.
 * onBindViewHolder sizes each GIF cell from heightCache, or on a miss through a pre-draw listener
 * that reports back via cacheHeight, then loads the tiny GIF rendition. The cache is emptied on
 * every fresh insert, so heights from an older search are not reused.
 */
package app.gifs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tenor.android.core.loader.GlideTaskParams;
import com.tenor.android.core.loader.gif.GifLoader;
import com.tenor.android.core.model.impl.Result;
import com.tenor.android.core.util.AbstractListUtils;
import com.tenor.android.core.widget.adapter.AbstractRVItem;
import com.tenor.android.core.widget.adapter.ListRVAdapter;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

import java.util.List;
import java.util.Map;
import java.util.Stack;

import sizecache.HeightCacheListener;
import collection.KeyValueMap;
import app.gifs.holder.HostGifLoadListener;
import app.keyboard.popups.AdapterListener;
import app.gifs.holder.HostResizePreDrawListener;
import app.gifs.holder.PlaceholderViewHolder;
import app.gifs.holder.SearchSuggestionViewHolder;
import app.gifs.holder.ShareableGifViewHolder;
import item.GifResultItem;
import uicontext.GifClickListener;
import view.SearchView2;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

/**
 * The constructor's ref is cast to GifClickListener every time a holder is created, so the CTX
 * bound is what keeps those casts from failing.
 */
public class GifSearchAdapter<CTX extends GifClickListener> extends ListRVAdapter implements HeightCacheListener
{
    public interface SearchListener
    {

    }

    /**
     * Pixel heights of GIF cells keyed by result id. cacheHeight fills it and onBindViewHolder
     * reads it; the no-result path and every non-isMore insert empty it.
     */
    public final Map<String, Integer> heightCache = new KeyValueMap<>();
    public SearchListener listener;
    public AdapterListener adapterListener;
    public SearchView2.SuggestionClickListener suggestionClickListener;
    /**
     * Query handed to the suggestion row. It is read only in onCreateViewHolder, not on bind, so
     * it must be set before that row's holder is created.
     */
    public String pendingQuery;
    /**
     * Shared static row whose type 1 maps to SearchSuggestionViewHolder; insert keeps type-1 rows
     * when a fresh search clears the list.
     */
    public static final AbstractRVItem searchPivotItem = new AbstractRVItem(1, "ID_ITEM_SEARCH_PIVOT") {};
    /**
     * Shared static row whose type 0 maps to PlaceholderViewHolder; insert makes it the only row
     * when a fresh search yields no items.
     */
    public static final AbstractRVItem noResultItem = new AbstractRVItem(0, "ID_ITEM_NO_RESULT") {};

    public GifSearchAdapter(CTX ref, SearchListener listener)
    {
        super(ref);
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        return getList().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final StaggeredGridLayoutItemViewHolder itemViewHolder;
        switch (viewType)
        {
            case 0:
                itemViewHolder = new PlaceholderViewHolder<>(inflater.inflate(R.layout.tapp_gifs_placeholder_layout, parent, false), (GifClickListener) getRef());
                break;

            case 1:
                // The suggestion row spans every grid column and receives its click listener and
                // suggestions here, at creation time; onBindViewHolder leaves it untouched.
                final SearchSuggestionViewHolder sVH = new SearchSuggestionViewHolder<>(inflater.inflate(R.layout.tapp_gifs_search_suggestion_layout, parent, false), (GifClickListener) getRef());
                itemViewHolder = sVH;
                itemViewHolder.setFullSpan(true);
                sVH.suggestionList.setOnSearchSuggestionClickListener(suggestionClickListener);
                sVH.loadSuggestions(pendingQuery);
                break;

            default:
                itemViewHolder = new ShareableGifViewHolder<>(inflater.inflate(R.layout.tapp_gifs_gif_layout, parent, false), (GifClickListener) getRef(), listener);
                break;
        }
        return itemViewHolder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void insert(List items, boolean isMore)
    {
        // An empty fresh result resets the list to the single noResultItem. An empty isMore page
        // skips this branch and, since the append below needs a non-empty list, changes nothing.
        if (AbstractListUtils.isEmpty(items) && !isMore)
        {
            clearList();
            heightCache.clear();
            getList().add(noResultItem);
            notifyDataSetChanged();
        }
        else
        {
            // A fresh search removes every row whose type is not 1. For example [pivot, gif, gif]
            // becomes [pivot], so the new results are appended after the pivot.
            if (!isMore)
            {
                // drop everything except the search pivot row
                threadSafeRemove(new IThreadSafeConditions()
                {
                    @Override
                    public boolean removeIf(Object object)
                    {
                        return ((AbstractRVItem) object).getType() != 1;
                    }

                    @Override
                    public void onItemsRemoved(Stack removedSet)
                    {

                    }
                });
                heightCache.clear();
            }
            // Only the first element is checked for GifResultItem; if it is not one, the whole
            // list is skipped.
            if (!AbstractListUtils.isEmpty(items) && items.get(0) instanceof GifResultItem)
            {
                // positionStart is read before addAll. For example, 20 existing rows plus a
                // 10-item page notifies an insert of 10 rows starting at 20.
                final int positionStart = getItemCount();
                getList().addAll(items);
                if (!isMore)
                {
                    notifyDataSetChanged();
                }
                else
                {
                    notifyItemRangeInserted(positionStart, items.size());
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // The item's own type is returned, so it lines up with the switch in onCreateViewHolder.
        return ((AbstractRVItem) getList().get(position)).getType();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final StaggeredGridLayoutItemViewHolder itemViewHolder = (StaggeredGridLayoutItemViewHolder) holder;
        if (itemViewHolder instanceof SearchSuggestionViewHolder)
        {

        }
        else if (itemViewHolder instanceof PlaceholderViewHolder)
        {
            ((PlaceholderViewHolder<?>) itemViewHolder).setFullWidthWithHeight();
        }
        else if (itemViewHolder instanceof ShareableGifViewHolder)
        {
            final ShareableGifViewHolder<?> gifHolder = (ShareableGifViewHolder<?>) itemViewHolder;
            if (getList().get(position) instanceof GifResultItem)
            {
                final GifResultItem resultItem = (GifResultItem) getList().get(position);
                if (resultItem.result instanceof Result)
                {
                    // A cache hit applies the stored height directly, with no pre-draw measuring.
                    if (heightCache.containsKey(resultItem.getId()))
                    {
                        gifHolder.setHeightInPixel(heightCache.get(resultItem.getId()));
                    }
                    else
                    {
                        // On a cache miss the adapter becomes the holder's size listener. If a
                        // GIF_TINY rendition exists, a pre-draw listener resizes the host view
                        // from that rendition's aspect ratio.
                        gifHolder.sizeListener = this;
                        final Result result = ((Result) resultItem.result);
                        if (result != null && gifHolder.hasContext() && !AbstractListUtils.isEmpty(result.getMedias())
                                && result.getMedias().get(0).get("GIF_TINY") != null)
                        {
                            final View host = gifHolder.itemView;
                            final float ratio = result.getMedias().get(0).get("GIF_TINY").getAspectRatio();
                            host.getViewTreeObserver().addOnPreDrawListener(new HostResizePreDrawListener(gifHolder, host, 1, ratio, result));
                        }
                    }
                    final Result result = (Result) resultItem.result;
                    if (result != null && gifHolder.hasContext())
                    {
                        gifHolder.result = result;
                        // Both branches set the overlay's visibility, so a recycled holder never
                        // keeps the audio overlay from an earlier result.
                        if (result.isHasAudio())
                        {
                            gifHolder.overlay.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            gifHolder.overlay.setVisibility(View.GONE);
                        }
                        if (!AbstractListUtils.isEmpty(result.getMedias()) && result.getMedias().get(0).get("GIF_TINY") != null)
                        {
                            // The keyboard's shared static progress views are hidden once a result
                            // with a tiny rendition is bound.
                            MyAppInputView.tabProgress.setVisibility(View.GONE);
                            MyAppInputView.tabLoadingBar.setVisibility(View.GONE);
                            // The url is stored on the holder as well as passed to the loader.
                            final String url = gifHolder.url = result.getMedias().get(0).get("GIF_TINY").getUrl();
                            final GlideTaskParams params = new GlideTaskParams<>(gifHolder.imageView, url);
                            params.setPlaceholder(result.getPlaceholderColorHex());
                            params.setListener(new HostGifLoadListener(gifHolder, (GifClickListener) gifHolder.getRef()));
                            GifLoader.loadGif(gifHolder.getContext(), params);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void cacheHeight(String resultId, int drawableWidth, int drawableHeight, int availableWidth)
    {
        // Only heights reported with an availableWidth of 1 are cached, which is the same 1 that
        // onBindViewHolder passes to HostResizePreDrawListener; any other call is ignored.
        if (availableWidth == 1)
        {
            heightCache.put(resultId, drawableHeight);
        }
    }
}
