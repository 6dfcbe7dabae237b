package app.sticker;

import download.OnStartListener;

/**
 * The adapter argument is not kept; start events are ignored.
 */
public class NoOpStartListener implements OnStartListener {
    public NoOpStartListener(EmojiPackAdapter emojiPackAdapter) {
    }
    @Override
    public void onStart() {
    }
}
