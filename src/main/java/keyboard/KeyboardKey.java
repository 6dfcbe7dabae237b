package keyboard;

import android.graphics.drawable.Drawable;

import res.ResourceIds;

/**
 * One key of a built keyboard: its code, label, icon and place in keyboard coordinates.
 */
public class KeyboardKey {
    public static final int BACKGROUND_NORMAL = 0;
    public static final int BACKGROUND_FUNCTIONAL = 1;
    public static final int BACKGROUND_SPACE = 2;
    public static final int CODE_DELETE = -5;

    private static final int[] STATE_NORMAL = {};
    private static final int[] STATE_PRESSED = {android.R.attr.state_pressed};

    public final int code;
    public final String label;
    public final String hintLabel;
    /** Text the key types instead of its code, or null. */
    public final String outputText;
    /** Index of the key's icon name in ResourceIds, 0 for none. */
    public final int iconId;
    public final int backgroundType;
    public int x;
    public int y;
    public int width;
    public int height;
    public int labelLines;
    public boolean pressed;

    public KeyboardKey(int code, String label, String hintLabel, String outputText, String iconName,
                       int backgroundType, int x, int y, int width, int height) {
        this.code = code;
        this.label = label;
        this.hintLabel = hintLabel;
        this.outputText = outputText;
        this.iconId = iconName == null ? 0 : ResourceIds.idOf(iconName);
        this.backgroundType = backgroundType;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** Keys without a one-character label, and the space key, show no preview popup. */
    public boolean hasNoPreview() {
        return label == null || label.codePointCount(0, label.length()) != 1 || code == ' ';
    }

    /** Picks the background for this key's kind and sets its pressed state. */
    public Drawable selectBackground(Drawable normal, Drawable functional, Drawable space) {
        Drawable background = backgroundType == BACKGROUND_FUNCTIONAL ? functional
                : backgroundType == BACKGROUND_SPACE ? space : normal;
        background.setState(pressed ? STATE_PRESSED : STATE_NORMAL);
        return background;
    }

    public boolean isOnKey(int px, int py) {
        return px >= x && px < x + width && py >= y && py < y + height;
    }

    /** Squared distance from the point to the nearest edge of the key, 0 inside it. */
    public int squaredDistanceToEdge(int px, int py) {
        int dx = px < x ? x - px : px >= x + width ? px - (x + width - 1) : 0;
        int dy = py < y ? y - py : py >= y + height ? py - (y + height - 1) : 0;
        return dx * dx + dy * dy;
    }

    /** Empty room in a row: it takes space but is neither drawn nor hit. */
    public static class Spacer extends KeyboardKey {
        public Spacer(int x, int y, int width, int height) {
            super(0, null, null, null, null, BACKGROUND_NORMAL, x, y, width, height);
        }
    }
}
