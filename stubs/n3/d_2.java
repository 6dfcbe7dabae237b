// Stand-in for Fast Android Networking's download request (shrunk name n3.d_2, with its builder
// d_3; the library is not served). It downloads the URL over HTTP into dirPath/fileName, reports
// progress to u and the end to v on the main thread, and can be cancelled.
package n3;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class d_2<T> {
    /** Download builder: URL, target folder and file name, with a tag (c) and a priority (a). */
    public static class d_3<T> {
        public final String url;
        public final String dirPath;
        public final String fileName;
        public Priority a = Priority.MEDIUM;
        public Object c;

        public d_3(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }
    }

    public final String url;
    public final String dirPath;
    public final String fileName;
    public final Priority priority;
    public final Object tag;
    /** Progress listener. */
    public q3.c_2 u;
    /** Completion listener. */
    public q3.b_2 v;
    public volatile boolean cancelled;

    public d_2(d_3<T> builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
        priority = builder.a;
        tag = builder.c;
    }

    public void cancel() {
        cancelled = true;
    }

    /** Runs the download on the calling thread; the queue calls it on a worker thread. */
    public void run() {
        File file = new File(dirPath, fileName);
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code >= 400) {
                fail(new ANError("HTTP " + code + " for " + url, code));
                return;
            }
            final long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    final long current = done;
                    if (u != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                u.a(current, total);
                            }
                        });
                    }
                }
            }
            if (cancelled) {
                file.delete();
                fail(new ANError("cancelled", 0));
                return;
            }
            if (v != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        v.a();
                    }
                });
            }
        } catch (Exception e) {
            file.delete();
            fail(new ANError(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(final ANError error) {
        if (v != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    v.b(error);
                }
            });
        }
    }

    /** Callbacks go to the main thread, as the library delivers them; without a main looper (a plain JVM) they run here. */
    static void post(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            r.run();
        } else {
            new Handler(main).post(r);
        }
    }
}
