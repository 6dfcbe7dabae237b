/*
 * Scrolls the given fonts activity's recyclerView to position 0 each time it runs, wherever a
 * Runnable is accepted.
 */
package app.fonts.ui;

import picture.myphoto.keyboard.myphotokeyboard.main.fontsapp.TAppFontsActivity;

public class ScrollToTopRunnable implements Runnable {
    public final TAppFontsActivity activity;

    public ScrollToTopRunnable(TAppFontsActivity taf) {
        this.activity = taf;
    }

    @Override
    public void run() {
        this.activity.recyclerView.scrollToPosition(0);
    }
}
