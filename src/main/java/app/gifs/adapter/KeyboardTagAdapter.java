/*
 * Shows tag search terms with optional thumbnails in the keyboard's RecyclerView, using a
 * SearchTermViewHolder tied to the MyAppInputView ref. insert replaces the list on a fresh load or
 * appends a page, and onBindViewHolder sets each title and loads the tag image through GifLoader.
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

import app.gifs.holder.SearchTermLoadListener;
import app.gifs.holder.SearchTermViewHolder;
import item.TagItem;
import uicontext.GifsContext;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

public class KeyboardTagAdapter<CTX extends MyAppInputView> extends ListRVAdapter {

    public KeyboardTagAdapter(CTX ref)
    {
        super(ref);
    }

    @Override
    public int getItemCount()
    {
        return getList().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The ref is cast to MyAppInputView for each holder, which the CTX bound guarantees.
        return new SearchTermViewHolder<>(LayoutInflateHelper.inflate(parent, R.layout.tapp_gifs_term_layout, parent, false), (MyAppInputView) getRef());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final SearchTermViewHolder termHolder = (SearchTermViewHolder) holder;
        // Every list entry must be a TagItem, or this cast throws. A null tag leaves the recycled
        // holder unchanged.
        final Tag tag = ((TagItem) getList().get(position)).tag;
        if (tag != null)
        {
            termHolder.tag = tag;
            final String name = tag.getName();
            // A null name keeps the title from the previous bind.
            if (name != null)
            {
                termHolder.title.setText(name);
            }
            final String image = tag.getImage();
            // A null or empty image url leaves the thumbnail's visibility untouched, so it keeps its
            // state from an earlier bind.
            if (!TextUtils.isEmpty(image))
            {
                termHolder.thumbnail.setVisibility(View.VISIBLE);
                final GlideTaskParams params = new GlideTaskParams<>(termHolder.thumbnail, image);
                // The load listener casts the holder's ref to GifsContext, so the input view must
                // implement it.
                params.setListener(new SearchTermLoadListener(termHolder, (GifsContext) termHolder.getRef()));
                GifLoader.loadGif(termHolder.getContext(), params);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void insert(List items, boolean isMore)
    {
        // A fresh load clears the list. An empty fresh result still notifies so the cleared list
        // is shown, while an empty isMore page changes nothing.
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
            // Start and size are read before addAll. For example, 5 existing terms plus a 3-item
            // page notifies an insert of 3 rows starting at 5.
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
