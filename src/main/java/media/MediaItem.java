package media;

/**
 * One sticker or GIF of a downloaded pack: the pack name, the pack base folder, the thumbnail that
 * is shown, the full file that is sent, and its extension.
 */
public class MediaItem {
    public final String name;
    public final String basePath;
    public final String path;
    public final String url;
    public final String extension;

    public MediaItem(String name, String basePath, String path, String url, String extension) {
        this.name = name;
        this.basePath = basePath;
        this.path = path;
        this.url = url;
        this.extension = extension;
    }
}
