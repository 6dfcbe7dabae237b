/*
 * Lists tag terms with optional thumbnails in a RecyclerView, giving every row a
 * TAppGifsViewHolder tied to the ref, this adapter, the activity and the tag click listener.
 * insert replaces the list on a fresh load or appends a page, and onBindViewHolder fills each
 * holder's title and loads the tag image through GifLoader.
 */
package app.gifs.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.LayoutInflateHelper;
import com.tenor.android.core.loader.GlideTaskParams;
import com.tenor.android.core.loader.gif.GifLoader;
import com.tenor.android.core.model.impl.Tag;
import com.tenor.android.core.util.AbstractListUtils;
import com.tenor.android.core.widget.adapter.ListRVAdapter;

import java.util.List;

import app.gifs.holder.TAppGifsLoadListener;
import app.gifs.holder.TAppGifsViewHolder;
import item.TagItem;
import uicontext.GifsContext;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.gifsapp.TAppGifsActivity;

public class GifsTagAdapter<CTX extends TAppGifsActivity> extends ListRVAdapter
{
    public interface TagClickListener{

    }

    public TAppGifsActivity activity;
    public TagClickListener tagClickListener;
    public GifsTagAdapter(CTX ref, TAppGifsActivity mActivity, TagClickListener listener)
    {
        super(ref);
        activity = mActivity;
        tagClickListener = listener;
    }

    @Override
    public int getItemCount()
    {
        return getList().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Each holder gets the ref cast to GifsContext, so the ref must implement it.
        return new TAppGifsViewHolder<>(LayoutInflateHelper.inflate(parent, R.layout.tapp_gifs_term_layout, parent, false), (GifsContext) getRef(), this, activity, tagClickListener);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final TAppGifsViewHolder tagHolder = (TAppGifsViewHolder) holder;
        // Every list entry must be a TagItem, or this cast throws. A null tag leaves the recycled
        // holder exactly as it was.
        final Tag tag = ((TagItem) getList().get(position)).tag;
        if (tag != null)
        {
            tagHolder.tag = tag;
            final String name = tag.getName();
            // A null name keeps the title text from the holder's previous bind.
            if (name != null)
            {
                tagHolder.title.setText(name);
            }
            final String image = tag.getImage();
            // A null or empty image keeps the thumbnail's earlier visibility, because it is only ever
            // set to VISIBLE here.
            if (!TextUtils.isEmpty(image))
            {
                tagHolder.thumbnail.setVisibility(View.VISIBLE);
                final GlideTaskParams params = new GlideTaskParams<>(tagHolder.thumbnail, image);
                params.setListener(new TAppGifsLoadListener(tagHolder, (GifsContext) tagHolder.getRef()));
                GifLoader.loadGif(tagHolder.getContext(), params);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void insert(List items, boolean isMore)
    {
        // A fresh load clears the list first. An empty fresh result still calls
        // notifyDataSetChanged, so the cleared list shows on screen.
        if (!isMore)
        {
            getList().clear();
            if (AbstractListUtils.isEmpty(items))
            {
                notifyDataSetChanged();
                return;
            }
        }
        if (!AbstractListUtils.isEmpty(items))
        {
            // Start and size are read before addAll. For example, 8 existing tags plus a 4-item
            // page notifies an insert of 4 rows from position 8.
            final int positionStart = getItemCount();
            final int size = items.size();
            getList().addAll(items);
            if (!isMore)
            {
                notifyDataSetChanged();
            }
            else
            {
                notifyItemRangeInserted(positionStart, size);
            }
        }
    }
}
