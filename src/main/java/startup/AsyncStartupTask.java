package startup;

import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.Locale;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.TMyKeyboardApplication;

/**
 * First-run start-up step, off the main thread: finds the device's country (SIM, then network,
 * then locale) and marks in the application whether it is one of its listed countries.
 */
public class AsyncStartupTask implements Runnable {
    public final TMyKeyboardApplication application;
    public final TelephonyManager telephonyManager;

    public AsyncStartupTask(TMyKeyboardApplication application, TelephonyManager telephonyManager) {
        this.application = application;
        this.telephonyManager = telephonyManager;
    }

    /** The device's two-letter country code in lower case, or "" when none is known. */
    public static String countryOf(TelephonyManager telephonyManager) {
        String country = null;
        if (telephonyManager != null) {
            country = telephonyManager.getSimCountryIso();
            if (country == null || country.isEmpty()) {
                country = telephonyManager.getNetworkCountryIso();
            }
        }
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        return country == null ? "" : country.toLowerCase(Locale.ROOT);
    }

    @Override
    public void run() {
        application.setupFlag = Arrays.asList(TMyKeyboardApplication.countryCodes).contains(countryOf(telephonyManager));
    }
}
