package helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.TAppCustomActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.translatorapp.TAppTranslatorActivity;

/**
 * Positive and negative buttons of the app's bottom-sheet prompts. In the theme editors action 0
 * is "Yes, quit without saving" and 1 is "No". In the translator 0 installs Google TTS, 2 installs
 * Google voice search and 1 opens this app's settings page for the microphone permission.
 */
public class DialogActionListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int action;

    public DialogActionListener(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity instanceof TAppTranslatorActivity) {
            if (action == 0) {
                openStore("com.google.android.tts");
            } else if (action == 2) {
                openStore("com.google.android.googlequicksearchbox");
            } else if (action == 1) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }
            return;
        }
        // Theme editors: only "Yes" leaves, the same way Back does without a prompt.
        if (action != 0) {
            return;
        }
        if (activity instanceof TAppDiyActivity) {
            TAppDiyActivity diy = (TAppDiyActivity) activity;
            diy.returnToMainActivity();
            diy.showFancyThemeAd();
        } else if (activity instanceof TAppCustomActivity) {
            TAppCustomActivity custom = (TAppCustomActivity) activity;
            custom.finish();
            if (custom.themeFragment != null) {
                custom.themeFragment.onExit();
            }
        } else {
            activity.finish();
        }
    }

    public void openStore(String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
