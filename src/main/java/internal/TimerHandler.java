package internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import keyboard.KeyboardKey;
import keyboard.PointerTracker;

/**
 * Timed work of a keyboard view: message 1 repeats a held key, message 6 dismisses a key preview.
 */
public class TimerHandler extends Handler {
    public static final int MSG_REPEAT_KEY = 1;
    public static final int MSG_DISMISS_KEY_PREVIEW = 6;
    /** Delay of the first repeat, then of each next one, in ms. */
    public static final int REPEAT_START_DELAY = 400;
    public static final int REPEAT_INTERVAL = 50;

    public final DrawingProxy owner;
    public final int ignoreAltCodeKeyTimeout;
    public final int gestureRecognitionUpdateTime;

    public TimerHandler(DrawingProxy owner, int ignoreAltCodeKeyTimeout, int gestureRecognitionUpdateTime) {
        super(Looper.getMainLooper());
        this.owner = owner;
        this.ignoreAltCodeKeyTimeout = ignoreAltCodeKeyTimeout;
        this.gestureRecognitionUpdateTime = gestureRecognitionUpdateTime;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REPEAT_KEY:
                ((PointerTracker) msg.obj).onKeyRepeat(msg.arg1);
                break;
            case MSG_DISMISS_KEY_PREVIEW:
                owner.onKeyReleased((KeyboardKey) msg.obj, false);
                break;
        }
    }

    public void startKeyRepeatTimer(PointerTracker tracker, int repeatCount, int delay) {
        sendMessageDelayed(obtainMessage(MSG_REPEAT_KEY, repeatCount, 0, tracker), delay);
    }

    public void cancelKeyRepeatTimer(PointerTracker tracker) {
        removeMessages(MSG_REPEAT_KEY, tracker);
    }

    public void cancelAllMessages() {
        removeCallbacksAndMessages(null);
    }
}
