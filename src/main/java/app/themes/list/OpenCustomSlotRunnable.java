/*
 * Starts TAppCustomActivity with "isFromKbd" set to true from the CustomSlotAdapter's context;
 * CustomSlotClickListener passes it to openSlot when a deleted slot is tapped.
 */
package app.themes.list;

import android.content.Intent;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.TAppCustomActivity;

public class OpenCustomSlotRunnable implements Runnable {

    public final CustomSlotAdapter adapter;

    public OpenCustomSlotRunnable(final CustomSlotAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        final Intent appMainIntent = new Intent(adapter.context, TAppCustomActivity.class);
        appMainIntent.putExtra("isFromKbd", true);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when adapter.context is not an
        // Activity.
        appMainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(appMainIntent);
    }
}
