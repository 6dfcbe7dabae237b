// Stand-in for a helper base class of the keyboard engine (com.android.inputmethod.latin.utils,
// shrunk to n_2, not served). The input service's q() hands out one such helper; the app's
// KeyboardHolder extends it. The engine calls nothing on it.
package com.android.inputmethod.latin.utils;

public abstract class n_2 {
}
