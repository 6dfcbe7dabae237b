/*
 * Action-area tap handler that calls ThemeAdapter.openTheme for its Theme, skipping taps within
 * 400 ms of the last accepted one and logging failures.
 */
package app.theme;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public class ThemeButtonClickListener implements View.OnClickListener {

    public final ThemeAdapter adapter;
    public final Theme item;

    public ThemeButtonClickListener(ThemeAdapter adapter, Theme item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        // The window is measured against the adapter's shared lastClickTime, so a card or share
        // tap just before this one also blocks it.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 400) {
            return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();

        try {
            adapter.openTheme(item);
        } catch (Exception e) {
            Log.w("ThemeButtonClickListener", "Could not open theme", e);
        }
    }

}
