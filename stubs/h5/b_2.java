// Stand-in for PRDownloader's cancel listener (shrunk name h5.b_2; the library is not served).
package h5;

public interface b_2 {
    void a();
}
