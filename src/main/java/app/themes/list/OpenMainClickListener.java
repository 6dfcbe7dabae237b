/*
 * Handles a tap on the home button by opening TAppMainActivity in a new task. CLEAR_TOP closes any
 * activities above it when it is already in the task.
 */
package app.themes.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;

public class OpenMainClickListener implements View.OnClickListener {

    public final Context context;

    /**
     * The ThemeSelectorView argument is not stored; only ctx is used when the button is tapped.
     */
    public OpenMainClickListener(ThemeSelectorView appToolsFragment, Context ctx) {
        this.context = ctx;
    }

    @Override
    public void onClick(View v) {
        Intent appMainIntent = new Intent(this.context, TAppMainActivity.class);
        appMainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        appMainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.context.startActivity(appMainIntent);

    }
}
