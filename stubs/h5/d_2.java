// Stand-in for PRDownloader's pause listener (shrunk name h5.d_2; the library is not served).
package h5;

public interface d_2 {
    void onPause();
}
