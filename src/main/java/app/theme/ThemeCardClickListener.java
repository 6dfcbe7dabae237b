/*
 * Preview-card tap handler that opens the theme through ThemeAdapter.openTheme, debounced at 400
 * ms and with any exception logged rather than thrown.
 */
package app.theme;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public class ThemeCardClickListener implements View.OnClickListener {

    public final ThemeAdapter adapter;
    public final Theme item;

    public ThemeCardClickListener(ThemeAdapter adapter, Theme item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        // The timestamp is stored before openTheme runs, so a tap still counts toward the debounce
        // even if opening then fails.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 400) {
            return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();

        try {
            adapter.openTheme(item);
        } catch (Exception e) {
            Log.w("ThemeCardClickListener", "Could not open theme", e);
        }

    }

}
