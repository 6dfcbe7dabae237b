/*
 * Click handler that opens TAppAddCustomArtEmotiActivity from the keyboard, using the static
 * MyAppInputView.appContext and passing extras that mark the launch as coming from the art entry
 * in click mode.
 */
package app.keyboard.popups;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppAddCustomArtEmotiActivity;

/**
 * Opens TAppAddCustomArtEmotiActivity in "art" / "click" mode.
 */
public class AddCustomArtClickListener implements View.OnClickListener {

	/**
	 * The input view argument is not kept; onClick uses only the static application context.
	 */
	public AddCustomArtClickListener(MyAppInputView inputView) {
	}

	@SuppressLint("WrongConstant")
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MyAppInputView.appContext, TAppAddCustomArtEmotiActivity.class);
		// A start from a non-activity context needs NEW_TASK, and CLEAR_TASK makes the new
		// activity the root of a fresh task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("from_custom","art");
		intent.putExtra("mode","click");
		MyAppInputView.appContext.startActivity(intent);

	}
}
