package model;

/**
 * One emoji pack of the online list (emoji_list of GetData.php): its name, which is also the
 * folder its zip unpacks to, the preview shown in the list, the big preview, the zip to download,
 * the number of emoji, its tier ("FREE" or a price) and the name its sheet images start with. A
 * pack named "Ads" is an ad slot.
 */
public class EmojiPack {
    public String name;
    public String thumbnailUrl;
    public String previewUrl;
    public String downloadUrl;
    public String count;
    public String price;
    public String sheetName;
    public String folderName;

    public EmojiPack(String name, String thumbnailUrl, String previewUrl, String downloadUrl, String count, String price, String sheetName) {
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
        this.previewUrl = previewUrl;
        this.downloadUrl = downloadUrl;
        this.count = count;
        this.price = price;
        this.sheetName = sheetName;
        this.folderName = name;
    }
}
