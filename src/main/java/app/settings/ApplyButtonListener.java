package app.settings;

import android.view.View;

/**
 * Apply button of the custom theme editor: redraws the preview with the edited theme.
 */
public class ApplyButtonListener implements View.OnClickListener {
    public final KeyboardSettingsFragment fragment;

    public ApplyButtonListener(KeyboardSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.applyThemeToViews();
    }
}
