package startup;

import android.telephony.TelephonyManager;

import app.helpers.PrefsHelper;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.TMyKeyboardApplication;

/**
 * First-run start-up step, off the main thread after AsyncStartupTask: stores the device's
 * country under "country_code".
 */
public class AsyncInitTask implements Runnable {
    public final TMyKeyboardApplication application;
    public final TelephonyManager telephonyManager;

    public AsyncInitTask(TMyKeyboardApplication application, TelephonyManager telephonyManager) {
        this.application = application;
        this.telephonyManager = telephonyManager;
    }

    @Override
    public void run() {
        PrefsHelper.getPrefs(application).edit()
                .putString("country_code", AsyncStartupTask.countryOf(telephonyManager)).apply();
    }
}
