/*
 * Click handler that opens the detail screen for one Theme through its ThemeAdapter2, ignoring
 * taps that arrive too soon after the previous accepted one.
 */
package app.theme;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public class GridThemeButtonClickListener implements View.OnClickListener {

    public final ThemeAdapter2 adapter;
    public final Theme item;

    public GridThemeButtonClickListener(ThemeAdapter2 adapter, Theme item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {


        // The adapter's lastClickTime is shared by every listener on it, so a tap accepted at 1000
        // ms blocks all item taps until 1400 ms.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 400) {
            return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();

        try {
            adapter.openThemeDetail(item);
        } catch (Exception e) {
            Log.w("GridThemeButtonClickListener", "Could not open theme", e);
        }

    }
}
