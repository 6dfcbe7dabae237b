/*
 * Ad result callback for the sticker detail screen: a false result starts the pack download right
 * away, while a true result does nothing here.
 */
package app.helpers;

import app.ads.BooleanResultListener;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppStickerDetailActivity;

public class StickerAdCallback implements BooleanResultListener {
    public final TAppStickerDetailActivity activity;

    public StickerAdCallback(TAppStickerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBooleanResult(boolean result) {
        if (!result) {
            this.activity.downloadPack();
        }
    }
}
