/*
 * Keeps the input service passed to its constructor in a public field.
 */
package app.keyboard;

import com.android.inputmethod.latin.utils.n_2;

public class KeyboardHolder extends n_2 {
    public KeyboardInputService host;

    public KeyboardHolder(KeyboardInputService host) {
        this.host = host;
    }
}
