// Stand-in for PRDownloader's Progress (the library is not served): bytes written so far and the
// total size (-1 when the server names none).
package com.downloader;

public class Progress {
    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
