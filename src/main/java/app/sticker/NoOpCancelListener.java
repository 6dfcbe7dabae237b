package app.sticker;

import downloader.OnCancelListener;

/**
 * The adapter argument is not kept; cancel events are ignored.
 */
public class NoOpCancelListener implements OnCancelListener {
    public NoOpCancelListener(EmojiPackAdapter emojiPackAdapter) {
    }
    @Override
    public void onCancel() {
    }
}
