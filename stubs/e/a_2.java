// Stand-in for PRDownloader's entry point (shrunk name e.a_2; the library is not served): c()
// cancels every download still running.
package e;

public class a_2 {
    public static void c() {
        for (n5.a_2 request : n5.a_2.RUNNING.values()) {
            request.cancel();
        }
    }
}
