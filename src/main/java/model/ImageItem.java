package model;

/**
 * A key skin offered on the DIY editor's KEY page: its name, the preview image URL and the URL of
 * its zip.
 */
public class ImageItem {
    public String name;
    public String imageUrl;
    public String url;

    public ImageItem(String name, String imageUrl, String url) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.url = url;
    }
}
