/*
 * Runnable that calls showEmptyState on the activity held by its LoadEmojiArtTask, so the task can
 * switch that screen to its empty layout.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp;

public class EmojiArtShowEmptyRunnable implements Runnable {
    public final TAppEmojiArtOnlineActivity.LoadEmojiArtTask owner;

    public EmojiArtShowEmptyRunnable(TAppEmojiArtOnlineActivity.LoadEmojiArtTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showEmptyState();
    }
}
