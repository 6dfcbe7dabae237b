/*
 * Decides which keyboard mode (menu, jump, settings or plain input) to enter when input starts.
 * onInput either starts fresh, or, while the static sIgnoreNextInput is set, replays the saved
 * PendingState through handleInput. A fresh start clears the mode flags, calls showSettings on its
 * callbacks and resets selection and position. The controller fills PendingState in saveState and
 * picks the path in startInput.
 */
package app.keyboard;

import state.BaseStateMachine;

@SuppressWarnings("FieldCanBeLocal")
public class InputStateMachine extends BaseStateMachine {
    public static class PendingState extends State {
        public boolean menuRequested;
        public boolean jumpRequested;
        public boolean settingsRequested;
    }

    /**
     * Static, so shared by every instance; while true, the next onInput replays saved state
     * instead of starting fresh.
     */
    public static boolean sIgnoreNextInput;
    public final PendingState pendingState = new PendingState();
    @SuppressWarnings("NullableProblems")
    public StateListener listener;
    public boolean menuPending;
    public boolean jumpPending;
    public boolean settingsPending;
    public InputStateMachine(StateListener listener) {
        super(listener);
        this.listener = listener;
    }

    @Override
    public void onInput(int flags, int selectionIndex) {
        if (sIgnoreNextInput) {
            handleInput(flags, selectionIndex);
            // Cleared after the replay even if handleInput just set it, so the following onInput
            // starts fresh.
            sIgnoreNextInput = false;
            return;
        }
        resetFlags();

        callbacks.showSettings();

        active = true;
        flagged = false;
        selectedIndex = -1;
        position = 0;

        callbacks.requestStateUpdate(flags, selectionIndex);
    }

    public void handleInput(int flags, int selectionIndex) {
        // True when the saved state was not active; onMenuShown reads it to show the menu without
        // animation at its saved pager position.
        if (!pendingState.wasActive) {
            sIgnoreNextInput = true;
        } else {
            sIgnoreNextInput = false;
        }
        if (pendingState.menuRequested) {
            showMenu();
        } else if (pendingState.jumpRequested) {
            resetFlags();
            jumpPending = true;
            selectedIndex = -1;
            savedPage = controller.currentPage();
            controller.setMenuVisible(false);
            ((StateListener) callbacks).onDismiss();
        } else if (pendingState.settingsRequested) {
            resetFlags();
            settingsPending = true;
            selectedIndex = -1;
            savedPage = controller.currentPage();
            controller.setMenuVisible(false);
            ((StateListener) callbacks).onReset();
        } else {
            savedPage = pendingState.page;
            if (pendingState.wasActive) {
                // The flag is false here, so onInput takes its fresh path; the saved page flag,
                // and the kind when that flag is false, are then applied on top of that reset.
                onInput(flags, selectionIndex);
                applyFlag(pendingState.page);
                if (!pendingState.page) {
                    applyState(pendingState.kind);
                }
            } else if (pendingState.kind == 1) {
                enterPending();
            } else {
                enterIdle();
            }
        }
    }

    public void showMenu() {
        resetFlags();
        menuPending = true;
        selectedIndex = -1;
        savedPage = controller.currentPage();
        controller.setMenuVisible(false);
        ((StateListener) callbacks).onMenuShown();
    }

    public void resetFlags() {
        active = false;
        menuPending = false;
        jumpPending = false;
        settingsPending = false;
    }

    public interface StateListener extends Listener {
        void onMenuShown();
        void onDismiss();
        void onReset();
    }
}
