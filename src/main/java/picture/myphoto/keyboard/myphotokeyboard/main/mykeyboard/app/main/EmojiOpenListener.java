/*
 * Opens the online emoji screen and then calls onFunctionClicked. Unlike the emoji art and sticker
 * listeners, it passes no from extra.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main;

import android.content.Intent;
import android.view.View;

import com.crowdfire.cfalertdialog.CFAlertDialog;

import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppEmojiOnlineActivity;

/**
 * A ClickListener for Emoji view.
 */
public class EmojiOpenListener implements View.OnClickListener {

    public final TAppMainActivity activity;

    public EmojiOpenListener(final TAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {

        Intent intent = new Intent(activity, TAppEmojiOnlineActivity.class);
        activity.startActivity(intent);
        CFAlertDialog.b_2 dialog2 = TAppMainActivity.exitDialog;

        // Runs on every click, after the launch has been requested.
        activity.onFunctionClicked();
    }

}
