package com.google.android.material.datepicker;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The app's voice-language list, which the shrunk build merged under this name: b() holds the
 * names of the languages the device knows (in English, one per language), d() the names among
 * them that voice typing can't take (none are known here, so it is empty).
 */
public final class c_2 {
    public final Context context;
    public final int mode;
    private final String[] names;

    public c_2(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        Set<String> languages = new LinkedHashSet<>();
        for (Locale locale : Locale.getAvailableLocales()) {
            String name = locale.getDisplayLanguage(Locale.ENGLISH);
            if (!name.isEmpty()) {
                languages.add(name);
            }
        }
        this.names = languages.toArray(new String[0]);
    }

    public String[] b() {
        return names;
    }

    public String[] d() {
        return new String[0];
    }
}
