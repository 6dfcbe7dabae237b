package keyboard;

/**
 * Receives what the keys do. The input service base class (com.android.inputmethod.latin.p_2)
 * implements it.
 */
public interface KeyboardActionListener {
    /** A key goes down: its code, how often it has repeated, and whether it is the only pointer. */
    void onPressKey(int code, int repeatCount, boolean isSinglePointer);

    /** A key goes up; withSliding when the finger slid off it. */
    void onReleaseKey(int code, boolean withSliding);

    /** Types the key's code; x and y are the touch point in keyboard coordinates, -1 for none. */
    void onCodeInput(int code, int x, int y, boolean isKeyRepeat);

    /** Types a key's text. */
    void onTextInput(String text);

    /** A request such as 1 (language popup) or 3 (email popup); true when one was handled. */
    boolean onCustomRequest(int requestCode);

    KeyboardActionListener EMPTY_LISTENER = new KeyboardActionListener() {
        @Override
        public void onPressKey(int code, int repeatCount, boolean isSinglePointer) {
        }

        @Override
        public void onReleaseKey(int code, boolean withSliding) {
        }

        @Override
        public void onCodeInput(int code, int x, int y, boolean isKeyRepeat) {
        }

        @Override
        public void onTextInput(String text) {
        }

        @Override
        public boolean onCustomRequest(int requestCode) {
            return false;
        }
    };
}
