package app.keyboard;

import app.keyboard.controls.BaseFeature;
import callbacks.ListenerIterator;

import java.util.Iterator;

/**
 * Runs one input start: every handler in the service gets onStartInputView before any keyboard
 * listener hears onInputStarted.
 */
@SuppressWarnings("FieldCanBeLocal")
public class PendingNotifier implements Runnable {
    public final KeyboardInputService.InputStartTask machine;

    @Override
    public void run() {
        for (BaseFeature controller : machine.service.handlers) {
            controller.onStartInputView(machine.info, machine.restart);
        }
        // Walks the weakly held listeners; advance() moves past the current entry.
        Iterator iterator = KeyboardInputService.listeners.iterator();
        while (true) {
            ListenerIterator listenerIterator = (ListenerIterator) iterator;
            if (!listenerIterator.hasNext()) {
                // Returns when no entries remain, so an empty listener set ends the walk at once.
                return;
            }
            // The entry is read before advance(), so each listener is called exactly once.
            Object listener = listenerIterator.current;
            listenerIterator.advance();
            ((KeyboardInputService.KeyboardListener) listener).onInputStarted();
        }
    }

    public PendingNotifier(KeyboardInputService.InputStartTask machine) {
        this.machine = machine;
    }
}
