/*
 * Click listener for the suggestion strip that opens the RAM boost activity. The intent is built
 * from the strip's own context but started through the context passed to the constructor.
 */
package app.keyboard.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appboost.TAppRamBoostActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.TMySuggestionStripView;

public class RamBoostClickListener implements View.OnClickListener {
	public final Context context;
	public final TMySuggestionStripView suggestionStrip;

	public RamBoostClickListener(TMySuggestionStripView view, Context context) {
		this.suggestionStrip = view;
		this.context = context;
	}

	@Override
	@SuppressLint("WrongConstant")
	public void onClick(View view) {
		Intent intent = new Intent(suggestionStrip.getContext(), TAppRamBoostActivity.class);
		// The same flag value is first added and then set. After setFlags, the intent carries
		// exactly that one flag, whatever was added before.
		intent.addFlags(268435456);
		intent.setFlags(268435456);
		context.startActivity(intent);
	}
}
