package model;

/**
 * One key-press effect of the online list: its id, name, preview image URL and zip URL. Empty
 * strings mark the "none" row.
 */
public class EffectItem {
    public String id;
    public String name;
    public String thumbnailUrl;
    public String downloadUrl;

    public EffectItem(String id, String name, String thumbnailUrl, String downloadUrl) {
        this.id = id;
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
        this.downloadUrl = downloadUrl;
    }
}
