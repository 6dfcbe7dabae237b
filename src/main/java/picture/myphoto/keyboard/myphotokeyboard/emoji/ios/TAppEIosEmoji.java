package picture.myphoto.keyboard.myphotokeyboard.emoji.ios;

import java.lang.ref.SoftReference;

/**
 * The emoji set drawn from the chosen pack's sheet images. STRIP_REFS caches the 56 decoded sheet
 * strips, one soft reference each; choosing another pack resets them so the strips load again
 * from the new pack.
 */
public class TAppEIosEmoji {
    public static final SoftReference[] STRIP_REFS = new SoftReference[56];
}
