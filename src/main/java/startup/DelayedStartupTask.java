package startup;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.TMyKeyboardApplication;

/**
 * First-run start-up step on the main thread, shortly after onCreate: creates the keyboard
 * singletons and marks the settings initialized, as later starts do at once.
 */
public class DelayedStartupTask implements Runnable {
    public final TMyKeyboardApplication application;

    public DelayedStartupTask(TMyKeyboardApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        application.initPreferences();
    }
}
