package app.animatedbg;

/**
 * Shows the fragment's empty state when the loaded list had nothing in it. Runs on the UI thread.
 */
public class EmptyState implements Runnable {
    public final AnimatedBackgroundFragment.BackgroundLoadTask task;

    public EmptyState(AnimatedBackgroundFragment.BackgroundLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.showEmptyState();
    }
}
