package tools;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.apputils.TMyAppTCountryUtils$Method;

/**
 * Told the country code found for the device and how it was found.
 */
public interface CountryListener {
    void onCountryDetected(String countryCode, TMyAppTCountryUtils$Method method);
}
