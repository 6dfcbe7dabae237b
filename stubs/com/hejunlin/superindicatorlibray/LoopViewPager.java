// Stand-in for hejunlin's LoopViewPager (not served by any registry): a ViewPager that, with
// looping pictures on, turns to the next page every few seconds and back to the first after the
// last, while it is attached to a window.
package com.hejunlin.superindicatorlibray;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class LoopViewPager extends ViewPager {
    private static final long INTERVAL_MILLIS = 3000;
    private boolean looping;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            postDelayed(this, INTERVAL_MILLIS);
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLooperPic(boolean loop) {
        looping = loop;
        removeCallbacks(advance);
        if (loop && isAttachedToWindow()) {
            postDelayed(advance, INTERVAL_MILLIS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setLooperPic(looping);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
