package picture.myphoto.keyboard.myphotokeyboard.emoji.ios;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.SoftReference;

import app.helpers.KeyboardStorage;

/**
 * The emoji set drawn from the chosen pack's sheet images. STRIP_REFS caches the 56 decoded sheet
 * strips, one soft reference each; choosing another pack resets them so the strips load again
 * from the new pack. Strip n is <pack folder>/<sheet>_<n>.png, a column of squares: row r holds
 * the emoji U+1F300 + 56 * r + n.
 */
public class TAppEIosEmoji {
    public static final SoftReference[] STRIP_REFS = new SoftReference[56];

    /** This emoji's square from the chosen pack's strip; null with no pack chosen or no such strip or row. */
    public static Bitmap getBitmap(String unicode) {
        KeyboardStorage.initPreferences();
        String sheet = KeyboardStorage.preferences.getString("whichemoji", "emoji_g_sheet_");
        if (sheet.equals("emoji_g_sheet_")) {
            return null;
        }
        int index = unicode.codePointAt(0) - 0x1F300;
        if (index < 0) {
            return null;
        }
        int n = index % 56;
        Bitmap strip = STRIP_REFS[n] == null ? null : (Bitmap) STRIP_REFS[n].get();
        if (strip == null) {
            strip = BitmapFactory.decodeFile(KeyboardStorage.preferences.getString("Temoji_file_path", KeyboardStorage.stickerPackPath)
                    + "/" + KeyboardStorage.preferences.getString("whichTypeemojiPath", "") + "/" + sheet + "_" + n + ".png");
            if (strip == null) {
                return null;
            }
            STRIP_REFS[n] = new SoftReference(strip);
        }
        if ((index / 56 + 1) * strip.getWidth() > strip.getHeight()) {
            return null;
        }
        return Bitmap.createBitmap(strip, 0, index / 56 * strip.getWidth(), strip.getWidth(), strip.getWidth());
    }
}
