// Stand-in for yarolegovich's DiscreteScrollView (not served by any registry): a horizontal list
// that snaps one item to its centre and tells its listeners when a scroll starts and ends and which
// item became current. Listener lists under the shrunk names the app uses.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {
    /** Scroll-state listeners (addScrollStateChangeListener). */
    public final List<ScrollStateChangeListener> b = new ArrayList<>();
    /** Current-item listeners (addOnItemChangedListener). */
    public final List<OnItemChangedListener> c = new ArrayList<>();

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private int currentItem = NO_POSITION;
    private int scrollTarget = NO_POSITION;
    /** The item tapped last: it stays current through the scroll and snap that follow, until a drag. */
    private int tapped = NO_POSITION;
    private int transitionTimeMillis = 150;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_DRAGGING && scrollTarget == NO_POSITION) {
                    tapped = NO_POSITION;
                    scrollTarget = currentItem;
                    ViewHolder holder = holderAt(currentItem);
                    for (ScrollStateChangeListener l : new ArrayList<>(b)) {
                        l.a(holder, currentItem);
                    }
                } else if (newState == SCROLL_STATE_IDLE) {
                    int centered = tapped != NO_POSITION ? tapped : centeredPosition();
                    scrollTarget = NO_POSITION;
                    ViewHolder holder = holderAt(centered);
                    for (ScrollStateChangeListener l : new ArrayList<>(b)) {
                        l.b(holder, centered);
                    }
                    setCurrent(centered);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int centered = centeredPosition();
                if (b.isEmpty() || currentItem == NO_POSITION || centered == NO_POSITION) {
                    return;
                }
                View view = findViewHolderForAdapterPosition(centered) != null ? holderAt(centered).itemView : null;
                float offset = view == null || getWidth() == 0 ? 0f
                        : ((view.getLeft() + view.getRight()) / 2f - getWidth() / 2f) / getWidth();
                for (ScrollStateChangeListener l : new ArrayList<>(b)) {
                    l.onScroll(offset, currentItem, centered, holderAt(currentItem), holderAt(centered));
                }
            }
        });
    }

    private ViewHolder holderAt(int position) {
        return position == NO_POSITION ? null : findViewHolderForAdapterPosition(position);
    }

    private int centeredPosition() {
        View view = snapHelper.findSnapView(getLayoutManager());
        return view == null ? NO_POSITION : getChildAdapterPosition(view);
    }

    private void setCurrent(int position) {
        if (position == NO_POSITION || position == currentItem) {
            return;
        }
        currentItem = position;
        ViewHolder holder = holderAt(position);
        for (OnItemChangedListener l : new ArrayList<>(c)) {
            l.onCurrentItemChanged(holder, position);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        currentItem = NO_POSITION;
        if (adapter != null && adapter.getItemCount() > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    setCurrent(0);
                }
            });
        }
    }

    /** Duration of the snap to a tapped or flung item. */
    public void setItemTransitionTimeMillis(int millis) {
        transitionTimeMillis = millis;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        tapped = position;
        if (transitionTimeMillis <= 0) {
            scrollToPosition(position);
        } else {
            super.smoothScrollToPosition(position);
        }
        if (holderAt(position) != null) {
            setCurrent(position); // a shown item may need no scroll, so no scroll ends
        }
    }

    public interface OnItemChangedListener {
        void onCurrentItemChanged(ViewHolder viewHolder, int adapterPosition);
    }

    public interface ScrollStateChangeListener {
        void onScroll(float scrollPosition, int currentIndex, int newIndex, ViewHolder currentHolder, ViewHolder newHolder);

        /** onScrollStart */
        void a(ViewHolder currentItemHolder, int adapterPosition);

        /** onScrollEnd */
        void b(ViewHolder currentItemHolder, int adapterPosition);
    }
}
