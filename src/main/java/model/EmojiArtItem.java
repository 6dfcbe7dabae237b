package model;

/**
 * One emoji-art pack of the online list (emojiart_list of GetData.php): its name, the small
 * preview shown in the list, the big preview of the detail screen, the zip to download and its
 * tier ("FREE" or a price). An item named "Ads" is an ad slot.
 */
public class EmojiArtItem {
    public String name;
    public String thumbUrl;
    public String imageUrl;
    public String zipUrl;
    public String type;

    public EmojiArtItem(String name, String thumbUrl, String imageUrl, String zipUrl, String type) {
        this.name = name;
        this.thumbUrl = thumbUrl;
        this.imageUrl = imageUrl;
        this.zipUrl = zipUrl;
        this.type = type;
    }
}
