package app.network.queue;

import app.network.request.DownloadRequest;

/**
 * The one download queue: it hands each request to the networking library's queue (r3.a_2),
 * which starts it on a worker thread.
 */
public class DownloadManager2 {
    private static DownloadManager2 instance;

    public static synchronized DownloadManager2 getInstance() {
        if (instance == null) {
            instance = new DownloadManager2();
        }
        return instance;
    }

    public DownloadRequest addRequest(DownloadRequest request) {
        r3.a_2.b().a(request);
        return request;
    }
}
