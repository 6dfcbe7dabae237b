/*
 * Runs on the UI thread for a PreloadTask. It tells each KeyboardListener onThemeLoaded, then
 * gives each of the service's handlers onFinishInputView with the task's reloadAll value. This is
 * the same order w(false) uses outside the default mode.
 */
package app.keyboard;

import callbacks.ListenerIterator;

import app.keyboard.controls.BaseFeature;

import java.util.Iterator;

public class PreloadRunnable implements Runnable {
    public final KeyboardInputService.PreloadTask task;

    public PreloadRunnable(KeyboardInputService.PreloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Iterator iterator = KeyboardInputService.listeners.iterator();

        while(true) {
            // current is read before advance(), so every listener is called exactly once.
            ListenerIterator listenerIterator = (ListenerIterator) iterator;
            if (!listenerIterator.hasNext()) {
                break;
            }
            Object listener = listenerIterator.current;
            listenerIterator.advance();
            ((KeyboardInputService.KeyboardListener) listener).onThemeLoaded();
        }

        // Handlers are reached through the task's outer service reference.
        iterator = this.task.outer.handlers.iterator();

        while(iterator.hasNext()) {
            BaseFeature handler = (BaseFeature)iterator.next();
            handler.onFinishInputView(this.task.reloadAll);
        }

    }
}
