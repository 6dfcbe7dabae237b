package app.emoji;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import picture.myphoto.keyboard.myphotokeyboard.emoji.emoji.TAppEEmoji;

/**
 * The emojis the panel offers, by category, and every emoji by its text. install() loads them;
 * ensureLoaded() does so when it has not been done.
 */
public final class EmojiManager {
    public static final EmojiManager INSTANCE = new EmojiManager();

    /** Category names and the code point ranges (first, last) of their emojis. */
    public static final String[] CATEGORY_NAMES = {"Smileys", "Nature", "Food", "Activities", "Travel", "Objects"};
    private static final int[][] CATEGORY_RANGES = {
            {0x1F600, 0x1F64F},
            {0x1F400, 0x1F43F, 0x1F330, 0x1F344},
            {0x1F345, 0x1F37F},
            {0x1F380, 0x1F393, 0x1F3A0, 0x1F3CA},
            {0x1F680, 0x1F6C5},
            {0x1F4A0, 0x1F4FC}
    };

    public final Map<String, TAppEEmoji> emojiMap = new LinkedHashMap<>();
    public final List<List<TAppEEmoji>> categories = new ArrayList<>();

    public void install() {
        emojiMap.clear();
        categories.clear();
        for (int[] ranges : CATEGORY_RANGES) {
            List<TAppEEmoji> category = new ArrayList<>();
            for (int r = 0; r < ranges.length; r += 2) {
                for (int codePoint = ranges[r]; codePoint <= ranges[r + 1]; codePoint++) {
                    TAppEEmoji emoji = new TAppEEmoji(new String(Character.toChars(codePoint)));
                    category.add(emoji);
                    emojiMap.put(emoji.getUnicode(), emoji);
                }
            }
            categories.add(category);
        }
    }

    public void ensureLoaded() {
        if (emojiMap.isEmpty()) {
            install();
        }
    }
}
