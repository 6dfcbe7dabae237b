/*
 * A key preview popup: a FrameLayout whose label child shows a key's label in the theme's colours.
 * Its show listener makes it visible and registers it in the host manager's showingPreviews map.
 * Its hide listener hides it and returns it to the manager's freePreviews list for reuse. The host
 * is set through setAnimationListener as a PreviewHost and cast back to KeyPreviewManager, so any
 * other non-null host type fails that cast. PreviewAnimator chains a current animator into a next
 * one and can cancel both.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Objects;

import keyboard.KeyboardKey;
import picture.myphoto.keyboard.myphotokeyboard.R;
import theme.KeyboardTheme;

public class TMyKeyPreview extends FrameLayout {
    public final PreviewAnimator animator = new PreviewAnimator();
    public static final Interpolator accelerateInterpolator = new AccelerateInterpolator();
    public static final Interpolator decelerateInterpolator = new DecelerateInterpolator();
    public TextView labelView;
    public KeyboardKey key;
    public PreviewHost animationListener;

    /**
     * Requires onFinishInflate to have run first, because labelView is null until then.
     */
    public void setKey(KeyboardKey key) {
        this.key = key;
        labelView.setText(key.label);
    }

    public void setKeyboardTheme(KeyboardTheme theme) {
        // Only a theme with a preview background changes the view, and the text colour is set only
        // in that case. The drawable is copied from its constant state, so this preview's bounds
        // and state don't change the theme's shared drawable.
        Drawable bg = theme.keyPreview.background;
        if (bg != null) {
            setBackground(bg.getConstantState().newDrawable());
            labelView.setTextColor(theme.keyPreview.textColor);
        }
        invalidate();
    }

    public TMyKeyPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardKey getKey() {
        return key;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // A layout without key_preview_text fails at inflation instead of later inside setKey.
        labelView = findViewById(R.id.key_preview_text);
        if (labelView == null) {
            throw new RuntimeException();
        }
    }

    public void setAnimationListener(PreviewHost animationListener) {
        this.animationListener = animationListener;
    }

    /**
     * The size is in pixels, not scaled units.
     */
    public void setLabelTextSize(float size) {
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTypeface(Typeface typeface) {
        labelView.setTypeface(typeface);
    }

    /**
     * Has no methods. The show and hide listeners cast any non-null host to KeyPreviewManager.
     */
    public interface PreviewHost {
    }

    /**
     * currentAnimator runs first. When this object is its listener, the end of that animator
     * starts nextAnimator.
     */
    public class PreviewAnimator extends AnimatorListenerAdapter {
        public Animator currentAnimator;
        public Animator nextAnimator;
        public final Animator.AnimatorListener showListener = new ShowAnimationListener();
        public final Animator.AnimatorListener hideListener = new HideAnimationListener();
      public PreviewAnimator() {
      }

        /**
         * Listeners are removed before cancelling, so the end callbacks that cancel triggers reach
         * neither the chaining logic nor the manager's map updates. Clearing the targets releases
         * the animated view.
         */
        public void cancelAnimations() {
            if (this.currentAnimator != null) {
                this.currentAnimator.removeAllListeners();
                this.currentAnimator.setTarget(null);
                this.currentAnimator.cancel();
            }
            if (this.nextAnimator != null) {
                this.nextAnimator.removeAllListeners();
                this.nextAnimator.setTarget(null);
                this.nextAnimator.cancel();
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // An end event from any animator other than currentAnimator throws. nextAnimator must
            // be set before currentAnimator ends.
            if (animation != this.currentAnimator) {
                throw new IllegalStateException();
            }
            this.nextAnimator.start();
        }
    }

    /**
     * When shown, the preview becomes visible and is mapped under its key. This replaces any
     * preview already mapped to that key.
     */
    public class ShowAnimationListener extends AnimatorListenerAdapter {
      public ShowAnimationListener() {
      }

        @Override
        public void onAnimationStart(Animator animation) {
            PreviewHost animationListener = TMyKeyPreview.this.animationListener;
            if (animationListener != null) {
                KeyPreviewManager previewHost = (KeyPreviewManager) animationListener;
                TMyKeyPreview.this.setVisibility(View.VISIBLE);
                previewHost.showingPreviews.put(TMyKeyPreview.this.getKey(), TMyKeyPreview.this);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            PreviewHost animationListener = TMyKeyPreview.this.animationListener;
            if (animationListener != null) {
                Objects.requireNonNull(animationListener);
            }

        }
    }

    public class HideAnimationListener extends AnimatorListenerAdapter {
      public HideAnimationListener() {
      }

        @Override
        public void onAnimationStart(Animator animation) {
            PreviewHost animationListener = TMyKeyPreview.this.animationListener;
            if (animationListener != null) {
                Objects.requireNonNull(animationListener);
            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // The map entry is removed only if it still points to this preview, so a newer preview
            // shown for the same key stays registered. Without a host, the view stays visible and
            // is not returned to the free list.
            TMyKeyPreview tMyKeyPreview = TMyKeyPreview.this;
            PreviewHost previewHost = tMyKeyPreview.animationListener;
            if (previewHost != null) {
                KeyPreviewManager previewManager = (KeyPreviewManager) previewHost;
                if (previewManager.showingPreviews.get(tMyKeyPreview.getKey()) == tMyKeyPreview) {
                    previewManager.showingPreviews.remove(tMyKeyPreview.getKey());
                }
                tMyKeyPreview.setVisibility(View.INVISIBLE);
                previewManager.freePreviews.add(tMyKeyPreview);
            }
        }
    }
}
