/*
 * Static helpers for views: a null guard, dp-to-pixel rounding, the height hidden under the
 * visible frame, and theme color lookup with a fallback.
 */
package app.emoji;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import resources.ColorResources;

import java.lang.reflect.Field;

public final class ViewUtils
{
	/**
	 * Returns t unchanged when it is non-null; otherwise throws IllegalArgumentException with str
	 * as its message.
	 */
	public static <T> T requireNotNull(T t, String str)
	{
		if(t != null)
		{
			return t;
		}
		throw new IllegalArgumentException(str);
	}

	public static int dpToPx(Context context, float f)
	{
		// Unit 1 is TypedValue.COMPLEX_UNIT_DIP. Math.round pushes halves up, so
		// 3dp at density 1.5 is 4.5px, which gives 5.
		return Math.round(TypedValue.applyDimension(1, f, context.getResources().getDisplayMetrics()));
	}

	/**
	 * Reads the bottom stable inset through the view's private attach info. It then subtracts that
	 * inset and the visible frame's bottom (top plus height equals bottom) from the view height.
	 * For example, height 2000, inset 100 and frame bottom 1500 give 400.
	 */
	public static int getHiddenBottomHeight(View view) {
		int i = 0;
		try {
			Field field = View.class.getDeclaredField("mAttachInfo");
			field.setAccessible(true);
			Object obj = field.get(view);
			if (obj != null) {
				field = obj.getClass().getDeclaredField("mStableInsets");
				field.setAccessible(true);
				Rect rect = (Rect) field.get(obj);
				i = rect.bottom;
			}
		} catch (NoSuchFieldException e) {
			// When either hidden field is absent or unreadable, the inset stays 0 and only the
			// frame is used.
			e.getLocalizedMessage();
		} catch (IllegalAccessException e) {
			e.getLocalizedMessage();
		}
		Rect rect = new Rect();
		view.getWindowVisibleDisplayFrame(rect);
		return (view.getHeight() - i) - (rect.top + (rect.bottom - rect.top));
	}

	/**
	 * Resolves theme attribute i. A resource id is loaded as a color; otherwise the raw data is
	 * used. A result of 0, including an unresolved attribute or fully transparent black, falls
	 * back to color resource i2.
	 */
	public static int resolveColorAttr(Context context, int i, int i2) {
		TypedValue typedValue = new TypedValue();
		context.getTheme()
		       .resolveAttribute(i, typedValue, true);
		int i3 = typedValue.resourceId;
		if (i3 != 0) {
			i = ColorResources.getColor(context, i3);
		} else {
			i = typedValue.data;
		}
		if (i != 0) {
			return i;
		}
		return ColorResources.getColor(context, i2);
	}

}
