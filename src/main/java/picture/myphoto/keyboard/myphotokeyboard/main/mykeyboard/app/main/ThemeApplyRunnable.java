/*
 * Applies a chosen keyboard theme from the main activity. It cancels notification 101, applies the
 * theme id through ThemeManager, shows the theme pager fragment tagged main, and removes the
 * extra_theme extra from the intent.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.keyboard.scroll.KeyboardScrollView;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import app.theme.ThemePagerFragment;

/**
 * Apply selected theme in main activity.
 */

public class ThemeApplyRunnable implements Runnable {
    public final TAppMainActivity activity;
    public final int themeId;
    public final Intent intent;

    public ThemeApplyRunnable(final TAppMainActivity activity, final int themeId, final Intent intent) {
        this.activity = activity;
        this.themeId = themeId;
        this.intent = intent;
    }

    @Override
    public void run() {
        try {
            ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(101);
            ThemeManager.getInstance().applyThemeId(themeId);
            activity.showFragment(new ThemePagerFragment(activity), "main");
            KeyboardScrollView onboardingHelper = activity.onboardingHelper;
            // Removing the extra means a later read of this intent no longer finds the theme id.
            // If an earlier step throws, this line is skipped.
            intent.removeExtra("extra_theme");
        } catch (Exception ignored) {
        }
    }
}
