/*
 * Runs a callback over and over at a fixed delay by posting itself to the owner's handler.
 * Clearing the owner's running flag stops it: the next run then clears the owner's handler instead
 * of calling back.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.allview;

import android.os.Handler;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class RepeatingTask implements Runnable {
    public final Twinkle owner;
    public final Function0<Unit> callback;
    public final long delayMillis;

    public RepeatingTask(Twinkle owner, Function0<Unit> callback, long delayMillis) {
        this.owner = owner;
        this.callback = callback;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        Handler handler;
        if (!owner.running) {
            owner.handler = null;
            return;
        }
        try {
            this.callback.invoke();
        } catch (Exception ex) {
            // A failing callback is swallowed, so one error does not end the repeating loop.
            ex.getLocalizedMessage();
        }
        // Re-schedules itself while the owner still holds a handler
        handler = owner.handler;
        if (handler != null) {
            handler.postDelayed(this, this.delayMillis);
        }
    }
}
