// Stand-in for the keyboard engine's next-word dictionary (com.android.inputmethod.latin.nextword,
// not served): keeps, for each language, which words follow which, in a plain file of the app
// ("word next:weight next:weight ..." a line), and answers the likeliest next words.
package com.android.inputmethod.latin.nextword;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import f3.WeightedWord;

public class NextWordDictionary {
    private final File file;
    /** For each word, the words that follow it with their weights, in the order they were given. */
    private final Map<String, LinkedHashMap<String, Integer>> followers = new LinkedHashMap<>();
    /** Every known word with the sum of its weights, for words that start with what is typed. */
    private final Map<String, Integer> known = new HashMap<>();
    private long loadedAt = -1;

    public NextWordDictionary(Context context, String language) {
        this.file = new File(context.getFilesDir(), "next_words_" + language + ".txt");
    }

    /** Reads the stored words; none when nothing is stored or the file can't be read. */
    public void open() {
        followers.clear();
        known.clear();
        loadedAt = file.lastModified();
        if (!file.isFile()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split(" ");
                if (parts.length < 2 || parts[0].isEmpty()) {
                    continue;
                }
                LinkedHashMap<String, Integer> next = new LinkedHashMap<>();
                for (int i = 1; i < parts.length; i++) {
                    int colon = parts[i].lastIndexOf(':');
                    if (colon <= 0) {
                        continue;
                    }
                    try {
                        next.put(parts[i].substring(0, colon), Integer.parseInt(parts[i].substring(colon + 1)));
                    } catch (NumberFormatException ignored) {
                    }
                }
                put(parts[0], next);
            }
        } catch (IOException e) {
            followers.clear();
            known.clear();
        }
    }

    public void close() {
        followers.clear();
        known.clear();
        loadedAt = -1;
    }

    /** Stores these entries; an entry replaces the stored one of the same word. */
    public void saveWords(Map<String, NextWordEntry> entries) throws IOException {
        reloadIfChanged();
        for (NextWordEntry entry : entries.values()) {
            LinkedHashMap<String, Integer> next = new LinkedHashMap<>();
            for (WeightedWord word : entry.nextWords) {
                next.put(word.word, word.weight);
            }
            put(entry.word, next);
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("can't make " + parent);
        }
        File temp = new File(file.getPath() + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, LinkedHashMap<String, Integer>> entry : followers.entrySet()) {
                StringBuilder line = new StringBuilder(entry.getKey());
                for (Map.Entry<String, Integer> next : entry.getValue().entrySet()) {
                    line.append(' ').append(next.getKey()).append(':').append(next.getValue());
                }
                writer.write(line.append('\n').toString());
            }
        }
        if (!temp.renameTo(file)) {
            throw new IOException("can't write " + file);
        }
        loadedAt = file.lastModified();
    }

    /**
     * Up to max words that start with prefix ("" for any): first those that follow previous, the
     * heaviest first, then other known words, the heaviest first.
     */
    public List<String> getNextWords(String previous, String prefix, int max) {
        reloadIfChanged();
        List<String> result = new ArrayList<>();
        LinkedHashMap<String, Integer> next = followers.get(previous);
        if (next != null) {
            addHeaviest(result, next, prefix, max);
        }
        if (!prefix.isEmpty()) {
            addHeaviest(result, known, prefix, max);
        }
        return result;
    }

    /**
     * For a word not known, the heaviest known word one slip from it (a letter added, dropped or
     * changed, or two neighbours swapped); null for a known word, a word of under three letters
     * (one slip turns nearly any of those into another), or none close.
     */
    public String getCorrection(String word) {
        reloadIfChanged();
        if (word.length() < 3 || known.containsKey(word)) {
            return null;
        }
        List<String> words = new ArrayList<>();
        addHeaviest(words, known, "", known.size());
        for (String candidate : words) {
            if (oneSlip(word, candidate)) {
                return candidate;
            }
        }
        return null;
    }

    /** True when two different words differ by one slip: a letter added, dropped or changed, or two neighbours swapped. */
    private static boolean oneSlip(String a, String b) {
        int same = 0;
        while (same < a.length() && same < b.length() && a.charAt(same) == b.charAt(same)) {
            same++;
        }
        String x = a.substring(same);
        String y = b.substring(same);
        return !x.isEmpty() && x.substring(1).equals(y)
                || !y.isEmpty() && y.substring(1).equals(x)
                || !x.isEmpty() && !y.isEmpty() && x.substring(1).equals(y.substring(1))
                || x.length() > 1 && y.length() > 1 && x.charAt(0) == y.charAt(1) && x.charAt(1) == y.charAt(0)
                        && x.substring(2).equals(y.substring(2));
    }

    private static void addHeaviest(List<String> result, Map<String, Integer> words, String prefix, int max) {
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(words.entrySet());
        // The sort is stable: of equal weights, the word given first comes first.
        sorted.sort((a, b) -> Integer.compare(b.getValue(), a.getValue()));
        for (Map.Entry<String, Integer> entry : sorted) {
            if (result.size() >= max) {
                return;
            }
            String word = entry.getKey();
            if (word.startsWith(prefix) && !result.contains(word)) {
                result.add(word);
            }
        }
    }

    private void put(String word, LinkedHashMap<String, Integer> next) {
        LinkedHashMap<String, Integer> old = followers.put(word, next);
        if (old != null) {
            for (Map.Entry<String, Integer> entry : old.entrySet()) {
                known.merge(entry.getKey(), -entry.getValue(), Integer::sum);
            }
        }
        known.putIfAbsent(word, 0);
        for (Map.Entry<String, Integer> entry : next.entrySet()) {
            known.merge(entry.getKey(), entry.getValue(), Integer::sum);
        }
    }

    /** Another instance (the app's loader) may have stored words since they were read. */
    private void reloadIfChanged() {
        if (loadedAt != file.lastModified()) {
            open();
        }
    }
}
