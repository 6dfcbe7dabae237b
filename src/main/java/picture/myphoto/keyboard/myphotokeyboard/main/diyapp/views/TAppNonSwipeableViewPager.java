package picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the DIY editor's option pages: the pages change only through the carousel, never by a
 * swipe.
 */
public class TAppNonSwipeableViewPager extends ViewPager {
    public TAppNonSwipeableViewPager(Context context) {
        super(context);
    }

    public TAppNonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
