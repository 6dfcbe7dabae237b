package util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs background work, such as the theme loaders, on a shared pool of threads.
 */
public class TaskRunner {
    public static final Executor executor = Executors.newCachedThreadPool();
    public static final TaskRunner instance = new TaskRunner();

    public void execute(Runnable task, Executor on) {
        on.execute(task);
    }
}
