// Stand-in for mxn's FlowingDrawer (not served by any registry), on AndroidX's DrawerLayout: the
// first child is the content, the second the menu that slides in from the start edge. Its state and
// open/close calls are under the shrunk names the app uses.
package com.mxn.soul.flowingdrawer_core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public class FlowingDrawer extends DrawerLayout {
    private static final int MENU_CLOSED = 0;
    private static final int MENU_CLOSING = 1;
    private static final int MENU_DRAGGING = 2;
    private static final int MENU_OPENING = 6;
    private static final int MENU_OPEN = 8;

    /** Whether the menu is open. */
    public boolean a;
    /** The menu state: 0 closed, 1 closing, 2 dragging, 6 opening, 8 open. */
    public int z = MENU_CLOSED;

    public FlowingDrawer(Context context) {
        this(context, null);
    }

    public FlowingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                if (newState == STATE_DRAGGING) {
                    z = MENU_DRAGGING;
                } else if (newState == STATE_IDLE) {
                    a = isDrawerOpen(GravityCompat.START);
                    z = a ? MENU_OPEN : MENU_CLOSED;
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The menu is the second child; it slides in from the start edge.
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            LayoutParams lp = (LayoutParams) menu.getLayoutParams();
            if (lp.gravity == Gravity.NO_GRAVITY) {
                lp.gravity = GravityCompat.START;
                menu.setLayoutParams(lp);
            }
        }
    }

    /** 0 keeps the menu from being dragged open; 1 (from the edge) and 2 (anywhere) let the user swipe it. */
    public void setTouchMode(int mode) {
        setDrawerLockMode(mode == 0 ? LOCK_MODE_LOCKED_CLOSED : LOCK_MODE_UNLOCKED);
    }

    /** openMenu */
    public void h(boolean animate) {
        if (isDrawerOpen(GravityCompat.START)) {
            return;
        }
        openDrawer(GravityCompat.START, animate);
        a = !animate || a;
        z = animate ? MENU_OPENING : MENU_OPEN;
    }

    /** closeMenu */
    public void o(boolean animate) {
        if (!isDrawerOpen(GravityCompat.START) && z != MENU_OPENING) {
            return;
        }
        closeDrawer(GravityCompat.START, animate);
        a = animate && a;
        z = animate ? MENU_CLOSING : MENU_CLOSED;
    }
}
