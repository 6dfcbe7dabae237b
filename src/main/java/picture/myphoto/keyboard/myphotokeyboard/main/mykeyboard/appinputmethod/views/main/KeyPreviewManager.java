package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayDeque;
import java.util.HashMap;

import internal.PreviewPlacerView;
import keyboard.KeyboardKey;
import picture.myphoto.keyboard.myphotokeyboard.R;
import theme.KeyboardTheme;

/**
 * Shows a preview popup over each pressed key and hides it on release. Previews are reused: hidden
 * ones wait in freePreviews, shown ones are in showingPreviews by key.
 */
public class KeyPreviewManager implements TMyKeyPreview.PreviewHost {
    public static final long SHOW_DURATION = 40L;
    public static final long DISMISS_DURATION = 60L;

    public final PreviewPlacerView placerView;
    public final ArrayDeque<TMyKeyPreview> freePreviews = new ArrayDeque<>();
    public final HashMap<KeyboardKey, TMyKeyPreview> showingPreviews = new HashMap<>();
    public KeyboardTheme theme;
    public Typeface typeface;
    public float textSize;

    public KeyPreviewManager(PreviewPlacerView placerView) {
        this.placerView = placerView;
    }

    public void setKeyboardTheme(KeyboardTheme theme) {
        this.theme = theme;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Shows the key's preview above it, centred on it. location is the keyboard view's window
     * position.
     */
    public void showPreview(KeyboardKey key, int[] location, int keyboardWidth, boolean withAnimation) {
        TMyKeyPreview preview = showingPreviews.get(key);
        if (preview == null) {
            preview = freePreviews.poll();
        }
        if (preview == null) {
            preview = (TMyKeyPreview) LayoutInflater.from(placerView.getContext()).inflate(R.layout.key_preview, placerView, false);
            preview.setAnimationListener(this);
            placerView.addView(preview);
        }
        preview.animator.cancelAnimations();
        preview.setKey(key);
        if (theme != null) {
            preview.setKeyboardTheme(theme);
        }
        if (textSize > 0) {
            preview.setLabelTextSize(textSize);
        }
        if (typeface != null) {
            preview.setTypeface(typeface);
        }
        int width = key.width;
        int height = key.height * 2;
        int x = Math.max(0, Math.min(location[0] + key.x, location[0] + keyboardWidth - width));
        int y = location[1] + key.y - height + key.height / 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        preview.setLayoutParams(params);
        if (withAnimation) {
            Animator show = ObjectAnimator.ofFloat(preview, View.ALPHA, 0.0F, 1.0F);
            show.setDuration(SHOW_DURATION);
            show.setInterpolator(TMyKeyPreview.decelerateInterpolator);
            show.addListener(preview.animator.showListener);
            preview.animator.currentAnimator = show;
            show.start();
        } else {
            preview.setAlpha(1.0F);
            preview.setVisibility(View.VISIBLE);
            showingPreviews.put(key, preview);
        }
    }

    /** Hides the key's preview and returns it to the free ones. */
    public void dismissPreview(KeyboardKey key, boolean withAnimation) {
        TMyKeyPreview preview = showingPreviews.get(key);
        if (preview == null) {
            return;
        }
        preview.animator.cancelAnimations();
        if (withAnimation) {
            Animator hide = ObjectAnimator.ofFloat(preview, View.ALPHA, 1.0F, 0.0F);
            hide.setDuration(DISMISS_DURATION);
            hide.setInterpolator(TMyKeyPreview.accelerateInterpolator);
            hide.addListener(preview.animator.hideListener);
            preview.animator.currentAnimator = hide;
            hide.start();
        } else {
            showingPreviews.remove(key);
            preview.setVisibility(View.INVISIBLE);
            freePreviews.add(preview);
        }
    }
}
