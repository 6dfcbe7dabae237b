/*
 * Click listener that closes the activity it was built with by calling finish, whatever view was
 * clicked.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

public final class FinishOnClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View view) {
		activity.finish();
	}

	public boolean closeOnClick = false;
	public final AdManager manager;
	public final Activity activity;

	public FinishOnClickListener(AdManager adManager, Activity activity,
		boolean closeOnClick) {
		manager = adManager;
		this.activity = activity;
		this.closeOnClick = closeOnClick;
	}
}
