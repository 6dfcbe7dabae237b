package app.settings;

import android.view.View;

/**
 * Back button of the custom theme editor: leaves without saving.
 */
public class BackButtonListener implements View.OnClickListener {
    public final KeyboardSettingsFragment fragment;

    public BackButtonListener(KeyboardSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onExit();
    }
}
