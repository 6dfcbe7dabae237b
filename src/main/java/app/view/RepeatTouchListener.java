/*
 * Turns a press on a view into one click at once and then repeated clicks: the first repeat comes
 * after initialDelayMs, then one every intervalMs until the pointer lifts, leaves or the gesture
 * is cancelled. The pressedView field links the touch handler and the repeating runnable.
 */
package app.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that triggers and repeats a click action while the
 * user presses the pointer to the view.
 *
 */
public final class RepeatTouchListener implements View.OnTouchListener {
    /**
     * Set on a down event and cleared on up, cancel or outside; the runnable stops repeating once
     * it is null.
     */
    public View pressedView;
    public final Handler handler = new Handler();
    public final Runnable repeatRunnable = new Runnable() {
        @Override public void run() {
            if (pressedView != null) {
                // Removing messages tagged with the view before posting again keeps at most one
                // pending repeat for this view.
                handler.removeCallbacksAndMessages(pressedView);
                // Posted with the view as its token, so a release can cancel it through
                // removeCallbacksAndMessages.
                handler.postAtTime(this, pressedView, SystemClock.uptimeMillis() + intervalMs);
                clickListener.onClick(pressedView);
            }
        }
    };

    public final long initialDelayMs;
    public final long intervalMs;
    public final View.OnClickListener clickListener;

    public RepeatTouchListener(
            long initialDelayMs, long intervalMs, View.OnClickListener clickListener) {
        // Zero is allowed for both values; with intervalMs 0, each repeat is posted for the
        // current uptime.
        if (initialDelayMs < 0 || intervalMs < 0) {
            throw new IllegalArgumentException("negative interval");
        }

        this.initialDelayMs = initialDelayMs;
        this.intervalMs = intervalMs;
        this.clickListener = clickListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Drops a pending repeat from an earlier press before the new one is scheduled.
                handler.removeCallbacks(repeatRunnable);
                handler.postAtTime(
                        repeatRunnable, pressedView, SystemClock.uptimeMillis() + initialDelayMs);
                pressedView = v;
                pressedView.setPressed(true);
                // The first click fires immediately. For example, with initialDelayMs 400 and
                // intervalMs 100, clicks fire at 0, 400, 500, 600 ms and so on while the press is
                // held.
                clickListener.onClick(v);
                return true;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                // Cancels the pending repeat posted with this view as token.
                handler.removeCallbacksAndMessages(pressedView);
                pressedView.setPressed(false);
                // Nulling the field also stops a repeat that has already been taken from the
                // queue, because run checks for null.
                pressedView = null;
                return true;

            default:
                // Other actions, such as moves, are not consumed, so they go on to other handling.
                return false;
        }
    }
}
