package tools;

import android.os.Handler;
import android.telephony.TelephonyManager;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.apputils.TMyAppTCountryUtils$Method;

/**
 * Reads the mobile network's country code off the main thread and posts it to the result handler.
 */
public class NetworkCountryThread extends Thread {
    public final TelephonyManager telephonyManager;
    public final Handler handler;
    public final CountryResultHandler resultHandler;

    public NetworkCountryThread(TelephonyManager telephonyManager, Handler handler, CountryResultHandler resultHandler) {
        this.telephonyManager = telephonyManager;
        this.handler = handler;
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        final String countryCode;
        try {
            countryCode = telephonyManager.getNetworkCountryIso();
        } catch (Exception e) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                resultHandler.onResult(countryCode, TMyAppTCountryUtils$Method.TELEPHONY_MANAGER_NETWORK);
            }
        });
    }
}
