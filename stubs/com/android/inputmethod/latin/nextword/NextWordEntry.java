// Stand-in for the keyboard engine's next-word entry (com.android.inputmethod.latin.nextword, not
// served): one word and the words that may follow it, with their weights.
package com.android.inputmethod.latin.nextword;

import java.util.ArrayList;
import java.util.List;

import f3.WeightedWord;

public class NextWordEntry {
    public final String word;
    public final List<WeightedWord> nextWords;

    public NextWordEntry(String word, List<WeightedWord> nextWords) {
        this.word = word;
        this.nextWords = new ArrayList<>(nextWords);
    }
}
