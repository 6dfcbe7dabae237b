/*
 * Builds and caches lookup tables that swap each plain letter, and for two fonts each digit too,
 * for a decorative glyph. initFonts first loads whatever is stored under "hm_fancy"; only when
 * that yields an empty map does it fill glyphSets with the ten sets in a fixed order, turn each
 * into a char-code table with buildGlyphMap, and save the result with Gson so later calls load it
 * instead of rebuilding. fontMaps is shared static state: FontDownloadAdapter reads its keys to
 * decide what is already present, and getFontMap returns one font's table by name.
 */
package app.landenor;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.gson.Gson;

import app.diy.theme.PreferenceHelper;

import app.helpers.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

@SuppressLint({"UseSparseArrays"})
public class FancyFonts {
    // The ten glyph sets follow englishSet's index order, but only circledSet and fullWidthSet
    // have 62 entries with digits at indexes 52-61; the other eight stop at 51, after the
    // capitals.
    public static String[] circledSet = new String[]{"ⓐ", "ⓑ", "ⓒ", "ⓓ", "ⓔ", "ⓕ", "ⓖ", "ⓗ", "ⓘ", "ⓙ", "ⓚ", "ⓛ", "ⓜ", "ⓝ", "ⓞ", "ⓟ", "ⓠ", "ⓡ", "ⓢ", "ⓣ", "ⓤ", "ⓥ", "ⓦ", "ⓧ", "ⓨ", "ⓩ", "Ⓐ", "Ⓑ", "Ⓒ", "Ⓓ", "Ⓔ", "Ⓕ", "Ⓖ", "Ⓗ", "Ⓘ", "Ⓙ", "Ⓚ", "Ⓛ", "Ⓜ", "Ⓝ", "Ⓞ", "Ⓟ", "Ⓠ", "Ⓡ", "Ⓢ", "Ⓣ", "Ⓤ", "Ⓥ", "Ⓦ", "Ⓧ", "Ⓨ", "Ⓩ", "⓪", "①", "②", "③", "④", "⑤", "⑥", "⑦", "⑧", "⑨"};
    public static String[] fullWidthSet = new String[]{"\uff41", "\uff42", "\uff43", "\uff44", "\uff45", "\uff46", "\uff47", "\uff48", "\uff49", "\uff4a", "\uff4b", "\uff4c", "\uff4d", "\uff4e", "\uff4f", "\uff50", "\uff51", "\uff52", "\uff53", "\uff54", "\uff55", "\uff56", "\uff57", "\uff58", "\uff59", "\uff5a", "\uff41", "\uff42", "\uff43", "\uff44", "\uff45", "\uff46", "\uff47", "\uff48", "\uff49", "\uff4a", "\uff4b", "\uff4c", "\uff4d", "\uff4e", "\uff4f", "\uff50", "\uff51", "\uff52", "\uff53", "\uff54", "\uff55", "\uff56", "\uff57", "\uff58", "\uff59", "\uff5a", "\uff10", "\uff11", "\uff12", "\uff13", "\uff14", "\uff15", "\uff16", "\uff17", "\uff18", "\uff19"};
    public static String[] cyrillicSet = new String[]{"\u03b1", "\u0432", "\u00a2", "\u2202", "\u0454", "\u04fb", "g", "\u043d", "\u03b9", "\u05e0", "\u043a", "\u2113", "\u043c", "\u0438", "\u03c3", "\u03c1", "q", "\u044f", "\u0455", "\u0442", "\u03c5", "\u03bd", "\u03c9", "\u03c7", "\u0443", "z", "\u03b1", "\u0412", "\u00a2", "\u2202", "\u0404", "\u04fa", "G", "\u041d", "\u0399", "\u029d", "\u041a", "\u2113", "\u041c", "\u0418", "\u03c3", "\u03c1", "q", "\u042f", "\u0405", "\u0422", "\u03c5", "\u03bd", "\u03c9", "\u03a7", "\u0423", "Z"};
    public static String[] emojiSet = new String[]{"\ud83c\udd70", "\ud83c\udd71", "\ud83c\udf49", "\ud83d\udc4c", "\ud83d\udce7", "\ud83c\udf8f", "\u2761", "\u2653", "\ud83d\udccd", "\ud83c\udfb7", "\ud83c\udf8b", "\ud83d\udc62", "\u264f", "\u264c", "\u2b55", "\ud83c\udd7f", "\ud83c\udf73", "\u00ae", "\u26a1", "\ud83c\udf34", "\u26ce", "\u2648", "\ud83d\udc50", "\u274c", "\ud83c\udf31", "\ud83c\udf43", "\ud83c\udd70", "\ud83c\udd71", "\ud83c\udf49", "\ud83d\udc4c", "\ud83d\udce7", "\ud83c\udf8f", "\u2761", "\u2653", "\ud83d\udccd", "\ud83c\udfb7", "\ud83c\udf8b", "\ud83d\udc62", "\u264f", "\u264c", "\u2b55", "\ud83c\udd7f", "\ud83c\udf73", "\u00ae", "\u26a1", "\ud83c\udf34", "\u26ce", "\u2648", "\ud83d\udc50", "\u274c", "\ud83c\udf31", "\ud83c\udf43"};
    public static String[] greekSet = new String[]{"\u0394", "\u03b2", "\u03c2", "\u2202", "\u03a3", "\u0492", "\u0262", "\u043d", "\u03ca", "\u0458", "\u03ba", "\u0142", "\u046b", "\u03b7", "\u03a9", "\u048f", "\u03c6", "\u0393", "\u03b4", "\u03c4", "\u03cb", "\u2207", "\u0428", "\u03c7", "\u03a8", "Z", "\u0394", "\u03b2", "\u03c2", "\u2202", "\u03a3", "\u0492", "\u0262", "\u0397", "\u03aa", "\u0408", "\u039a", "\u0141", "\u046b", "\u0438", "\u03a9", "\u048f", "\u03c6", "\u0393", "\u0218", "\u03a4", "\u03c5", "\u2207", "\u0428", "\u04fe", "\u03a8", "\u046f"};
    public static String[] lowercaseMixSet = new String[]{"\u03b1", "\u0432", "c", "d", "e", "\u0493", "g", "\u043d", "\u03b9", "j", "\u0138", "l", "\u043c", "n", "o", "p", "q", "r", "\u0455", "\u0442", "\u03c5", "v", "\u03c9", "\u0445", "y", "z", "\u03b1", "\u0432", "c", "d", "e", "\u0493", "g", "\u043d", "\u03b9", "j", "\u0138", "l", "\u043c", "n", "o", "p", "q", "r", "\u0455", "\u0442", "\u03c5", "v", "\u03c9", "\u0445", "y", "z"};
    public static String[] strokedLatinSet = new String[]{"\u0105", "\u10ea", "\u0188", "\u0256", "\u025b", "\u0284", "\u0260", "\u0267", "\u0131", "\u029d", "\u0199", "\u0196", "\u0271", "\u014b", "\u01a1", "\u2118", "\u0566", "\u0f5e", "\u0282", "\u026c", "\u0173", "\u06f7", "\u1ff3", "\u04b3", "\u10e7", "\u0291", "\u0105", "\u10ea", "\u0188", "\u0256", "\u025b", "\u0284", "\u0260", "\u0267", "\u0131", "\u029d", "\u0199", "\u0196", "\u0271", "\u014b", "\u01a1", "\u2118", "\u0566", "\u0f5e", "\u0282", "\u026c", "\u0173", "\u06f7", "\u1ff3", "\u04b3", "\u10e7", "\u0291"};
    public static String[] parenthesizedSet = new String[]{"⒜", "⒝", "⒞", "⒟", "⒠", "⒡", "⒢", "⒣", "⒤", "⒥", "⒦", "⒧", "⒨", "⒩", "⒪", "⒫", "⒬", "⒭", "⒮", "⒯", "⒰", "⒱", "⒲", "⒳", "⒴", "⒵", "⒜", "⒝", "⒞", "⒟", "⒠", "⒡", "⒢", "⒣", "⒤", "⒥", "⒦", "⒧", "⒨", "⒩", "⒪", "⒫", "⒬", "⒭", "⒮", "⒯", "⒰", "⒱", "⒲", "⒳", "⒴", "⒵"};
    public static String[] upsideDownSet = new String[]{"\u0250", "q", "\u0254", "p", "\u0259", "\u025f", "\u0411", "\u0265", "\u0131", "\u027e", "\u029e", "l", "\u026f", "u", "o", "d", "b", "\u0279", "s", "\u0287", "n", "\u028c", "\u028d", "x", "\u028e", "z", "\u0250", "q", "\u0254", "p", "\u0259", "\u025f", "\u0411", "\u0265", "\u0131", "\u027e", "\u029e", "l", "\u026f", "u", "o", "d", "b", "\u0279", "s", "\u0287", "n", "\u028c", "\u028d", "x", "\u028e", "z"};
    public static String[] symbolMixSet = new String[]{"\u0466", "\u266d", "\u00a2", "\u2202", "\u212e", "\u0192", "\u210a", "\u210c", "\u0457", "\u029d", "\u043a", "\u2113", "\u043c", "\u03b7", "\u25ce", "\u2118", "\u24e0", "\u0491", "\ufe69", "\u2020", "\u028a", "\u1e7d", "\u1e98", "\u04fd", "\u00a5", "\u1e95", "\u0466", "\u266d", "\u00a2", "\u2202", "\u212e", "\u0192", "\u210a", "\u210c", "\u0457", "\u029d", "\u043a", "\u2113", "\u043c", "\u03b7", "\u25ce", "\u2118", "\u24e0", "\u0491", "\ufe69", "\u2020", "\u028a", "\u1e7d", "\u1e98", "\u04fd", "\u00a5", "\u1e95"};
    // The plain characters the sets stand for, in the same order: a-z, A-Z, then 0-9.
    public static String[] englishSet = new String[]{"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    // A set's position in this list is the index buildGlyphMap takes, and the list is only filled
    // when initFonts rebuilds the tables.
    public static ArrayList<String[]> glyphSets = new ArrayList<>();
    // Font display name to a table from char code to glyph; the LinkedHashMap keeps the rebuilt
    // fonts in insertion order, though initFonts replaces the object with whatever loadStringMap
    // returns.
    public static LinkedHashMap<String, HashMap<Integer, String>> fontMaps = new LinkedHashMap<>();

    public static void initFonts(Context context) {
        fontMaps = AppUtils.loadStringMap(context, "hm_fancy");
        // Rebuild only when storage gave back nothing, so a saved set of tables is reused as is on
        // later calls.
        if (fontMaps.size() == 0) {
            // Clearing keeps the list at exactly these ten sets, so index x still means the x-th
            // add below if initFonts runs again.
            glyphSets.clear();
            // buildGlyphMap's digit branch tests for indexes 0 and 1, so the two 62-entry sets
            // must stay first in this order.
            glyphSets.add(circledSet);
            glyphSets.add(fullWidthSet);
            glyphSets.add(cyrillicSet);
            glyphSets.add(emojiSet);
            glyphSets.add(greekSet);
            glyphSets.add(lowercaseMixSet);
            glyphSets.add(strokedLatinSet);
            glyphSets.add(parenthesizedSet);
            glyphSets.add(upsideDownSet);
            glyphSets.add(symbolMixSet);
            // Each key is the name shown in the list, written in that font's own glyphs. This
            // first key is also LandeNorAdapter's default "FancyKey", so changing it changes
            // which row is highlighted when nothing is stored.
            fontMaps.put("\u24d2\u24d8\u24e1\u24d2\u24db\u24d4\u24e2 \u24d5\u24de\u24dd\u24e3", buildGlyphMap(0));
            // The index given to buildGlyphMap must match the matching glyphSets.add above;
            // reusing a key would replace the earlier font instead of adding one.
            fontMaps.put("\uff55-\uff4c\uff49\uff47\uff48\uff54 \uff46\uff4f\uff4e\uff54", buildGlyphMap(1));
            fontMaps.put("\u2113\u03c3\u03bd\u0454\u2113\u0443 \u0192\u03c3\u03b7\u0442", buildGlyphMap(2));
            fontMaps.put("\ud83d\udce7\u264f\u2b55\ud83c\udfb7\ud83d\udccd \ud83c\udf8f\u2b55\u264c\ud83c\udf34", buildGlyphMap(3));
            fontMaps.put("\u0492R\u0394IGHT H\u03a9US\u03a3 \u0492\u03a9\u03a0T", buildGlyphMap(4));
            fontMaps.put("co\u043cpac\u0442 \u0493on\u0442", buildGlyphMap(5));
            fontMaps.put("\u0282\u0449\u03b3\u03b3\u03b3\u0131\u03b9\u03b9 \u0284\u01a1\u014b\u026c", buildGlyphMap(6));
            fontMaps.put("\u249d\u24ad\u249c\u24ae\u24ae \u24a1\u24aa\u24a9\u24af", buildGlyphMap(7));
            fontMaps.put("nds\u0131p\u0259 po\u028du \u025fou\u0287", buildGlyphMap(8));
            fontMaps.put("\u1e98\u212e\u0457\u0491\u2202 \u0192\u25ce\u03b7\u2020", buildGlyphMap(9));
            // Gson writes each inner Integer key as a JSON property name, for example 97 for 'a'.
            HashMap<String, HashMap<Integer, String>> gg = fontMaps;
            // Saving here is what makes the size check above skip the rebuild on the next call.
            PreferenceHelper.putString2(context, "hm_fancy", new Gson().toJson(gg));
        }
    }

    // Maps the char codes of a-z and A-Z (and 0-9 for the first two sets) to the glyphs of set x.
    public static HashMap<Integer, String> buildGlyphMap(int x) {
        HashMap<Integer, String> gMap = new HashMap<>();
        int chNum;
        // Running index into the set; it carries across the loops, so capitals start at 26 and
        // digits at 52.
        int gg = 0;
        try {
            if (glyphSets != null) {
                // An x outside the list, or an empty list, throws here and the catch returns an
                // empty map.
                String[] gset = glyphSets.get(x);
                // Char codes 97-122 are 'a'-'z', so 'a' gets gset[0] and 'z' gets gset[25].
                for (chNum = 97; chNum <= 122; chNum++) {
                    gMap.put(chNum, gset[gg]);
                    gg++;
                }
                // 'A' (65) gets gset[26] and 'Z' (90) gets gset[51].
                for (chNum = 65; chNum <= 90; chNum++) {
                    gMap.put(chNum, gset[gg]);
                    gg++;
                }
                // Only these two sets have entries past 51; for x 0, '0' (48) gets gset[52] and
                // '9' (57) gets gset[61].
                if (x == 0 || x == 1) {
                    for (chNum = 48; chNum <= 57; chNum++) {
                        gMap.put(chNum, gset[gg]);
                        gg++;
                    }
                }
            }
        } catch (Exception e) {
            // The exception is dropped, so the caller gets whatever entries were put before the
            // failure, possibly none.
            e.getMessage();
        }
        return gMap;
    }

    // Returns the char-code table for fontName, loading stored tables first if fontMaps is still
    // empty; a name that is not a key gives null.
    public static HashMap<Integer, String> getFontMap(Context context, String fontName) {
        if (fontMaps.size() == 0) {
            fontMaps = AppUtils.loadStringMap(context, "hm_fancy");
        }
        return fontMaps.get(fontName);
    }
}
