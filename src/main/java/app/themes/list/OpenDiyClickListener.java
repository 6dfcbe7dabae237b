/*
 * Handles a tap on the create button by starting TAppDiyActivity in a new task, with "ifFromKbd"
 * set to true and "thmeEdit" set to false, keys used exactly as spelled.
 */
package app.themes.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;

public class OpenDiyClickListener implements View.OnClickListener {

    public final Context context;

    /**
     * The ThemeSelectorView argument is not stored; only ctx is used.
     */
    public OpenDiyClickListener(ThemeSelectorView appToolsFragment, Context ctx) {
        this.context = ctx;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, TAppDiyActivity.class);
        intent.putExtra("ifFromKbd", true);
        intent.putExtra("thmeEdit", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
