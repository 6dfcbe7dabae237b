package tools;

import java.util.Locale;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.apputils.TMyAppTCountryUtils$Method;

/**
 * Posted after the SIM and network lookups: answers with the default locale's country, which the
 * result handler takes only if neither lookup answered first.
 */
public class CountryFallback implements Runnable {
    public final CountryResultHandler resultHandler;

    public CountryFallback(CountryResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        resultHandler.onResult(Locale.getDefault().getCountry(), TMyAppTCountryUtils$Method.LOCALE);
    }
}
