package downloader;

/**
 * One pack download: the downloader's request (n5.a_2) with its listeners under their plain
 * names. start hands them on and starts the download; it returns the download's id.
 */
public class DownloadTask extends n5.a_2 {
    public OnStartListener onStartOrResumeListener;
    public OnPauseListener onPauseListener;
    public OnCancelListener onCancelListener;
    public OnProgressListener onProgressListener;

    public DownloadTask(DownloadRequest request) {
        super(request);
    }

    public int start(OnDownloadListener listener) {
        n = onStartOrResumeListener;
        o = onPauseListener;
        p = onCancelListener;
        l = onProgressListener;
        return d(listener);
    }
}
