/*
 * Starts TAppEmojiOnlineActivity on click, using an explicit intent built from the settings
 * activity that owns this listener.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppEmojiOnlineActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.settingsapp.TAppSettingsActivity;

public class OpenEmojiOnlineClickListener implements View.OnClickListener {

    public final TAppSettingsActivity activity;

    public OpenEmojiOnlineClickListener(TAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The target class is named directly and no extras are added, so the new screen gets no
        // data from this one.
        Intent intent = new Intent(activity, TAppEmojiOnlineActivity.class);
        activity.startActivity(intent);
    }
}
