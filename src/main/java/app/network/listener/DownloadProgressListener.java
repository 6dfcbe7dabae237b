package app.network.listener;

/**
 * Told of the bytes written so far and the total size (-1 when unknown). It is the networking
 * library's progress listener (q3.c_2) under its plain name.
 */
public interface DownloadProgressListener extends q3.c_2 {
    void onProgress(long bytesDownloaded, long totalBytes);

    @Override
    default void a(long bytesDownloaded, long totalBytes) {
        onProgress(bytesDownloaded, totalBytes);
    }
}
