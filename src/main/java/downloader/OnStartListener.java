package downloader;

/**
 * Told when a pack download starts or resumes. It is the downloader's start listener (h5.f_2)
 * under its plain name.
 */
public interface OnStartListener extends h5.f_2 {
    void onStartOrResume();

    @Override
    default void a() {
        onStartOrResume();
    }
}
