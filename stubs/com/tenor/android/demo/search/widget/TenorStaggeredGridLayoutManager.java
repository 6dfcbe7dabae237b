// Stand-in for the GIF search SDK's staggered grid layout manager (the SDK is not served): a plain
// StaggeredGridLayoutManager.
package com.tenor.android.demo.search.widget;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class TenorStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public TenorStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
