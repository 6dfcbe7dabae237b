package com.google.android.material.datepicker;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The app's voice-language list, left in this package by the shrunk build: getLanguageNames() holds the
 * names of the languages the device knows (in English, one per language), getUnsupportedNames() the names among
 * them that voice typing can't take (none are known here, so it is empty).
 */
public final class VoiceLanguageList {
    public final Context context;
    public final int mode;
    private final String[] names;

    public VoiceLanguageList(Context context, int mode) {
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

    public String[] getLanguageNames() {
        return names;
    }

    public String[] getUnsupportedNames() {
        return new String[0];
    }
}
