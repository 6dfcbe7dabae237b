package kotlin.collections.builders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.texture2.UvTextureRegion;
import atlas.AtlasTexture;
import region.MessageFormatter;
import sources.ImageSource;

/**
 * The app's helpers that the shrunk build left in this package: list conversion, the dialogs'
 * show and hide animations, the screen size, the default colours of the RGB key light and placing
 * an image on a live wallpaper texture.
 */
public final class AppHelpers {
    /** The list's colours as an array, without the add entry (-111) that ends a gradient's list. */
    public static int[] toColorArray(List<Integer> values) {
        int[] result = new int[values.size() - Collections.frequency(values, -111)];
        int i = 0;
        for (int value : values) {
            if (value != -111) {
                result[i++] = value;
            }
        }
        return result;
    }

    /** The default colours of the RGB key light, one per hue step, then the add entry (-111) the editor shows as "+". */
    public static ArrayList<Integer> defaultKeyLightColors(Context context) {
        return new ArrayList<>(Arrays.asList(Color.RED, Color.rgb(255, 165, 0), Color.YELLOW, Color.GREEN,
                Color.CYAN, Color.BLUE, Color.MAGENTA, -111));
    }

    /** Show: slides up from below its own height while fading in. */
    public static AnimationSet dialogShowAnimation(Context context) {
        return slide(1f, 0f, 0f, 1f);
    }

    /** Hide: slides down by its own height while fading out, and stays there. */
    public static AnimationSet dialogHideAnimation(Context context) {
        return slide(0f, 1f, 1f, 0f);
    }

    /** The screen size in pixels. */
    public static Point screenSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size;
    }

    /**
     * Places the image at (x, y) on the texture and returns the region it covers there. The texture
     * shows it once it is next built.
     */
    public static MessageFormatter placeOnTexture(AtlasTexture texture, ImageSource source, int x, int y, boolean rotated) {
        source.x = x;
        source.y = y;
        texture.sources.add(source);
        return new UvTextureRegion(texture, x, y, source.width, source.height, rotated);
    }

    private static AnimationSet slide(float fromY, float toY, float fromAlpha, float toAlpha) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        set.setDuration(300L);
        set.setFillAfter(true);
        return set;
    }
}
