// Stand-in for Fast Android Networking's download listener (shrunk name q3.b_2; the library is not
// served): a() when the file is complete, b(error) when the download failed.
package q3;

import com.androidnetworking.error.ANError;

public interface b_2 {
    void a();

    void b(ANError error);
}
