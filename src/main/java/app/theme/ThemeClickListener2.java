/*
 * Opens a card's theme when its click area is tapped, and ignores taps within 400 ms of the last
 * one on the same adapter.
 */
package app.theme;

import android.os.SystemClock;
import android.view.View;

public class ThemeClickListener2
        implements View.OnClickListener {

    public final ThemeAdapter5 adapter;
    public final Theme theme;

    public ThemeClickListener2(ThemeAdapter5 adapter, Theme theme) {
        this.adapter = adapter;
        this.theme = theme;
    }

    @Override
    public void onClick(View view) {
        // elapsedRealtime counts since boot, so wall-clock changes do not affect the gap.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 400) {
            return;
        }

        // Stamped before opening, so taps that arrive while openTheme runs are still ignored.
        adapter.lastClickTime = SystemClock.elapsedRealtime();

        try {
            adapter.openTheme(theme);
        } catch (Exception ignored) {
            // An exception from this second call is not caught and leaves onClick.
            adapter.openTheme(theme); // retry once on failure
        }
    }
}
