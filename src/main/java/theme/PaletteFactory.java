package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import java.util.ArrayList;

import app.helpers.AppUtils;
import app.metrics.Metrics;
import app.metrics.Offset;
import app.metrics.Spacing;
import app.photo.PhotoOptions;
import palettes.KeyboardPalette;
import picture.myphoto.keyboard.myphotokeyboard.R;

/**
 * Builds the preset lists of the custom theme editor. The palettes come from the app's colour
 * array; the key, background and font presets are the six shades of the current palette followed
 * by six neutrals, with the shades of each derived as the editor's colour pickers derive them.
 */
public final class PaletteFactory {
    public static final int[] NEUTRALS = {Color.WHITE, 0xFFE0E0E0, 0xFF9E9E9E, 0xFF616161, 0xFF212121, Color.BLACK};
    public static final int PHOTO_OPTION_COUNT = 7;

    private PaletteFactory() {
    }

    /** The palette of one base colour, with the same shades as a colour picked by hand. */
    public static KeyboardPalette createPalette(String name, int color) {
        return new KeyboardPalette(name, color, AppUtils.lightenColor(color, 0.8f), AppUtils.darkenColor(color, 0.8f),
                color, AppUtils.darkenColor(color, 1), AppUtils.lightenColor(color, 1));
    }

    public static ArrayList<KeyboardPalette> createPalettes(Context context) {
        ArrayList<KeyboardPalette> palettes = new ArrayList<>();
        TypedArray colors = context.getResources().obtainTypedArray(R.array.material_colors);
        for (int i = 0; i < colors.length(); i++) {
            palettes.add(createPalette("palette" + i, colors.getColor(i, Color.BLACK)));
        }
        colors.recycle();
        return palettes;
    }

    /** The six shades of the palette, then the neutrals: twelve colours. */
    public static int[] presetColors(KeyboardPalette palette) {
        int[] colors = new int[6 + NEUTRALS.length];
        colors[0] = palette.baseColor;
        colors[1] = palette.lightColor;
        colors[2] = palette.darkColor;
        colors[3] = palette.accentColor;
        colors[4] = palette.darkestColor;
        colors[5] = palette.lightestColor;
        System.arraycopy(NEUTRALS, 0, colors, 6, NEUTRALS.length);
        return colors;
    }

    /** White labels on dark colours, black on light ones. */
    public static int labelColor(int color) {
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luminance < 140 ? Color.WHITE : Color.BLACK;
    }

    /** Key colour presets: key, pressed, dark, label, shadow and light shades of each colour. */
    public static ArrayList<Metrics> buildColorItems(KeyboardPalette palette) {
        ArrayList<Metrics> items = new ArrayList<>();
        for (int color : presetColors(palette)) {
            items.add(new Metrics(color, AppUtils.lightenColor(color, 0.8f), AppUtils.darkenColor(color, 0.8f),
                    labelColor(color), AppUtils.darkenColor(color, 0.8f), AppUtils.lightenColor(color, 0.8f)));
        }
        return items;
    }

    public static ArrayList<Offset> createBgPalette(KeyboardPalette palette) {
        ArrayList<Offset> items = new ArrayList<>();
        for (int color : presetColors(palette)) {
            items.add(new Offset(color));
        }
        return items;
    }

    /** Font colour presets, with the shades FontColorPickedListener gives a picked colour. */
    public static ArrayList<Spacing> createFontPalette(KeyboardPalette palette) {
        ArrayList<Spacing> items = new ArrayList<>();
        for (int color : presetColors(palette)) {
            items.add(new Spacing(color, AppUtils.lightenColor(color, 0.8f), AppUtils.darkenColor(color, 0.8f), color,
                    AppUtils.darkenColor(color, 1f), AppUtils.lightenColor(color, 1f)));
        }
        return items;
    }

    /** The key styles of the top menu page, numbered by count. */
    public static ArrayList<PhotoOptions> getPhotoOptions() {
        ArrayList<PhotoOptions> options = new ArrayList<>();
        for (int i = 0; i < PHOTO_OPTION_COUNT; i++) {
            options.add(new PhotoOptions(false, false, i, false));
        }
        return options;
    }
}
