package downloader;

/**
 * Why a pack download failed: the downloader's error (h5.a_2) under its plain name.
 */
public class DownloadError extends h5.a_2 {
    public DownloadError(h5.a_2 error) {
        super(error.serverError, error.connectionError, error.message);
    }
}
