// Stand-in for PRDownloader's request builder (shrunk name n5.e_2; the library is not served): the
// URL and the folder and file name to download it to.
package n5;

public class e_2 {
    public final String url;
    public final String dirPath;
    public final String fileName;

    public e_2(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }
}
