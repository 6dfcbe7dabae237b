package downloader;

/**
 * Told when a pack download ends: complete, or failed with the reason. It is the downloader's
 * download listener (h5.c_2) under its plain name.
 */
public interface OnDownloadListener extends h5.c_2 {
    void onDownloadComplete();

    void onError(DownloadError error);

    @Override
    default void a() {
        onDownloadComplete();
    }

    @Override
    default void b(h5.a_2 error) {
        onError(new DownloadError(error));
    }
}
