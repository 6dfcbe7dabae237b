// Stand-in for PRDownloader's start-or-resume listener (shrunk name h5.f_2; the library is not
// served).
package h5;

public interface f_2 {
    void a();
}
