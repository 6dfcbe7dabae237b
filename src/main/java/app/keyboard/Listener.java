package app.keyboard;

/**
 * What a state machine asks of the keyboard it drives.
 */
public interface Listener {
    /** Shows the main keys. */
    void showSettings();

    /** Input started with these editor flags and selection index. */
    void requestStateUpdate(int flags, int selectionIndex);
}
