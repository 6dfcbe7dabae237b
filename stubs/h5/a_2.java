// Stand-in for PRDownloader's Error (shrunk name h5.a_2; the library is not served): why a
// download failed, handed to h5.c_2.b.
package h5;

public class a_2 {
    public final boolean serverError;
    public final boolean connectionError;
    public final String message;

    public a_2(boolean serverError, boolean connectionError, String message) {
        this.serverError = serverError;
        this.connectionError = connectionError;
        this.message = message;
    }
}
