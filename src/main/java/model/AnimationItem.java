package model;

/**
 * One row of a DIY settings page: its icon, the key naming the setting it controls (e.g.
 * "text_color", "key_trans") and the index of the row that the adapter reads for it.
 */
public class AnimationItem {
    public int iconRes;
    public String key;
    public int index;

    public AnimationItem(int iconRes, String key, int index) {
        this.iconRes = iconRes;
        this.key = key;
        this.index = index;
    }
}
