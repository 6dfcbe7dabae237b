/*
 * Debounces taps on a theme so that ThemeAdapter3.openThemeDetail runs at most once per 400 ms,
 * using the adapter's lastClickTime, which every listener attached to that adapter shares.
 */
package app.theme;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public class ThemeClickListener implements View.OnClickListener {

    public final Theme theme;
    public final ThemeAdapter3 clickHandler;

    public ThemeClickListener(ThemeAdapter3 clickHandler, Theme theme) {
        this.clickHandler = clickHandler;
        this.theme = theme;
    }

    @Override
    public void onClick(View v) {
        long clickElapsedTime = SystemClock.elapsedRealtime();
        if (clickElapsedTime - clickHandler.lastClickTime >= 400) {
            clickHandler.lastClickTime = SystemClock.elapsedRealtime();
            try {
                // A failure while opening is logged and swallowed; the timestamp has already been
                // updated by then.
                clickHandler.openThemeDetail(theme);
            } catch (Exception e) {
                Log.w("ThemeClickListener", "Could not open theme", e);
            }
        }
    }
}
