// Stand-in for the keyboard engine's suggested words (com.android.inputmethod.latin, shrunk to y_2,
// with a_2 the one word; not served): the words that the suggestion strip offers, best first.
package com.android.inputmethod.latin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class y_2 {
    /** No words. */
    public static final y_2 EMPTY = new y_2(Collections.<a_2>emptyList());

    /** One suggested word. */
    public static class a_2 {
        public final String word;
        /** Higher is likelier. */
        public final int score;

        public a_2(String word, int score) {
            this.word = word;
            this.score = score;
        }

        @Override
        public String toString() {
            return word;
        }
    }

    public final List<a_2> words;

    public y_2(List<a_2> words) {
        this.words = new ArrayList<>(words);
    }

    /** True when there are no words. */
    public boolean e() {
        return words.isEmpty();
    }

    /** The number of words. */
    public int f() {
        return words.size();
    }

    /** The word at index (0 is the best). */
    public a_2 b(int index) {
        return words.get(index);
    }
}
