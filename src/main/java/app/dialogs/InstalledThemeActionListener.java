/*
 * Handles a click in a dialog about an installed theme. The constructor's action fixes what it
 * does: 0 opens the theme's package through AppUtils.openInPlayStore. Any other value deletes the
 * theme's files, removes it from ThemeManager and drops it from the adapter's list. Both paths
 * dismiss the dialog and ignore which button was pressed.
 */
package app.dialogs;

import android.content.DialogInterface;

import app.helpers.AppUtils;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.TAppInstalledThemeDescription;

public final class InstalledThemeActionListener implements DialogInterface.OnClickListener {

    public final int action;
    public final ThemeAdapter adapter;
    public final TMyAppInstalledThemeDescription theme;

    public InstalledThemeActionListener(ThemeAdapter adapter, TMyAppInstalledThemeDescription theme, int action) {
        this.action = action;
        this.adapter = adapter;
        this.theme = theme;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                // Both branches cast theme to TAppInstalledThemeDescription, so any other subtype
                // fails here with ClassCastException.
                String packageName = ((TAppInstalledThemeDescription) theme).packageName;
                AppUtils.openInPlayStore(adapter.context, packageName);
                dialog.dismiss();
                return;
            }
            default: {
                // Remove the theme's files, its registration and its list entry
                AppUtils.deleteFile(((TAppInstalledThemeDescription) theme).path);
                ThemeManager.getInstance().deleteTheme(theme);
                adapter.themes.remove(theme);
                // The adapter list was changed directly, so the whole list is redrawn.
                adapter.notifyDataSetChanged();
                dialog.dismiss();
                return;
            }
        }
    }

}
