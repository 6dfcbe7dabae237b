/*
 * Polls every 500 ms through the given Handler and calls checkKeyboardState until
 * KeyboardInputService.active becomes true, then stops re-posting.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main;

import android.os.Handler;

import app.keyboard.KeyboardInputService;

public class PeriodicPollTask implements Runnable {
    public final TAppMainActivity activity;
    public final Handler handler;

    public PeriodicPollTask(final TAppMainActivity activity, final Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            if (!KeyboardInputService.active) {
                activity.checkKeyboardState();
                // If checkKeyboardState throws, execution never reaches this line, so polling
                // stops for good.
                handler.postDelayed(this, 500);
            } else {
                handler.removeCallbacks(this);
            }
        } catch (final Throwable ignored) {

        }

    }
}
