package app.animatedbg;

/**
 * Shows the fragment's empty state when the list could not be parsed and nothing is loaded. Runs on
 * the UI thread.
 */
public class ParseFailedState implements Runnable {
    public final AnimatedBackgroundFragment.BackgroundLoadTask task;

    public ParseFailedState(AnimatedBackgroundFragment.BackgroundLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.showEmptyState();
    }
}
