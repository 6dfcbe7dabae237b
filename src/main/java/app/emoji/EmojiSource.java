package app.emoji;

import java.util.Collection;

import picture.myphoto.keyboard.myphotokeyboard.emoji.emoji.TAppEEmoji;

/**
 * The emojis used lately, newest first.
 */
public interface EmojiSource {
    Collection<TAppEEmoji> getRecentEmojis();

    void addEmoji(TAppEEmoji emoji);
}
