package downloader;

/**
 * Told when a pack download pauses: the downloader's pause listener (h5.d_2) under its plain name.
 */
public interface OnPauseListener extends h5.d_2 {
}
