/*
 * Immutable holder that bundles an EditorInfo, a settings object and the suggest, restarting and
 * landscape flags, so they can be passed together as one value.
 */
package app.keyboard.ui;

import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.w_2;

public class InputViewParams {
	public final boolean suggest;
	public final boolean restarting;
	public final boolean landscape;

	public final EditorInfo editorInfo;
	public final w_2 settings;

	public InputViewParams(EditorInfo editorInfo,
					w_2 currentSettings,
					int displayOrientation,
					boolean suggest,
					boolean restarting,
					boolean landscape) {
		this.editorInfo = editorInfo;
		this.settings = currentSettings;
		this.suggest = suggest;
		this.restarting = restarting;
		this.landscape = landscape;
	}
}
