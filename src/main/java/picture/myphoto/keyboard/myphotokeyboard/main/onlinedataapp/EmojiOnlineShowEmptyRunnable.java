/*
 * Runnable that calls showEmptyState on the activity held by its EmojiLoadTask, so the task can
 * switch that screen to its empty layout.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp;

public class EmojiOnlineShowEmptyRunnable implements Runnable {
    public final TAppEmojiOnlineActivity.EmojiLoadTask owner;

    public EmojiOnlineShowEmptyRunnable(TAppEmojiOnlineActivity.EmojiLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showEmptyState();
    }
}
