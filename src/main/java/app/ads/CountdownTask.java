/*
 * One Runnable type whose state field picks one of four behaviours, so that a countdown on a
 * TextView can step through AdManager.startCountdown. State 3 reposts a state-2 copy on the
 * activity's UI thread. State 2 decrements the value and either hands it back to startCountdown
 * or, at zero, hides the text and shows the image. State 1 posts a state-0 task on the manager's
 * activity. State 0 decrements the value and always calls startCountdown again.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class CountdownTask implements Runnable {
	public final int state;

	@Override
	public final void run() {
		switch (state) {
		case 0:
			showNextTick(manager, countdownText, seconds, activity, imageView);
			return;
		case 1:
			postNextTick(manager, countdownText, seconds, activity, imageView);
			return;
		case 2:
			countDown(manager, countdownText, seconds, imageView, activity);
			return;
		default:
			// Any state outside 0 to 2 ends up here and reposts itself as a state-2 task built
			// from the same fields.
			activity.runOnUiThread(new CountdownTask(manager, countdownText,
				seconds, imageView, activity));
			return;
		}
	}

	/**
	 * The state is passed in directly, and run treats any value other than 0, 1 or 2 the same way
	 * as state 3.
	 */
	public CountdownTask(AdManager adManager, TextView textView, int gg,
		Activity activity, ImageView imageView, int state) {
		this.state = state;
		switch (state) {
		case 1:
			manager = adManager;
			countdownText = textView;
			seconds = gg;
			this.activity = activity;
			this.imageView = imageView;
			return;
		default:
			manager = adManager;
			countdownText = textView;
			seconds = gg;
			this.activity = activity;
			this.imageView = imageView;
		}
	}

	/**
	 * This form takes the image before the activity and always builds a state-2 task.
	 */
	public CountdownTask(AdManager adManager, TextView textView, int gg,
		ImageView imageView, Activity activity) {
		state = 2;
		manager = adManager;
		countdownText = textView;
		seconds = gg;
		this.imageView = imageView;
		this.activity = activity;
	}

	/**
	 * This form takes the activity second and always builds a state-3 task, which only reposts a
	 * state-2 copy on the UI thread.
	 */
	public CountdownTask(AdManager adManager, Activity activity,
		TextView textView, int gg, ImageView imageView) {
		state = 3;
		manager = adManager;
		this.activity = activity;
		countdownText = textView;
		seconds = gg;
		this.imageView = imageView;
	}

	public final AdManager manager;
	public final TextView countdownText;
	public final int seconds;
	public final Activity activity;
	public final ImageView imageView;

	void showNextTick(final AdManager adManager,
		TextView textView, int gg, Activity activity, ImageView imageView) {
		// Shows gg - 1 and passes that same value on. For example, gg = 5 displays 4 and restarts
		// the countdown from 4.
		int i = gg - 1;
		textView.setText(String.valueOf(i));
		adManager.startCountdown(activity, textView, imageView, i);
	}

	void postNextTick(AdManager adManager,
		TextView textView, int gg, Activity activity, ImageView imageView) {
		// Posts through the manager's own activity, not the activity field, and the task it posts
		// uses state 0.
		adManager.activity.runOnUiThread(new CountdownTask(adManager,
			textView, gg, activity, imageView, 0));
	}

	void countDown(AdManager adManager,
		TextView textView, int gg, ImageView imageView, Activity activity) {
		// The text is set before the zero test, which checks gg rather than the decremented value.
		// With gg = 1, the text shows 0 and startCountdown receives 0. On the next tick, gg = 0
		// writes -1 and then hides the text, so 0 is the last value the user sees.
		int i = gg - 1;
		textView.setText(String.valueOf(i));
		if (gg == 0) {
			textView.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
		} else {
			adManager.startCountdown(activity, textView,
				imageView, i);
		}
	}
}
