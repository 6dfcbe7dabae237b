/*
 * Records a tapped theme icon as the chosen one: the position is saved under the theme icon
 * preference key, the settings activity's dialog is dismissed, and the adapter is refreshed so its
 * rows re-read the preference and the check mark moves.
 */
package themepicker;

import android.content.Context;
import android.view.View;

import app.diy.theme.PreferenceHelper;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.settingsapp.TAppSettingsActivity;

/**
 * Item Click Listener
 */
public class ItemClickListener implements View.OnClickListener {
    public final int position;
    public final ThemeAdapter owner;
    // Constructor
    public ItemClickListener(ThemeAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        Context context = owner.context;
        // Save preference
        PreferenceHelper.putInt2(context, context.getResources().getString(R.string.pref_theme_icon_key), position);
        // Dismiss theme picker dialog
        TAppSettingsActivity.instance.colorDialog.dismiss();
        owner.notifyDataSetChanged();
    }
}
