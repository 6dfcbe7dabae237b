package downloader;

import com.downloader.Progress;

/**
 * Told of the bytes written so far. It is the downloader's progress listener (h5.e_2) under its
 * plain name.
 */
public interface OnProgressListener extends h5.e_2 {
    void onProgress(Progress progress);

    @Override
    default void a(Progress progress) {
        onProgress(progress);
    }
}
