package model;

/**
 * One font of an online list: a typeface (name, source, preview image URL, TTF URL) or a fancy
 * Unicode alphabet (name, map file URL, preview image URL, whether it is Unicode and whether its
 * preview image is shown instead of its name).
 */
public class FontItem {
    public String name;
    public String source;
    public String thumbnailUrl;
    public String downloadUrl;
    public boolean isUnicode;
    public boolean isImage;

    public FontItem(String name, String source, String thumbnailUrl, String downloadUrl) {
        this.name = name;
        this.source = source;
        this.thumbnailUrl = thumbnailUrl;
        this.downloadUrl = downloadUrl;
    }

    public FontItem(String name, String downloadUrl, String thumbnailUrl, boolean isUnicode, boolean isImage) {
        this.name = name;
        this.downloadUrl = downloadUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.isUnicode = isUnicode;
        this.isImage = isImage;
    }
}
