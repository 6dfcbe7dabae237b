package adapters;

import android.content.Context;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import base.BaseThemeActivity;

/**
 * A list adapter of the theme screens. items (also themes) holds a copy of the list it shows;
 * submitList replaces it, moving only the rows that createDiffCallback tells apart, or redrawing
 * all when a subclass gives no callback.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final BaseThemeActivity parentActivity;
    public final Context context;
    public final List<T> items = new ArrayList<>();
    public final List<T> themes = items;

    public BaseListAdapter(BaseThemeActivity activity, List<T> items) {
        this.parentActivity = activity;
        this.context = activity;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /** Compares the shown list with a new one; null redraws the whole list. */
    public DiffUtil.Callback createDiffCallback(List<T> oldList, List<T> newList) {
        return null;
    }

    public void submitList(List<T> list) {
        List<T> newList = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        DiffUtil.Callback callback = createDiffCallback(new ArrayList<>(items), newList);
        items.clear();
        items.addAll(newList);
        if (callback == null) {
            notifyDataSetChanged();
        } else {
            DiffUtil.calculateDiff(callback).dispatchUpdatesTo(this);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
