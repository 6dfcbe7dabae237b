/*
 * Sets the three external flags for font, sound and swipe color to false in preferences, then
 * starts the custom theme editor activity for a result, with request code 91 and the isFromKbd
 * extra set to false.
 */
package kk;

import android.content.Intent;

import app.diy.theme.PreferenceHelper;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.TAppCustomActivity;

public class OpenCustomEditorRunnable implements Runnable {
    public final ThemeListAdapter adapter;

    public OpenCustomEditorRunnable(ThemeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        PreferenceHelper.putBoolean2(adapter.parentActivity, "isFontExternal", false);
        PreferenceHelper.putBoolean2(adapter.parentActivity, "isSoundExternal", false);
        PreferenceHelper.putBoolean2(adapter.parentActivity, "isSwipeColorExternal", false);
        Intent intent = new Intent(adapter.parentActivity.getBaseContext(), TAppCustomActivity.class);
        intent.putExtra("isFromKbd", false);
        adapter.parentActivity.startActivityForResult(intent, 91);
    }
}
