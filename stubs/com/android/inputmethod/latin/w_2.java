// Stand-in for the keyboard engine's input method subtype wrapper (com.android.inputmethod.latin,
// shrunk to w_2, not served): the subtype that keys are built for.
package com.android.inputmethod.latin;

import android.view.inputmethod.InputMethodSubtype;

import java.util.Locale;

public class w_2 {
    /** No subtype: keys for the default language. */
    public static final w_2 d = new w_2(null);

    /** The wrapped subtype, or null. */
    public final InputMethodSubtype a;

    public w_2(InputMethodSubtype subtype) {
        this.a = subtype;
    }

    /** The subtype's language ("en" for "en_US"), or "en" without a subtype. */
    public String getLanguage() {
        String locale = a == null ? null : a.getLanguageTag();
        if (locale == null || locale.isEmpty()) {
            locale = a == null ? null : a.getLocale();
        }
        if (locale == null || locale.isEmpty()) {
            return "en";
        }
        return locale.replace('_', '-').split("-")[0].toLowerCase(Locale.ROOT);
    }
}
