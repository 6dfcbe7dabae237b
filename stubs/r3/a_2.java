// Stand-in for Fast Android Networking's request queue (shrunk name r3.a_2; the library is not
// served): b() is the single instance, a(request) starts a download on a worker thread, the
// waiting requests in the order of their priority.
package r3;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import n3.d_2;

public class a_2 {
    private static a_2 instance;
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());

    public static synchronized a_2 b() {
        if (instance == null) {
            instance = new a_2();
            instance.executor.allowCoreThreadTimeOut(true);
        }
        return instance;
    }

    public d_2 a(final d_2 request) {
        executor.execute(new Job(request));
        return request;
    }

    private static final class Job implements Runnable, Comparable<Job> {
        final d_2 request;

        Job(d_2 request) {
            this.request = request;
        }

        @Override
        public void run() {
            request.run();
        }

        @Override
        public int compareTo(Job other) {
            return other.request.priority.ordinal() - request.priority.ordinal();
        }
    }
}
