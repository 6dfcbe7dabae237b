// Stand-in for the GIF search SDK's list adapter (the SDK is not served): a RecyclerView adapter
// over a list, holding its host weakly; subclasses say how a page of items is inserted.
package com.tenor.android.core.widget.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public abstract class ListRVAdapter<CTX, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Which items threadSafeRemove takes out, and what is done with them afterwards. */
    public interface IThreadSafeConditions<T> {
        boolean removeIf(T item);

        void onItemsRemoved(Stack<T> removed);
    }

    private final WeakReference<CTX> ref;
    private final List<T> list = new ArrayList<>();

    public ListRVAdapter(CTX context) {
        ref = new WeakReference<>(context);
    }

    public CTX getRef() {
        return ref.get();
    }

    public boolean hasRef() {
        return ref.get() != null;
    }

    public List<T> getList() {
        return list;
    }

    public void clearList() {
        synchronized (list) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    public void threadSafeRemove(IThreadSafeConditions<T> conditions) {
        Stack<T> removed = new Stack<>();
        synchronized (list) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (conditions.removeIf(list.get(i))) {
                    removed.push(list.remove(i));
                    notifyItemRemoved(i);
                }
            }
        }
        conditions.onItemsRemoved(removed);
    }

    public abstract void insert(List<T> items, boolean isMore);
}
