package app.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import app.settings.ThemeState;

/**
 * Draws the key images of the custom theme editor from the shared theme state: a rounded key in
 * the key colour, outlined in the stroke colour with the theme's border width and corner radius,
 * at the theme's opacity. Mode 0 fills the key; mode 1 draws only its outline.
 */
public final class KeyDrawer {
    public static ThemeState theme;
    public static Paint paint = new Paint();
    public static int mode;

    public static void setMode(int newMode) {
        mode = newMode;
    }

    public static Bitmap createKeyBitmap(Context context, int keyColor, int strokeColor, float width, float height) {
        int w = Math.max(1, Math.round(width));
        int h = Math.max(1, Math.round(height));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float density = context.getResources().getDisplayMetrics().density;
        float stroke = theme == null ? 0 : theme.borderWidth * density;
        float radius = theme == null ? 0 : theme.cornerRadius * density;
        int alpha = theme == null ? 255 : theme.alpha;
        RectF rect = new RectF(stroke / 2, stroke / 2, w - stroke / 2, h - stroke / 2);
        if (mode == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(keyColor);
            paint.setAlpha(alpha * Color.alpha(keyColor) / 255);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        if (stroke > 0 || mode != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(stroke, density));
            paint.setColor(strokeColor);
            paint.setAlpha(alpha * Color.alpha(strokeColor) / 255);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        return bitmap;
    }
}
