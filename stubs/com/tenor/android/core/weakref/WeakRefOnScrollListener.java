// Stand-in for the GIF search SDK's scroll listener that holds its host weakly (the SDK is not
// served).
package com.tenor.android.core.weakref;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class WeakRefOnScrollListener<CTX> extends RecyclerView.OnScrollListener {
    private final WeakReference<CTX> ref;

    public WeakRefOnScrollListener(CTX context) {
        ref = new WeakReference<>(context);
    }

    public CTX getRef() {
        return ref.get();
    }

    public boolean hasRef() {
        return ref.get() != null;
    }
}
