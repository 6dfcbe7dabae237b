// Stand-in for the keyboard engine's popup panel type (com.android.inputmethod.keyboard, not
// served): what a keyboard view returns when it opens a panel of more keys. Nothing is called on it.
package com.android.inputmethod.keyboard;

public interface PopupPanel {
}
