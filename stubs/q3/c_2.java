// Stand-in for Fast Android Networking's download progress listener (shrunk name q3.c_2; the
// library is not served): bytes written so far and the total size (-1 when the server names none).
package q3;

public interface c_2 {
    void a(long bytesDownloaded, long totalBytes);
}
