package app.sticker;

import downloader.OnStartListener;

/**
 * The adapter argument is not kept; start events are ignored.
 */
public class NoOpStartListener implements OnStartListener {
    public NoOpStartListener(EmojiPackAdapter emojiPackAdapter) {
    }
    @Override
    public void onStartOrResume() {
    }
}
