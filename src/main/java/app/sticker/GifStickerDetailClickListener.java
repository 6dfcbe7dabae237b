/*
 * Launches the GIF sticker detail screen with the tapped position and records the click, with the
 * same behavior as GifStickerClickListener.
 */
package app.sticker;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppGifStickerDetailActivity;

public class GifStickerDetailClickListener implements View.OnClickListener {
    public final int position;
    public final GifListAdapter owner;

    public GifStickerDetailClickListener(GifListAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Uses the adapter's shared lastClickTime, so a second tap anywhere in the same list
        // within 300 ms of an accepted one does nothing.
        if (SystemClock.elapsedRealtime() - owner.lastClickTime >= 300) {
            owner.lastClickTime = SystemClock.elapsedRealtime();

            // recordClick runs only when startActivity returns normally; any exception is dropped,
            // and the timestamp has already been updated.
            try {
                Intent i = new Intent(owner.activity, TAppGifStickerDetailActivity.class);
                i.putExtra("position", position);
                owner.activity.startActivity(i);
                GifListAdapter.recordClick(owner);
            } catch (Exception unused) {
            }
        }
    }
}
