package tools;

import android.text.TextUtils;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.apputils.TMyAppTCountryUtils$Method;

/**
 * Collects the answers of the country lookups on the main thread and hands the first usable one to
 * the listener, once. A SIM or network answer is usable when it is not empty; the locale answer of
 * the fallback always is.
 */
public class CountryResultHandler {
    public final CountryListener listener;
    public boolean delivered;

    public CountryResultHandler(CountryListener listener) {
        this.listener = listener;
    }

    public void onResult(String countryCode, TMyAppTCountryUtils$Method method) {
        if (delivered) {
            return;
        }
        if (method != TMyAppTCountryUtils$Method.LOCALE && TextUtils.isEmpty(countryCode)) {
            return;
        }
        delivered = true;
        listener.onCountryDetected(countryCode, method);
    }
}
