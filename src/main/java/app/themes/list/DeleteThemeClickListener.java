/*
 * Handles a dialog button for a theme shown in TAppDownloadDeleteActivity and picks its action
 * from the mode passed to the constructor. Mode 0 opens the store listing for the theme's package.
 * Every other mode clears the theme's folder under KeyboardStorage's theme path, removes the theme
 * from ThemeManager and notifies the theme list observers. Both paths dismiss the dialog and then
 * finish the activity and remove its task. The theme must be a TAppInstalledThemeDescription,
 * because both branches cast it to that type.
 */
package app.themes.list;

import android.app.Activity;
import android.content.DialogInterface;

import app.helpers.AppUtils;
import app.helpers.KeyboardStorage;

import picture.myphoto.keyboard.myphotokeyboard.main.insidekbapp.TAppDownloadDeleteActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.TAppInstalledThemeDescription;

public final class DeleteThemeClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final TAppDownloadDeleteActivity activity;
    public final TMyAppInstalledThemeDescription theme;

    public DeleteThemeClickListener(final TAppDownloadDeleteActivity activity, final TMyAppInstalledThemeDescription theme, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.theme = theme;
    }

    // Mode 0 opens the theme app's store listing, any other mode deletes its stored files
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                final Activity owner = activity;
                // The package name comes from the installed description. The dialog closes after
                // the store listing is opened.
                AppUtils.openInPlayStore(owner, ((TAppInstalledThemeDescription) theme).packageName);
                dialog.dismiss();
                // finishAndRemoveTask also removes the task from the recent tasks list, so the
                // user does not return to this screen.
                owner.finishAndRemoveTask();
                break;
            }
            default: {
                final Activity owner = activity;
                // The files are cleared before the ThemeManager entry is removed, and observers
                // are notified last so they see the list without this theme.
                AppUtils.clearDirectory(KeyboardStorage.getThemePath() + "/" + ((TAppInstalledThemeDescription) theme).id);
                ThemeManager.getInstance().deleteTheme(theme);
                ThemeManager.getInstance().notifyThemeListObservers();
                dialog.dismiss();
                owner.finishAndRemoveTask();
                break;
            }
        }
    }
}
