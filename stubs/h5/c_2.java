// Stand-in for PRDownloader's download listener (shrunk name h5.c_2; the library is not served):
// a() when the file is complete, b(error) when the download failed.
package h5;

public interface c_2 {
    void a();

    void b(a_2 error);
}
