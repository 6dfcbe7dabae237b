/*
 * Opens the detail for one Theme when its view is clicked, dropping clicks that come within 400 ms
 * of the last accepted one and logging any failure to open it.
 */
package app.theme;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public class ThrottledThemeClickListener2 implements View.OnClickListener {

    public final ThemeAdapter4 controller;
    public final Theme theme;

    public ThrottledThemeClickListener2(ThemeAdapter4 controller, Theme theme_) {
        this.controller = controller;
        this.theme = theme_;
    }

    @Override
    public void onClick(View v) {
        long clickTime = SystemClock.elapsedRealtime();
        // Ignore clicks that follow the previous one within 400 ms
        if (clickTime - controller.lastClickTime >= 400L) {
            // The adapter holds the shared timestamp, so one accepted click at 1000 ms blocks
            // clicks on any of its items until 1400 ms.
            controller.lastClickTime = SystemClock.elapsedRealtime();

            try {
                controller.openThemeDetail(theme);
            } catch (Exception ignored) {
                Log.w("ThrottledThemeClickListener2", "Could not open theme", ignored);
            }
        }
    }
}
