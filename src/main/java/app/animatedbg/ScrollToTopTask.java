/*
 * Runnable that scrolls the fragment's grid back to its first position whenever it is run.
 */
package app.animatedbg;

public class ScrollToTopTask implements Runnable {

    public final AnimatedBackgroundFragment fragment;

    public ScrollToTopTask(AnimatedBackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.recyclerView.scrollToPosition(0);
    }
}
