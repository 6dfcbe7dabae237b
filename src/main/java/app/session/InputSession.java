package app.session;

import android.inputmethodservice.InputMethodService;
import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;

import app.events.InputEvent;

/**
 * The input state of the service: the editor connection with its last known selection, and the
 * batch inputs, numbered by eventCount.
 */
public class InputSession {
    /** The editor connection of the service and the selection it last reported. */
    public static class Connection {
        public final InputMethodService service;
        public int selectionStart;
        public int selectionEnd;

        public Connection(InputMethodService service) {
            this.service = service;
        }

        public void sendKeyEvent(KeyEvent event) {
            InputConnection connection = service.getCurrentInputConnection();
            if (connection != null) {
                connection.sendKeyEvent(event);
            }
        }

        public void onUpdateSelection(int start, int end) {
            selectionStart = start;
            selectionEnd = end;
        }
    }

    /** The batch input in progress and its number. */
    public static class Tracker {
        public InputEvent current;
        public int sequence;
        public boolean finished;

        public void begin(InputEvent event, int sequence) {
            this.current = event;
            this.sequence = sequence;
            this.finished = false;
        }

        public void finish(InputEvent event, int sequence) {
            this.current = event;
            this.sequence = sequence;
            this.finished = true;
        }
    }

    public final Connection connection;
    public final Tracker tracker = new Tracker();
    public int eventCount;

    public InputSession(InputMethodService service) {
        this.connection = new Connection(service);
    }
}
