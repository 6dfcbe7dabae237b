/*
 * Handles a tap on the custom button: once CustomSlotManager has finished loading, it runs
 * OpenCustomRunnable, which opens the custom editor.
 */
package app.themes.list;

import android.view.View;

import customslots.CustomSlotManager;

public class OpenCustomClickListener implements View.OnClickListener {

    public final ThemeSelectorView owner;

    public OpenCustomClickListener(ThemeSelectorView appToolsFragment) {
        owner = appToolsFragment;
    }

    @Override
    public void onClick(View v) {
        CustomSlotManager.getInstance().whenLoaded(new OpenCustomRunnable(owner));
    }
}
