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

import java.util.List;
import java.util.Map;

import app.gifs.holder.GifItemViewHolder;
import app.gifs.holder.GifLoadListener;
import app.gifs.holder.PlaceholderViewHolder;
import app.gifs.holder.ResizePreDrawListener;
import collection.KeyValueMap;
import item.GifResultItem;
import picture.myphoto.keyboard.myphotokeyboard.R;
import sizecache.HeightCacheListener;
import uicontext.GifClickListener;

/**
 * Staggered grid of GIF results on the GIF screen. View type 1 is the loading row, 0 the error
 * row (both full-width placeholders), and any other type is a GIF cell that shares its GIF when
 * clicked.
 */
public class ResultsAdapter<CTX extends GifClickListener> extends ListRVAdapter<CTX, AbstractRVItem>
        implements HeightCacheListener {
    public static final AbstractRVItem LOADING_ITEM = new AbstractRVItem(1, "ID_ITEM_LOADING") {
    };
    public static final AbstractRVItem ERROR_ITEM = new AbstractRVItem(0, "ID_ITEM_ERROR") {
    };

    /**
     * Result id to measured cell height in pixels, cleared whenever the list is replaced.
     */
    public final Map<String, Integer> itemCache = new KeyValueMap<>();
    public String searchTerm;

    public ResultsAdapter(CTX ref) {
        super(ref);
    }

    @Override
    public int getItemCount() {
        return getList().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getList().get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0 || viewType == 1) {
            return new PlaceholderViewHolder<>(inflater.inflate(R.layout.tapp_gifs_placeholder_layout, parent, false), getRef());
        }
        return new GifItemViewHolder<>(inflater.inflate(R.layout.tapp_gifs_gif_layout, parent, false), getRef());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlaceholderViewHolder) {
            ((PlaceholderViewHolder<?>) holder).setFullWidthWithHeight();
            return;
        }
        AbstractRVItem item = getList().get(position);
        if (!(holder instanceof GifItemViewHolder) || !(item instanceof GifResultItem)
                || !(((GifResultItem) item).result instanceof Result)) {
            return;
        }
        GifItemViewHolder<?> gifHolder = (GifItemViewHolder<?>) holder;
        Result result = (Result) ((GifResultItem) item).result;
        if (!gifHolder.hasContext() || AbstractListUtils.isEmpty(result.getMedias())) {
            return;
        }
        // A cached height is applied at once; otherwise the cell is sized from the GIF's aspect
        // ratio on the next pre-draw and the height is reported back through cacheHeight.
        if (itemCache.containsKey(result.getId())) {
            gifHolder.setHeightInPixel(itemCache.get(result.getId()));
        } else {
            gifHolder.sizeListener = this;
            float ratio = result.getMedias().get(0).get("GIF_TINY").getAspectRatio();
            View host = gifHolder.itemView;
            host.getViewTreeObserver().addOnPreDrawListener(new ResizePreDrawListener(gifHolder, host, 1, ratio, result));
        }
        gifHolder.result = result;
        gifHolder.url = result.getMedias().get(0).get("GIF_TINY").getUrl();
        GlideTaskParams<android.widget.ImageView> params = new GlideTaskParams<>(gifHolder.imageView, gifHolder.url);
        params.setPlaceholder(result.getPlaceholderColorHex());
        params.setListener(new GifLoadListener(gifHolder, getRef()));
        GifLoader.loadGif(gifHolder.getContext(), params);
    }

    /**
     * A first page replaces the whole list (the loading row included); an empty first page leaves
     * the error row alone. A further page is appended.
     */
    @Override
    public void insert(List<AbstractRVItem> items, boolean isMore) {
        if (!isMore) {
            getList().clear();
            itemCache.clear();
            if (AbstractListUtils.isEmpty(items)) {
                getList().add(ERROR_ITEM);
            } else {
                getList().addAll(items);
            }
            notifyDataSetChanged();
        } else if (!AbstractListUtils.isEmpty(items)) {
            int positionStart = getItemCount();
            getList().addAll(items);
            notifyItemRangeInserted(positionStart, items.size());
        }
    }

    @Override
    public void cacheHeight(String resultId, int width, int height, int resizeMode) {
        // Only heights derived from the width (mode 1) are kept.
        if (resizeMode == 1) {
            itemCache.put(resultId, height);
        }
    }
}
