package app.settings;

import android.view.View;

/**
 * Save button of the custom theme editor: saves the edited theme and leaves.
 */
public class SaveButtonListener implements View.OnClickListener {
    public final KeyboardSettingsFragment fragment;

    public SaveButtonListener(KeyboardSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveAndExit();
    }
}
