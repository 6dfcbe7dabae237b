package app.theme;

/**
 * One theme of the search feed: the fields of a store Theme plus its category. name is the
 * theme's folder name, displayName its title; filePath (the feed's mobile preview) tells two hits
 * of the same theme apart.
 */
public class SearchThemeItem {
    public final String id;
    public final String displayName;
    public final String name;
    public final String url;
    public final String preview;
    public final String imgPreview;
    public final String filePath;
    public final String directAvailable;
    public final String directDownloadLink;
    public final String isDownload;
    public final String likes;
    public final String categoryName;
    public final String isShow;

    public SearchThemeItem(String id, String displayName, String name, String url, String preview, String imgPreview,
                           String filePath, String directAvailable, String directDownloadLink, String isDownload,
                           String likes, String categoryName, String isShow) {
        this.id = id;
        this.displayName = displayName;
        this.name = name;
        this.url = url;
        this.preview = preview;
        this.imgPreview = imgPreview;
        this.filePath = filePath;
        this.directAvailable = directAvailable;
        this.directDownloadLink = directDownloadLink;
        this.isDownload = isDownload;
        this.likes = likes;
        this.categoryName = categoryName;
        this.isShow = isShow;
    }
}
