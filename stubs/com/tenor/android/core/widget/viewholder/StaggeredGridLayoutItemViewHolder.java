// Stand-in for the GIF search SDK's staggered-grid view holder (the SDK is not served): holds its
// host weakly and sets the cell's span and height.
package com.tenor.android.core.widget.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.ref.WeakReference;

public class StaggeredGridLayoutItemViewHolder<CTX> extends RecyclerView.ViewHolder {
    private final WeakReference<CTX> ref;

    public StaggeredGridLayoutItemViewHolder(View itemView, CTX context) {
        super(itemView);
        ref = new WeakReference<>(context);
    }

    public CTX getRef() {
        return ref.get();
    }

    public boolean hasRef() {
        return ref.get() != null;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public boolean hasContext() {
        return hasRef() && getContext() != null;
    }

    private StaggeredGridLayoutManager.LayoutParams layoutParams() {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            return (StaggeredGridLayoutManager.LayoutParams) params;
        }
        return params == null
                ? new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new StaggeredGridLayoutManager.LayoutParams(params);
    }

    public void setFullSpan(boolean fullSpan) {
        StaggeredGridLayoutManager.LayoutParams params = layoutParams();
        params.setFullSpan(fullSpan);
        itemView.setLayoutParams(params);
    }

    /** A full-span row as wide as the list, keeping its own height. */
    public void setFullWidthWithHeight() {
        StaggeredGridLayoutManager.LayoutParams params = layoutParams();
        params.setFullSpan(true);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        itemView.setLayoutParams(params);
    }

    public void setHeightInPixel(int height) {
        ViewGroup.LayoutParams params = layoutParams();
        params.height = height;
        itemView.setLayoutParams(params);
    }
}
