/*
 * Starts the custom theme editor activity from the adapter's host activity for a result, with
 * request code 91 and isFromKbd set to false, then asks the adapter to rebind every cell.
 */
package kk;

import android.content.Intent;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.TAppCustomActivity;

public class OpenCustomEditorRefreshRunnable implements Runnable {
    public final ThemeListAdapter adapter;

    public OpenCustomEditorRefreshRunnable(ThemeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        Intent intent = new Intent(adapter.parentActivity.getBaseContext(), TAppCustomActivity.class);
        intent.putExtra("isFromKbd", false);
        adapter.parentActivity.startActivityForResult(intent, 91);

        adapter.notifyDataSetChanged();
    }
}
