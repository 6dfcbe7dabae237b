/*
 * Opens the theme detail screen through ThemeAdapter2 when the card is tapped, dropping taps
 * within 400 ms of the last accepted tap on the same adapter.
 */
package app.theme;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public class GridThemeCardClickListener implements View.OnClickListener {

    public final ThemeAdapter2 adapter;
    public final Theme item;

    public GridThemeCardClickListener(ThemeAdapter2 adapter, Theme item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        // Because lastClickTime lives on the adapter, a tap accepted here also blocks the button
        // and image listeners for the same 400 ms.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 400) {
            return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();

        try {
            adapter.openThemeDetail(item);
        } catch (Exception e) {
            Log.w("GridThemeCardClickListener", "Could not open theme", e);
        }

    }
}
