package sticker;

/**
 * One category tab of the GIF screen: its title and its item type.
 */
public class StickerItem {
    public final String name;
    public final int type;

    public StickerItem(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
