/*
 * Opens the detail for one SearchThemeItem on click, discarding clicks closer than 700 ms to the
 * last accepted one and logging any exception that opening raises.
 */
package app.theme;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public class ThrottledOptionClickListener3 implements View.OnClickListener {

    public final SearchThemeAdapter controller;
    public final SearchThemeItem option;

    public ThrottledOptionClickListener3(SearchThemeAdapter controller, SearchThemeItem option_) {
        this.controller = controller;
        this.option = option_;
    }

    @Override
    public void onClick(View v) {
        long clickTime = SystemClock.elapsedRealtime();
        // Ignore clicks that follow the previous one within 700 ms
        if (clickTime - controller.lastClickTime >= 700L) {
            // Because the time is stored on the adapter, listeners for all its items share one
            // window: acceptance at 3000 ms blocks all of them until 3700 ms.
            controller.lastClickTime = SystemClock.elapsedRealtime();

            try {
                controller.openThemeDetail(option);
            } catch (Exception ignored) {
                Log.w("ThrottledOptionClickListener3", "Could not open theme", ignored);
            }
        }
    }
}
