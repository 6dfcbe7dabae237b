package keyboard;

import android.view.MotionEvent;

import input.PointerTrackerQueue;
import internal.DrawingProxy;
import internal.TimerHandler;

/**
 * Follows one pointer over the keys. A key is typed when the pointer goes up on it; the delete
 * key repeats while held. Sliding to another key releases the first one without typing it.
 */
public class PointerTracker implements PointerTrackerQueue.Element {
    public final int pointerId;
    public final PointerTrackerManager manager;
    public KeyboardKey currentKey;
    public boolean sliding;
    public int repeatCount;

    public PointerTracker(int pointerId, PointerTrackerManager manager) {
        this.pointerId = pointerId;
        this.manager = manager;
    }

    @Override
    public boolean isDragging() {
        return sliding && currentKey != null;
    }

    public void processMotionEvent(MotionEvent me, KeyDetector detector) {
        int index = me.findPointerIndex(pointerId);
        if (index < 0) {
            return;
        }
        int x = (int) me.getX(index);
        int y = (int) me.getY(index);
        switch (me.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                onDown(detector, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(detector, x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                onUp(detector, x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                onCancel();
                break;
        }
    }

    public void onDown(KeyDetector detector, int x, int y) {
        sliding = false;
        repeatCount = 0;
        manager.trackerQueue.add(this);
        press(detector.detectHitKey(x, y));
    }

    public void onMove(KeyDetector detector, int x, int y) {
        KeyboardKey key = detector.detectHitKey(x, y);
        if (key == currentKey) {
            return;
        }
        if (currentKey != null) {
            release(true);
        }
        sliding = true;
        repeatCount = 0;
        press(key);
    }

    public void onUp(KeyDetector detector, int x, int y) {
        KeyboardKey key = currentKey;
        if (key != null) {
            if (repeatCount == 0) {
                KeyboardActionListener listener = manager.actionListener;
                if (key.outputText != null) {
                    listener.onTextInput(key.outputText);
                } else {
                    listener.onCodeInput(key.code, detector.getTouchX(x), detector.getTouchY(y), false);
                }
            }
            release(false);
        }
        manager.trackerQueue.remove(this);
        sliding = false;
    }

    public void onCancel() {
        if (currentKey != null) {
            release(false);
        }
        manager.trackerQueue.remove(this);
        sliding = false;
    }

    /** Called by the timer while the delete key is held. */
    public void onKeyRepeat(int count) {
        KeyboardKey key = currentKey;
        if (key == null) {
            return;
        }
        repeatCount = count;
        manager.actionListener.onPressKey(key.code, count, manager.trackerQueue.size <= 1);
        manager.actionListener.onCodeInput(key.code, -1, -1, true);
        manager.timer.startKeyRepeatTimer(this, count + 1, TimerHandler.REPEAT_INTERVAL);
    }

    private void press(KeyboardKey key) {
        currentKey = key;
        if (key == null) {
            return;
        }
        manager.actionListener.onPressKey(key.code, 0, manager.trackerQueue.size <= 1);
        manager.proxy.onKeyPressed(key, true);
        if (key.code == KeyboardKey.CODE_DELETE) {
            manager.timer.startKeyRepeatTimer(this, 1, TimerHandler.REPEAT_START_DELAY);
        }
    }

    private void release(boolean withSliding) {
        KeyboardKey key = currentKey;
        manager.timer.cancelKeyRepeatTimer(this);
        currentKey = null;
        manager.proxy.onKeyReleased(key, true);
        manager.actionListener.onReleaseKey(key.code, withSliding);
    }
}
