package d3;

import android.content.Context;

import com.android.inputmethod.latin.nextword.NextWordDictionary;

import java.util.List;

/**
 * Offers the words the keyboard suggests, from the app's next-word dictionary. There is one
 * engine per process; get() makes it on first use.
 */
public class SuggestionEngine {
    /** The words that follow which words, read from the dictionary. */
    public static class NextWordProvider {
        public final NextWordDictionary dictionary;

        public NextWordProvider(NextWordDictionary dictionary) {
            this.dictionary = dictionary;
            dictionary.open();
        }

        /** Reads the dictionary again, after new words were stored. */
        public void reload() {
            dictionary.open();
        }
    }

    /** The language the app's word list is stored under. */
    public static final String LANGUAGE = "en";

    public static SuggestionEngine instance;
    public final NextWordProvider nextWordProvider;

    public SuggestionEngine(Context context) {
        this.nextWordProvider = new NextWordProvider(new NextWordDictionary(context, LANGUAGE));
    }

    public static SuggestionEngine get(Context context) {
        if (instance == null) {
            instance = new SuggestionEngine(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Up to max words (lower case) that start with what is typed: first those that follow the
     * previous word, then other known words.
     */
    public List<String> getSuggestions(String previousWord, String typed, int max) {
        return nextWordProvider.dictionary.getNextWords(previousWord, typed, max);
    }

    /** The known word (lower case) that a typed word not in the list was likely meant as, or null. */
    public String getCorrection(String typed) {
        return nextWordProvider.dictionary.getCorrection(typed);
    }
}
