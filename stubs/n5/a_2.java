// Stand-in for PRDownloader's download request (shrunk name n5.a_2; the library is not served).
// d(listener) starts downloading the URL over HTTP into dirPath/fileName on a worker thread and
// returns its id; the listeners n (start), l (progress), p (cancel) and the one given to d hear
// of it on the main thread. e.a_2.c() cancels every running request.
package n5;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class a_2 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /** The requests still running, by id. */
    public static final Map<Integer, a_2> RUNNING = new ConcurrentHashMap<>();

    public final String url;
    public final String dirPath;
    public final String fileName;
    public int id;
    public volatile boolean cancelled;
    /** Start-or-resume listener. */
    public h5.f_2 n;
    /** Pause listener. */
    public h5.d_2 o;
    /** Cancel listener. */
    public h5.b_2 p;
    /** Progress listener. */
    public h5.e_2 l;
    public h5.c_2 listener;

    public a_2(e_2 builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
    }

    public int d(h5.c_2 downloadListener) {
        listener = downloadListener;
        id = NEXT_ID.getAndIncrement();
        RUNNING.put(id, this);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                download();
            }
        });
        return id;
    }

    public void cancel() {
        cancelled = true;
    }

    private void download() {
        File file = new File(dirPath, fileName);
        HttpURLConnection connection = null;
        try {
            if (n != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        n.a();
                    }
                });
            }
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code >= 400) {
                fail(new h5.a_2(true, false, "HTTP " + code + " for " + url));
                return;
            }
            final long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while (!cancelled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (l != null) {
                        final Progress progress = new Progress(done, total);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                l.a(progress);
                            }
                        });
                    }
                }
            }
            if (cancelled) {
                file.delete();
                if (p != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            p.a();
                        }
                    });
                }
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.a();
                }
            });
        } catch (IOException e) {
            file.delete();
            fail(new h5.a_2(false, true, String.valueOf(e)));
        } finally {
            RUNNING.remove(id);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(final h5.a_2 error) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.b(error);
            }
        });
    }

    /** Callbacks go to the main thread, as the library delivers them; without a main looper (a plain JVM) they run here. */
    private static void post(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            r.run();
        } else {
            new Handler(main).post(r);
        }
    }
}
