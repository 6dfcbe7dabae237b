package app.keyboard.ui;

import android.animation.Animator;
import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.TMySuggestionStripView;

/**
 * Shows a view as its animation starts. Only the animation with index lastIndex - 1 makes the
 * expand button clickable again when it ends, e.g. index 2 for lastIndex 3.
 */
public class SuggestionAnimationListener implements Animator.AnimatorListener {
	public final TMySuggestionStripView suggestionStrip;
	public final View view;
	public final int index;
	public final int lastIndex;

	public SuggestionAnimationListener(TMySuggestionStripView suggestionStripView, View view, int i, int i2) {
		this.suggestionStrip = suggestionStripView;
		this.view = view;
		this.index = i;
		this.lastIndex = i2;
	}

	/**
	 * Any cancelled animation makes the expand button clickable, whatever its index.
	 */
	@Override
	public void onAnimationCancel(Animator animator) {
		suggestionStrip.expandButton.setClickable(true);
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		if (this.index == this.lastIndex - 1) {
			this.suggestionStrip.expandButton.setClickable(true);
		}
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}

	@Override
	public void onAnimationStart(Animator animator) {
		view.setVisibility(View.VISIBLE);
	}
}
