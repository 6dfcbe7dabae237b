/*
 * Passes a boolean result from the ad flow to the GIF sticker detail activity: false starts
 * downloadSticker, and true does nothing.
 */
package app.helpers;

import app.ads.BooleanResultListener;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppGifStickerDetailActivity;

public class GifAdCallback implements BooleanResultListener {
    public final TAppGifStickerDetailActivity activity;

    public GifAdCallback(TAppGifStickerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBooleanResult(boolean isAdTimeFinish) {
        if (!isAdTimeFinish) {
            activity.downloadSticker();
        }
    }
}
