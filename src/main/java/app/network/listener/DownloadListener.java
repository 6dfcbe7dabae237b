package app.network.listener;

import com.androidnetworking.error.ANError;

/**
 * Told when a file download ends: complete, or failed with the reason. It is the networking
 * library's download listener (q3.b_2) under its plain name.
 */
public interface DownloadListener extends q3.b_2 {
    void onDownloadComplete();

    void onError(ANError error);

    @Override
    default void a() {
        onDownloadComplete();
    }

    @Override
    default void b(ANError error) {
        onError(error);
    }
}
