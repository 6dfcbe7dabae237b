package app.model;

/**
 * One ready-made keyboard background: its name, thumbnail and image paths on the content server,
 * its category, and whether the image is already on the device.
 */
public class BackgroundItem {
    public String name;
    public String thumbnailPath;
    public String backgroundPath;
    public String category;
    public boolean downloaded;

    public BackgroundItem(String name, String thumbnailPath, String backgroundPath, String category,
                          boolean downloaded) {
        this.name = name;
        this.thumbnailPath = thumbnailPath;
        this.backgroundPath = backgroundPath;
        this.category = category;
        this.downloaded = downloaded;
    }
}
