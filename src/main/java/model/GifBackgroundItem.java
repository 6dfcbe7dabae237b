package model;

/**
 * One animated background of the online list. The paths are relative to BASE_URL: the GIF
 * thumbnail, the small preview and the big one (the background itself). downloaded tells whether
 * the big file is already in storage.
 */
public class GifBackgroundItem {
    public String thumbnailPath;
    public String name;
    public String smallPreview;
    public String bigPreview;
    public boolean downloaded;

    public GifBackgroundItem(String thumbnailPath, String name, String smallPreview, String bigPreview, boolean downloaded) {
        this.thumbnailPath = thumbnailPath;
        this.name = name;
        this.smallPreview = smallPreview;
        this.bigPreview = bigPreview;
        this.downloaded = downloaded;
    }
}
