package app.theme;

/**
 * One theme of the online store lists, as the feed gives it. All values are the feed's strings;
 * the preview and download addresses already carry the base URL. name is the theme's folder name
 * (the download lands in "<name>_<id>"), displayName the title shown, url the theme's package. An
 * entry whose id is "Ads" marks an ad cell, with every other field empty.
 */
public class Theme {
    public final String id;
    public final String displayName;
    public final String name;
    public final String url;
    /** List thumbnail; a ".gif" one is shown animated. */
    public final String preview;
    /** Large preview, shown by the detail screen. */
    public final String imgPreview;
    public final String mobilePreview;
    /** "true" when directDownloadLink holds the theme's zip. */
    public final String directAvailable;
    public final String directDownloadLink;
    public final String isDownload;
    public final String likes;
    /** "free" or the label of a paid theme. */
    public final String isShow;

    public Theme(String id, String displayName, String name, String url, String preview, String imgPreview,
                 String mobilePreview, String directAvailable, String directDownloadLink, String isDownload,
                 String likes, String isShow) {
        this.id = id;
        this.displayName = displayName;
        this.name = name;
        this.url = url;
        this.preview = preview;
        this.imgPreview = imgPreview;
        this.mobilePreview = mobilePreview;
        this.directAvailable = directAvailable;
        this.directDownloadLink = directDownloadLink;
        this.isDownload = isDownload;
        this.likes = likes;
        this.isShow = isShow;
    }
}
