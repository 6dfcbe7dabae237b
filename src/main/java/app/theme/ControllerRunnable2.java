/*
 * Wraps ThemeAdapter4's showExtraClickAd in a Runnable so it can be posted or scheduled, calling
 * it once each time it runs.
 */
package app.theme;

public class ControllerRunnable2 implements Runnable {

    public final ThemeAdapter4 controller;

    public ControllerRunnable2(ThemeAdapter4 controller_) {
        this.controller = controller_;
    }

    @Override
    public void run() {
        controller.showExtraClickAd();
    }
}
