package downloader;

/**
 * What to download: the URL, and the folder and file name to save it under. It is the
 * downloader's request builder (n5.e_2) under its plain name.
 */
public class DownloadRequest extends n5.e_2 {
    public DownloadRequest(String url, String dirPath, String fileName) {
        super(url, dirPath, fileName);
    }
}
