package state;

import app.keyboard.InputStateMachine;
import app.keyboard.Listener;

/**
 * Which view the keyboard shows: the main keys (active) or one of the other pages, with a page flag
 * and a menu kind kept in controller.
 */
public abstract class BaseStateMachine {
    /**
     * Saved across an input restart: whether the main keys were active, the page flag, which menu
     * kind was open (0 none, 1 menu, 2 settings), and whether it waits for its one replay.
     */
    public static class State {
        public boolean wasActive;
        public boolean page;
        public int kind;
        public boolean ready;
        public boolean restoring;
    }

    /** Counts the presses of one key while it is held. */
    public static class Counter {
        public int count;
    }

    /** Page flag and open menu kind of the main keys. */
    public static class PageController {
        public boolean pageFlag;
        public int kind;

        public boolean currentPage() {
            return pageFlag;
        }

        public void setMenuVisible(boolean visible) {
            pageFlag = visible;
        }

        public boolean isSettingsOpen() {
            return kind == 2;
        }

        public boolean isMenuOpen() {
            return kind == 1;
        }
    }

    public final Listener callbacks;
    public final PageController controller = new PageController();
    public final Counter inputCounter = new Counter();
    public final Counter outputCounter = new Counter();
    public boolean active;
    public boolean flagged;
    public int selectedIndex = -1;
    public int position;
    public boolean savedPage;
    public boolean restorePending;

    public BaseStateMachine(Listener callbacks) {
        this.callbacks = callbacks;
    }

    public abstract void onInput(int flags, int selectionIndex);

    /** Leaves the main keys for the first other page. */
    public void enterIdle() {
        leaveMain(false);
        ((InputStateMachine.StateListener) callbacks).onDismiss();
    }

    /** Leaves the main keys for the flagged other page. */
    public void enterPending() {
        leaveMain(true);
        ((InputStateMachine.StateListener) callbacks).onReset();
    }

    public void applyFlag(boolean page) {
        controller.setMenuVisible(page);
    }

    public void applyState(int kind) {
        controller.kind = kind;
    }

    private void leaveMain(boolean flag) {
        active = false;
        flagged = flag;
        selectedIndex = -1;
        savedPage = controller.currentPage();
        controller.setMenuVisible(false);
    }
}
