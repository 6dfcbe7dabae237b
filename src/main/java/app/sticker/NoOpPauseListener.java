package app.sticker;

import downloader.OnPauseListener;

/**
 * The adapter argument is not kept; pause events are ignored.
 */
public class NoOpPauseListener implements OnPauseListener{
    public NoOpPauseListener(EmojiPackAdapter emojiPackAdapter) {
    }
    @Override
    public void onPause() {
    }
}
