/*
 * Starts TAppCustomActivity with "isFromKbd" set to true, using the ThemeSelectorView's context.
 */
package app.themes.list;

import android.content.Intent;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.TAppCustomActivity;

public class OpenCustomRunnable implements Runnable {

    public final ThemeSelectorView owner;

    public OpenCustomRunnable(final ThemeSelectorView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Intent appMainIntent = new Intent(owner.context, TAppCustomActivity.class);
        appMainIntent.putExtra("isFromKbd", true);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when owner.context is not an
        // Activity.
        appMainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(appMainIntent);
    }
}
