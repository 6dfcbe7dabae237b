/*
 * Behaves like ThemeAreaClickListener: it opens the theme through ThemeAdapter5.openTheme with a
 * 400 ms throttle kept on the adapter, and logs failures under its own tag.
 */
package app.theme;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public class ThemeCardClickListener2 implements View.OnClickListener {
    public final ThemeAdapter5 handler;
    public final Theme theme;

    public ThemeCardClickListener2(ThemeAdapter5 handler, Theme theme) {
        this.handler = handler;
        this.theme = theme;
    }

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        // A click 399 ms after the last accepted one is dropped and leaves the window unchanged; a
        // click at 400 ms passes.
        if (currentTime - handler.lastClickTime < 400) return;
        handler.lastClickTime = SystemClock.elapsedRealtime();
        try {
            handler.openTheme(theme);
        } catch (Exception e) {
            Log.w("ThemeCardClickListener2", "Could not open theme", e);
        }
    }
}
