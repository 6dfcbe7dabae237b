/*
 * Image tap handler that asks ThemeAdapter2 to open the detail screen for its Theme, with a 400 ms
 * debounce and failures only logged.
 */
package app.theme;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public class GridThemeImageClickListener implements View.OnClickListener {

    public final ThemeAdapter2 adapter;
    public final Theme item;

    public GridThemeImageClickListener(ThemeAdapter2 adapter, Theme item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        // Taps less than 400 ms after the adapter's last accepted tap, from any of its listeners,
        // return early without updating the timestamp.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 400) {
            return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();

        try {
            adapter.openThemeDetail(item);
        } catch (Exception e) {
            Log.w("GridThemeImageClickListener", "Could not open theme", e);
        }

    }
}
