/*
 * Button tap handler that asks ThemeAdapter3 to open the detail screen for its Theme, skipping
 * taps within 400 ms of the last accepted one.
 */
package app.theme;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public class ListThemeButtonClickListener implements View.OnClickListener {

    public final ThemeAdapter3 adapter;
    public final Theme item;

    public ListThemeButtonClickListener(ThemeAdapter3 adapter, Theme item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        // The timestamp is the adapter's lastClickTime, so it is updated only by accepted taps and
        // shared with the image listener on the same adapter.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 400) {
            return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();

        try {
            adapter.openThemeDetail(item);
        } catch (Exception e) {
            Log.w("ListThemeButtonClickListener", "Could not open theme", e);
        }

    }
}
