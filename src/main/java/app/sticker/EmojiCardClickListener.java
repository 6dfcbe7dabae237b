/*
 * Opens the emoji-art detail screen for a card tap, passing the bound position as the "position"
 * extra, then lets the adapter decide whether to show a full-screen ad.
 */
package app.sticker;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppEmojiArtDetailActivity;

public class EmojiCardClickListener implements View.OnClickListener {

    public final EmojiArtAdapter adapter;
    public final int             position;

    public EmojiCardClickListener(EmojiArtAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // lastClickTime belongs to the adapter, so a tap within this window after an accepted tap
        // on any cell of the same list is dropped.
        if (now - adapter.lastClickTime < 300) return; // debounce 300 ms
        adapter.lastClickTime = SystemClock.elapsedRealtime();
        // An exception from the launch or the ad step is swallowed; if startActivity throws,
        // maybeShowAd is skipped for that tap.
        try {
            Intent intent = new Intent(adapter.activity, TAppEmojiArtDetailActivity.class);
            intent.putExtra("position", position);
            adapter.activity.startActivity(intent);
            EmojiArtAdapter.maybeShowAd(adapter);
        } catch (Exception ignored) {
        }
    }
}
