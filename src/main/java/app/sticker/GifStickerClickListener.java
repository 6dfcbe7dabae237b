/*
 * Opens the GIF sticker detail screen for a tapped item, passing its position as the "position"
 * extra, then records the click on the owning adapter.
 */
package app.sticker;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppGifStickerDetailActivity;

public class GifStickerClickListener implements View.OnClickListener {
    public final int position;
    public final GifListAdapter owner;

    public GifStickerClickListener(GifListAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The timestamp lives on the adapter, so taps on any item share one 300 ms window: taps at
        // 1000 ms and 1300 ms both open, but one at 1200 ms is ignored.
        if (SystemClock.elapsedRealtime() - owner.lastClickTime >= 300) {
            owner.lastClickTime = SystemClock.elapsedRealtime();

            // A failed launch is swallowed and skips recordClick, yet it still counts for the 300
            // ms window.
            try {
                Intent i = new Intent(owner.activity, TAppGifStickerDetailActivity.class);
                i.putExtra("position", position);
                owner.activity.startActivity(i);
                GifListAdapter.recordClick(owner);
            } catch (Exception e) {
            }
        }

    }
}
