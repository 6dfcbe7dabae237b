package downloader;

/**
 * Told when a pack download is cancelled. It is the downloader's cancel listener (h5.b_2) under
 * its plain name.
 */
public interface OnCancelListener extends h5.b_2 {
    void onCancel();

    @Override
    default void a() {
        onCancel();
    }
}
