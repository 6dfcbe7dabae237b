/*
 * Image tap handler that opens the theme detail through ThemeAdapter3, debounced at 400 ms, with
 * any exception from opening logged and dropped.
 */
package app.theme;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public class ListThemeImageClickListener implements View.OnClickListener {

    public final ThemeAdapter3 adapter;
    public final Theme item;

    public ListThemeImageClickListener(ThemeAdapter3 adapter, Theme item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {


        // Rejected taps leave lastClickTime unchanged, so steady tapping every 300 ms still gets
        // one through about every 600 ms.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 400) {
            return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();

        try {
            adapter.openThemeDetail(item);
        } catch (Exception e) {
            Log.w("ListThemeImageClickListener", "Could not open theme", e);
        }

    }
}
