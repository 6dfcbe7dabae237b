/*
 * Passes a boolean result from the ad flow to the emoji-art detail activity: false starts
 * downloadPack, and true does nothing.
 */
package app.helpers;

import app.ads.BooleanResultListener;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppEmojiArtDetailActivity;

public class EmojiAdCallback implements BooleanResultListener {
    public final TAppEmojiArtDetailActivity activity;

    public EmojiAdCallback(TAppEmojiArtDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBooleanResult(boolean isAdTimeFinish) {
        if (!isAdTimeFinish) {
            activity.downloadPack();
        }
    }
}
