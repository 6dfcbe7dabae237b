// Stand-in for MagicIndicator's CommonNavigator (not served): a horizontally scrolling strip of the
// adapter's titles with its indicator drawn over them; it keeps the current title in view.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends eg.a_2 {
    private fg.a_2 adapter;
    private float scrollPivotX = 0.5f;
    private HorizontalScrollView scrollView;
    private LinearLayout titleStrip;
    private fg.c_2 indicator;
    private final List<Rect> titleBounds = new ArrayList<>();
    private int currentIndex;
    private boolean attached;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(fg.a_2 adapter) {
        this.adapter = adapter;
        if (attached) {
            build();
        }
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    private void build() {
        removeAllViews();
        titleBounds.clear();
        indicator = null;
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        FrameLayout content = new FrameLayout(context);
        titleStrip = new LinearLayout(context);
        titleStrip.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(titleStrip, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        int count = adapter.a();
        for (int i = 0; i < count; i++) {
            fg.d_2 title = adapter.c(context, i);
            if (title instanceof View) {
                titleStrip.addView((View) title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
        indicator = adapter.b(context);
        if (indicator instanceof View) {
            content.addView((View) indicator, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        scrollView.addView(content, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        markSelected(Math.min(currentIndex, Math.max(count - 1, 0)));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleStrip == null) {
            return;
        }
        titleBounds.clear();
        for (int i = 0; i < titleStrip.getChildCount(); i++) {
            View child = titleStrip.getChildAt(i);
            titleBounds.add(new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(titleBounds);
            indicator.onPageSelected(currentIndex);
        }
        scrollToTitle(currentIndex, 0f);
    }

    private void markSelected(int index) {
        currentIndex = index;
        if (titleStrip == null) {
            return;
        }
        int count = titleStrip.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = titleStrip.getChildAt(i);
            if (child instanceof fg.d_2) {
                if (i == index) {
                    ((fg.d_2) child).onSelected(i, count);
                } else {
                    ((fg.d_2) child).onDeselected(i, count);
                }
            }
        }
    }

    private void scrollToTitle(int position, float offset) {
        if (scrollView == null || titleBounds.isEmpty()) {
            return;
        }
        Rect current = titleBounds.get(Math.max(0, Math.min(position, titleBounds.size() - 1)));
        Rect next = titleBounds.get(Math.max(0, Math.min(position + 1, titleBounds.size() - 1)));
        float center = current.exactCenterX() + (next.exactCenterX() - current.exactCenterX()) * offset;
        scrollView.scrollTo((int) (center - getWidth() * scrollPivotX), 0);
    }

    @Override
    public void onAttachToMagicIndicator() {
        attached = true;
        build();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        attached = false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        scrollToTitle(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        markSelected(position);
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        scrollToTitle(position, 0f);
    }

    @Override
    public void c(int position) {
        onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }
}
