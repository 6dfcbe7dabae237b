/*
 * Runs the confirming button of a yes/no dialog, with the action set by which constructor built
 * the listener. The Activity/Runnable form saves a text-shadow value when the activity is a
 * TAppCustomActivity, then runs the runnable or finishes the activity. The ThemeListAdapter form
 * deletes a DIY theme from disk, from ThemeManager and from the visible list. The ThemeAdapter
 * form asks the system to uninstall a package. Each branch ends by dismissing the dialog.
 */
package app.diy.theme;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.dialogs.ThemeAdapter;
import app.helpers.AppUtils;
import app.helpers.KeyboardStorage;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.TAppCustomActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;

public final class ConfirmActionListener
implements DialogInterface.OnClickListener {
    /**
     * Set only by the constructors: 0 deletes a DIY theme, 1 uninstalls a package, and 2, or any
     * other value, takes the default branch; target and payload are cast in onClick to the types
     * this value implies.
     */
    public final int actionType;
    public final Object target;
    public final Object payload;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.actionType) {
            // Reached for actionType 2, built by the Activity/Runnable constructor.
            default: {
                Activity activity = (Activity)this.target;
                Runnable runnable = (Runnable)this.payload;
                if (TAppCustomActivity.class.isInstance(activity)) {
                    // TAppCustomActivity.textShadow is a static value, so it is saved under
                    // "text_shadow_value" before the screen is left.
                    PreferenceHelper.putFloat2(activity, "text_shadow_value", TAppCustomActivity.textShadow);
                }
                // A null runnable means nothing was given to run, so the activity is closed
                // instead.
                if (runnable != null) {
                    runnable.run();
                } else {
                    activity.finish();
                }
                dialogInterface.dismiss();
                break;
            }
            case 0: {
                ThemeListAdapter themeListAdapter = (ThemeListAdapter)this.target;
                TMyAppInstalledThemeDescription tMyAppInstalledThemeDescription = (TMyAppInstalledThemeDescription)this.payload;
                // The folder cleared is the DIY base path joined directly to the theme name, for
                // example base + "Sunset"; files go first, then the ThemeManager entry, then the
                // list row.
                AppUtils.clearDirectory(KeyboardStorage.getDiyDefaultThemePath() + tMyAppInstalledThemeDescription.name);
                ThemeManager.getInstance().deleteTheme(tMyAppInstalledThemeDescription);
                // Removing the theme from the adapter's own list and notifying refreshes the grid,
                // so the deleted card disappears without reloading the themes.
                themeListAdapter.themes.remove(tMyAppInstalledThemeDescription);
                themeListAdapter.notifyDataSetChanged();
                dialogInterface.dismiss();
                break;
            }
            case 1: {
                ThemeAdapter themeAdapter = (ThemeAdapter)this.target;
                String packageName = (String)this.payload;
                try {
                    // A DELETE intent with a "package:<name>" URI asks the system to uninstall
                    // that package; if starting it throws, the error is ignored and the dialog is
                    // still dismissed.
                    Intent intent = new Intent("android.intent.action.DELETE");
                    intent.setData(Uri.parse("package:" + packageName));
                    intent.setFlags(268435456);
                    themeAdapter.activity.startActivity(intent);
                } catch (Exception ignored) {
                }
                dialogInterface.dismiss();
            }
        }
    }

    public ConfirmActionListener(Activity activity, Runnable runnable) {
        this.actionType = 2;
        this.target = activity;
        this.payload = runnable;
    }

    public ConfirmActionListener(ThemeListAdapter themeListAdapter, TMyAppInstalledThemeDescription tMyAppInstalledThemeDescription) {
        this.actionType = 0;
        this.target = themeListAdapter;
        this.payload = tMyAppInstalledThemeDescription;
    }

    public ConfirmActionListener(ThemeAdapter themeAdapter, String packageName) {
        this.actionType = 1;
        this.target = themeAdapter;
        this.payload = packageName;
    }
}
