/*
 * Callback interface that reports the emoji picked together with the image view that showed it.
 */
package app.view;

import picture.myphoto.keyboard.myphotokeyboard.emoji.TAppEEmojiImageView;
import picture.myphoto.keyboard.myphotokeyboard.emoji.emoji.TAppEEmoji;

public interface OnEmojiSelectedListener {
    void onEmojiSelected(TAppEEmojiImageView v, TAppEEmoji emoji);
}
