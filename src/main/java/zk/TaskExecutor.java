package zk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs tasks on the main thread, after the current event: the screens use it for work that
 * starts activities or touches views from a click.
 */
public class TaskExecutor implements Executor {
    public static TaskExecutor instance;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }
}
