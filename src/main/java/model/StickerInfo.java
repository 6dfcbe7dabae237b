package model;

/**
 * One sticker pack of the online list (sticker_list of GetData.php): its name, the small preview
 * shown in the list, the big preview of the detail screen, the zip to download, the number of
 * stickers and its tier ("FREE" or a price). A pack named "Ads" is an ad slot.
 */
public class StickerInfo {
    public String name;
    public String thumbUrl;
    public String previewUrl;
    public String downloadUrl;
    public String count;
    public String type;

    public StickerInfo(String name, String thumbUrl, String previewUrl, String downloadUrl, String count, String type) {
        this.name = name;
        this.thumbUrl = thumbUrl;
        this.previewUrl = previewUrl;
        this.downloadUrl = downloadUrl;
        this.count = count;
        this.type = type;
    }
}
