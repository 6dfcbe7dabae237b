/*
 * A ViewPager whose paging can be switched off: while scrollEnabled is false, touch interception,
 * touch handling and horizontal scroll checks all return false, so swipes do not turn the page.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appapi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class TAppToggleScrollableViewPager extends ViewPager {

    public boolean scrollEnabled = true;

    public TAppToggleScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps three pages on each side of the current one attached, so they are not rebuilt
        // while paging.
        setOffscreenPageLimit(3);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return scrollEnabled && super.canScrollHorizontally(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }

    public void setPagingEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }
}
