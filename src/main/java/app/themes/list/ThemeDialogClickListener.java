/*
 * Serves four kinds of dialog button with one class: each constructor fixes a mode and an untyped
 * target, which onClick casts back. Mode 0 dismisses the dialog and finishes the
 * TAppDownloadDeleteActivity. Mode 1 clears an installed theme's folder and removes it from
 * ThemeManager without finishing any activity. Mode 2 runs the given Runnable if it is not null,
 * and mode 3 starts TRemoveAdsActivity from the emoji pack adapter's activity. Every branch
 * dismisses the dialog.
 */
package app.themes.list;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.helpers.AppUtils;
import app.helpers.KeyboardStorage;
import app.sticker.EmojiPackAdapter;

import picture.myphoto.keyboard.myphotokeyboard.main.insidekbapp.TAppDownloadDeleteActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.introapp.TRemoveAdsActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.TAppInstalledThemeDescription;

public final class ThemeDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * The runtime type of target matches its mode only because each constructor sets both
     * together; onClick's casts depend on that pairing.
     */
    public final Object target;
    public final int mode;

    public ThemeDialogClickListener(final TAppDownloadDeleteActivity downloadActivity) {
        mode = 0;
        target = downloadActivity;
    }

    public ThemeDialogClickListener(final TMyAppInstalledThemeDescription theme) {
        mode = 1;
        target = theme;
    }

    /**
     * A null Runnable is accepted; case 2 checks for it and only dismisses the dialog.
     */
    public ThemeDialogClickListener(final Runnable r) {
        mode = 2;
        target = r;
    }

    public ThemeDialogClickListener(final EmojiPackAdapter emojiPackAdapter) {
        mode = 3;
        target = emojiPackAdapter;
    }

    // The mode selects which constructor's target the click acts on
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                final Activity activity = (TAppDownloadDeleteActivity) target;
                dialog.dismiss();
                activity.finishAndRemoveTask();
                break;
            }
            case 1: {
                final TMyAppInstalledThemeDescription theme = (TMyAppInstalledThemeDescription) target;
                // The theme must be a TAppInstalledThemeDescription for this cast to succeed; the
                // folder is named by its id under the theme path.
                AppUtils.clearDirectory(KeyboardStorage.getThemePath() + "/" + ((TAppInstalledThemeDescription) theme).id);
                ThemeManager.getInstance().deleteTheme(theme);
                ThemeManager.getInstance().notifyThemeListObservers();
                dialog.dismiss();
                break;
            }
            case 2: {
                final Runnable r = (Runnable) target;
                if (r != null) {
                    // The Runnable runs before the dismiss, while the dialog is still showing.
                    r.run();
                }
                dialog.dismiss();
                break;
            }
            // Any mode other than 0, 1 or 2 lands here, and only the EmojiPackAdapter constructor
            // sets such a mode.
            default: {
                final EmojiPackAdapter adapter = (EmojiPackAdapter) target;
                Intent intent = new Intent(adapter.activity, TRemoveAdsActivity.class);
                adapter.activity.startActivity(intent);
                dialog.dismiss();
                break;
            }
        }
    }
}
