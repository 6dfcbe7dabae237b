package listeners;

import android.content.DialogInterface;

import picture.myphoto.keyboard.myphotokeyboard.main.translatorapp.TAppTranslatorActivity;

/**
 * The speech results picker closed without a choice: nothing is translated, and the ad that ends
 * every voice input is requested.
 */
public class DismissListener implements DialogInterface.OnCancelListener {
    public final TAppTranslatorActivity activity;

    public DismissListener(TAppTranslatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        TAppTranslatorActivity.showFullScreenAd(activity);
    }
}
