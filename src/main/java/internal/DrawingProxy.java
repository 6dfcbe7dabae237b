package internal;

import com.android.inputmethod.keyboard.PopupPanel;

import keyboard.KeyboardKey;
import keyboard.PointerTracker;

/**
 * What a pointer tracker asks of the keyboard view that it tracks touches on.
 */
public interface DrawingProxy {
    PopupPanel showPopupPanel(KeyboardKey key, PointerTracker tracker);

    void dismissSlidingPreview();

    void showSlidingPreview(PointerTracker tracker);

    void startTypingAnimation(int code);

    void invalidateKey(KeyboardKey key);

    void onKeyPressed(KeyboardKey key, boolean showPreview);

    void onKeyReleased(KeyboardKey key, boolean withAnimation);

    void showGestureTrail(PointerTracker tracker, boolean override);
}
