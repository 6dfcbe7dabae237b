// Stand-in for Google Mobile Ads' LoadAdError (the SDK is not served). Every load in this stand-in
// fails with NO_FILL, the answer the SDK gives when it has no ad to serve.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }

    /** Reports a no-fill failure to a load callback on the main thread, after the load call returns. */
    public static void reportNoFill(final AdLoadCallback<?> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(noFill());
            }
        });
    }

    /** Reports a no-fill failure to an ad listener on the main thread, after the load call returns. */
    public static void reportNoFill(final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(noFill());
            }
        });
    }
}
