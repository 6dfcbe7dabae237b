/*
 * Draws a theme background from a primary drawable and an optional secondary one, choosing which
 * to show on each draw. Setting the bounds lays out both children using the chosen ScaleMode, and
 * alpha and the color filter are forwarded to each child. Intrinsic size follows orientation,
 * using the secondary only in landscape. In FILL_HEIGHT_STRETCH_WIDTH mode draw picks a child by
 * orientation; in STRETCH mode it picks the child whose aspect ratio is closest to the bounds.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

public class TMyAppThemeBackgroundDrawable extends Drawable {

	public enum ScaleMode {
		STRETCH,
		FILL_HEIGHT_STRETCH_WIDTH
	}

	public final Context context;
	public final Drawable primaryDrawable;
	public final Drawable secondaryDrawable;
	public final ScaleMode scaleMode;

	public TMyAppThemeBackgroundDrawable(
			Context context, Drawable primaryDrawable, Drawable secondaryDrawable) {
		this.context = context;
		this.primaryDrawable = primaryDrawable;
		this.secondaryDrawable = secondaryDrawable;
		this.scaleMode = ScaleMode.STRETCH;
	}

	public TMyAppThemeBackgroundDrawable(
			Context context, Drawable primaryDrawable, Drawable secondaryDrawable, ScaleMode scaleMode) {
		this.context = context;
		this.primaryDrawable = primaryDrawable;
		this.secondaryDrawable = secondaryDrawable;
		this.scaleMode = scaleMode;
	}

	/**
	 * True when there is no secondary drawable, so a background with one drawable always uses the
	 * primary.
	 */
	public final boolean isPortrait() {
		return
				secondaryDrawable == null ||
						context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public final void applyBounds(Drawable drawable, int left, int top, int right, int bottom) {
		if (drawable != null) {
			float actualWidth = drawable.getIntrinsicWidth();
			float actualHeight = drawable.getIntrinsicHeight();
			// Nine-patches and drawables with no intrinsic size (-1) are stretched to the bounds
			// in every scaleMode, because they have no aspect ratio to keep.
			if (drawable instanceof NinePatchDrawable || actualWidth == -1 || actualHeight == -1) {
				drawable.setBounds(left, top, right, bottom);
			} else {
				switch (scaleMode) {
					case STRETCH: {
						drawable.setBounds(left, top, right, bottom);
						break;
					}
					case FILL_HEIGHT_STRETCH_WIDTH: {
						// Uses right and bottom as the target width and height, so it assumes the
						// bounds start at 0,0. The larger scale covers both axes: a 1000x1000
						// image in 0,0,1080,600 gets scale 1.08 and size 1080x1080, with offsets 0
						// and -240, giving bounds 0,-240,1080,840; the overflow is centered
						// vertically.
						float scaleX = right / actualWidth;
						float scaleY = bottom / actualHeight;
						float scale = Math.max(scaleX, scaleY);
						int actualScaledWidth = (int) (scale * actualWidth);
						int actualScaledHeight = (int) (scale * actualHeight);
						int xOffset = (right - actualScaledWidth) / 2;
						int yOffset = (bottom - actualScaledHeight) / 2;
						drawable.setBounds(xOffset, yOffset, xOffset + actualScaledWidth, yOffset + actualScaledHeight);
						break;
					}
				}
			}
		}
	}

	@Override
	public int getIntrinsicWidth() {
		// With a null secondary, isPortrait returns true, so the secondary is never used here.
		return (isPortrait() ? primaryDrawable : secondaryDrawable).getIntrinsicWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return (isPortrait() ? primaryDrawable : secondaryDrawable).getIntrinsicHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		primaryDrawable.setAlpha(alpha);
		if (secondaryDrawable != null) {
			secondaryDrawable.setAlpha(alpha);
		}
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		primaryDrawable.setColorFilter(colorFilter);
		if (secondaryDrawable != null) {
			secondaryDrawable.setColorFilter(colorFilter);
		}
	}

	@Override
	public int getOpacity() {
		if (secondaryDrawable != null) {
			// resolveOpacity combines the two child opacities into one value that holds for both.
			return Drawable.resolveOpacity(primaryDrawable.getOpacity(), secondaryDrawable.getOpacity());
		} else {
			return primaryDrawable.getOpacity();
		}
	}

	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		// super stores the bounds first so getBounds in draw sees the new size; each child then
		// gets its own bounds from applyBounds.
		super.setBounds(left, top, right, bottom);
		applyBounds(primaryDrawable, left, top, right, bottom);
		applyBounds(secondaryDrawable, left, top, right, bottom);
	}

	@Override
	public void draw(Canvas canvas) {
		Drawable drawable;
		if (secondaryDrawable == null) {
			drawable = primaryDrawable;
		} else if (scaleMode == ScaleMode.FILL_HEIGHT_STRETCH_WIDTH) {
			// Only orientation decides here, the same rule the intrinsic size uses.
			drawable = isPortrait() ? primaryDrawable : secondaryDrawable;
		} else if (scaleMode == ScaleMode.STRETCH) {
			// Picks the drawable whose normalized proportions are closest to the bounds
			float w1 = primaryDrawable.getIntrinsicWidth();
			float h1 = primaryDrawable.getIntrinsicHeight();
			float w2 = secondaryDrawable.getIntrinsicWidth();
			float h2 = secondaryDrawable.getIntrinsicHeight();
			float w_screen = getBounds().width();
			float h_screen = getBounds().height();
			float d1 = Math.min(w1, h1);
			float d2 = Math.min(w2, h2);
			// Each size is divided by its shorter side. For example, primary 1080x1920 gives (1,
			// 1.78), secondary 1920x1080 gives (1.78, 1), and bounds 1080x600 give (1.8, 1). The
			// squared distances are about 1.24 and 0.0005, so the secondary is drawn.
			float d_screen = Math.min(w_screen, h_screen);
			float w_screen_n = w_screen / d_screen;
			float h_screen_n = h_screen / d_screen;
			float dw1 = w_screen_n - w1 / d1;
			float dh1 = h_screen_n - h1 / d1;
			float dw2 = w_screen_n - w2 / d2;
			float dh2 = h_screen_n - h2 / d2;
			float radius1 = dw1 * dw1 + dh1 * dh1;
			float radius2 = dw2 * dw2 + dh2 * dh2;
			// A tie goes to the primary drawable.
			drawable = radius2 < radius1 ? secondaryDrawable : primaryDrawable;
		} else {
			throw new IllegalStateException();
		}
		if (drawable != null) {
			drawable.draw(canvas);
		}
	}
}
