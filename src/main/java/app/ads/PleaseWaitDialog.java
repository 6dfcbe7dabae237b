/*
 * Loading dialog on top of LoadingDialogBase that supplies a fixed "Please Wait..." message and
 * progress and background colour resource ids. It also turns the message on and inflates its own
 * layout.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dialogs.LoadingDialogBase;

@SuppressLint("NewApi")
public class PleaseWaitDialog extends LoadingDialogBase {
	@Override
	public String getMessage() {
		return "Please Wait...";
	}

	@Override
	public int getProgressColorRes() {
		return 2131099941;
	}

	@Override
	public int getBackgroundColorRes() {
		return 2131099707;
	}

	@Override
	public boolean showsMessage() {
		return true;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
		final ViewGroup container, final Bundle savedInstanceState) {
		// attachToRoot is false because onCreateView must return a view that is not yet attached
		// to the container.
		return inflater.inflate(2131624210, container, false);
	}
}
