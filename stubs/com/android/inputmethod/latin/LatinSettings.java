// Stand-in for the keyboard engine's static holders (com.android.inputmethod.latin, not served):
// the running input service under the names the app reads, and whether the editor takes GIFs.
// The service base p_2 fills them while it runs.
package com.android.inputmethod.latin;

import android.inputmethodservice.InputMethodService;

public final class LatinSettings {
    /** The running input service, or null. */
    public static InputMethodService service;
    public static InputMethodService inputService;
    public static InputMethodService imeService;
    /** The running input service as the keyboard that types text, or null. */
    public static p_2 keyboard;
    /** The current editor takes GIF content through commitContent. */
    public static boolean isGifCommitEnabled;

    private LatinSettings() {
    }

    static void setService(p_2 running) {
        service = running;
        inputService = running;
        imeService = running;
        keyboard = running;
    }
}
