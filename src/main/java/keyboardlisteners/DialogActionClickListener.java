package keyboardlisteners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import picture.myphoto.keyboard.myphotokeyboard.permission.TAppRecordAudioPermission;

/**
 * The positive button of the keyboard's voice dialogs: action 0 opens the store page of the
 * voice search app, action 1 the microphone permission screen.
 */
public class DialogActionClickListener implements DialogInterface.OnClickListener {
    public static final String VOICE_PACKAGE = "com.google.android.googlequicksearchbox";

    public final MyAppInputView inputView;
    public final int action;

    public DialogActionClickListener(MyAppInputView inputView, int action) {
        this.inputView = inputView;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent;
        if (action == 0) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + VOICE_PACKAGE));
        } else {
            intent = new Intent(MyAppInputView.appContext, TAppRecordAudioPermission.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            MyAppInputView.appContext.startActivity(intent);
        } catch (Exception e) {
            // no store app
        }
    }
}
