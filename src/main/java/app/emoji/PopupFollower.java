/*
 * Moves a popup so that its content mirrors its offset from a fixed anchor point. Each run reads
 * the content view's on-screen position and, when that differs from the anchor, updates the popup
 * to the reflected position. The content view must already be attached and laid out, since run()
 * reads its screen location.
 */
package app.emoji;

import android.graphics.Point;
import android.view.View;
import android.widget.PopupWindow;

public class PopupFollower implements Runnable {
    public final PopupWindow popup;
    public final Point anchor;

    public PopupFollower(PopupWindow popup, Point anchor) {
        this.popup = popup;
        this.anchor = anchor;
    }

    @Override
    public void run() {
        View     contentView = popup.getContentView();
        int[]    intArr      = new int[2];
        contentView.getLocationOnScreen(intArr);
        Point point = new Point(intArr[0], intArr[1]);
        // When the content already sits on the anchor nothing is updated, so a run at rest changes
        // nothing.
        if(point.x != anchor.x || point.y != anchor.y)
        {
            // With anchor.x 100, content x 110 gives x 90, and content x 90 gives x 110. The -1
            // values keep the popup's current size.
            int dx = point.x - anchor.x;
            int dy = point.y - anchor.y;
            // Both branches compute anchor minus offset, so on each axis the result is twice the
            // anchor minus the current position.
            if(point.x > anchor.x)
            {
                dx = anchor.x - dx;
            }
            else
            {
                dx = anchor.x - dx;
            }
            if(point.y > anchor.y)
            {
                dy = anchor.y - dy;
            }
            else
            {
                dy = anchor.y - dy;
            }
            popup.update(dx, dy, -1, -1);
        }

    }
}
