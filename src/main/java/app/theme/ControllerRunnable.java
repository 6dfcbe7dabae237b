/*
 * Lets a SearchThemeAdapter's showExtraClickAd be posted or scheduled as a Runnable, calling it
 * once per run.
 */
package app.theme;

public class ControllerRunnable implements Runnable {

    public final SearchThemeAdapter controller;

    public ControllerRunnable(SearchThemeAdapter controller_) {
        this.controller = controller_;
    }

    @Override
    public void run() {
        controller.showExtraClickAd();
    }
}
