/*
 * Share-button tap handler that opens the detail screen for its Theme through
 * ThemeAdapter.openTheme, with the adapter's shared 400 ms debounce.
 */
package app.theme;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public class ThemeImageClickListener implements View.OnClickListener {

    public final ThemeAdapter adapter;
    public final Theme item;

    public ThemeImageClickListener(ThemeAdapter adapter, Theme item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // With a tap accepted at 5000 ms, taps until 5399 ms return here; from 5400 ms the next
        // one is accepted and resets the window.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 400) {
            return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();
        try {
            adapter.openTheme(item);
        } catch (Exception e) {
            Log.w("ThemeImageClickListener", "Could not open theme", e);
        }
    }

}
