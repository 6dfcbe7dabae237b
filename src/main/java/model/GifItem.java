package model;

/**
 * One GIF sticker pack of the online list (gif_list of GetData.php): its name, the small preview
 * shown in the list, the big preview of the detail screen, the zip to download, the number of
 * GIFs and its tier ("FREE" or a price). An item named "Ads" is an ad slot.
 */
public class GifItem {
    public String name;
    public String url;
    public String thumbnailUrl;
    public String downloadUrl;
    public String count;
    public String category;

    public GifItem(String name, String url, String thumbnailUrl, String downloadUrl, String count, String category) {
        this.name = name;
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
        this.downloadUrl = downloadUrl;
        this.count = count;
        this.category = category;
    }
}
