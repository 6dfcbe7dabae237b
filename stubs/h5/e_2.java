// Stand-in for PRDownloader's progress listener (shrunk name h5.e_2; the library is not served).
package h5;

import com.downloader.Progress;

public interface e_2 {
    void a(Progress progress);
}
