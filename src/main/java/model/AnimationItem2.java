package model;

/**
 * One entry of an online list (animations, fallings, sparkles, sounds): its name, the URL of its
 * preview image and the URL of the file to download. Empty strings mark the "none" row.
 */
public class AnimationItem2 {
    public String name;
    public String thumbnailUrl;
    public String downloadUrl;

    public AnimationItem2(String name, String thumbnailUrl, String downloadUrl) {
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
        this.downloadUrl = downloadUrl;
    }
}
