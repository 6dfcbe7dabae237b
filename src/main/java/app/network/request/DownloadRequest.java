package app.network.request;

import com.androidnetworking.common.Priority;

import app.network.listener.DownloadListener;
import app.network.listener.DownloadProgressListener;

/**
 * One file download: the networking library's download request (n3.d_2) with its builder and
 * listeners under their plain names. run hands the listeners on before the download starts.
 */
public class DownloadRequest<T> extends n3.d_2<T> {
    /** The URL, the folder and the file name to save it under, with a tag and a priority. */
    public static class DownloadRequestBuilder<T> extends n3.d_2.d_3<T> {
        public Object tag;
        public Priority priority = Priority.MEDIUM;

        public DownloadRequestBuilder(String url, String dirPath, String fileName) {
            super(url, dirPath, fileName);
        }

        DownloadRequestBuilder<T> handOn() {
            a = priority;
            c = tag;
            return this;
        }
    }

    public DownloadProgressListener downloadProgressListener;
    public DownloadListener downloadListener;

    public DownloadRequest(DownloadRequestBuilder<T> builder) {
        super(builder.handOn());
    }

    @Override
    public void run() {
        u = downloadProgressListener;
        v = downloadListener;
        super.run();
    }
}
