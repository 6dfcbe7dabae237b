package tools;

import android.os.Handler;
import android.telephony.TelephonyManager;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.apputils.TMyAppTCountryUtils$Method;

/**
 * Reads the SIM's country code off the main thread and posts it to the result handler.
 */
public class SimCountryThread extends Thread {
    public final TelephonyManager telephonyManager;
    public final Handler handler;
    public final CountryResultHandler resultHandler;

    public SimCountryThread(TelephonyManager telephonyManager, Handler handler, CountryResultHandler resultHandler) {
        this.telephonyManager = telephonyManager;
        this.handler = handler;
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        final String countryCode;
        try {
            countryCode = telephonyManager.getSimCountryIso();
        } catch (Exception e) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                resultHandler.onResult(countryCode, TMyAppTCountryUtils$Method.TELEPHONY_MANAGER_SIM);
            }
        });
    }
}
