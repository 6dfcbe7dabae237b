/*
 * Shows one of two layouts in a dialog with no title, pinned to the bottom of the screen at full
 * screen width. When animated is true, onStart plays showAnimation on the window content, and
 * dismiss plays hideAnimation instead of closing. DismissAnimationListener then calls
 * dismissImmediately once that animation ends. Through DismissTouchListener, a touch on the
 * inflated layout calls dismiss.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;

import picture.myphoto.keyboard.myphotokeyboard.R;

public class AnimatedBottomDialog extends Dialog {
    public View contentView;
    public boolean animated;
    public int layoutStyle;
    public AnimationSet showAnimation;
    public AnimationSet hideAnimation;

    public AnimatedBottomDialog(Context context, int layoutStyle) {
        super(context, R.style.AlertDialogCustom2);
        this.layoutStyle = layoutStyle;
        // Both animations are created once per dialog, so the end listener attached in onCreate
        // belongs to the same hideAnimation instance that dismiss later starts.
        showAnimation = kotlin.collections.builders.AppHelpers.dialogShowAnimation(getContext());
        hideAnimation = kotlin.collections.builders.AppHelpers.dialogHideAnimation(getContext());
    }

    @Override
    public void dismiss() {
        // In animated mode this returns without closing; the actual close comes from
        // dismissImmediately after the hide animation ends, and contentView must already be set by
        // onCreate.
        if (animated) {
            contentView.startAnimation(hideAnimation);
        } else {
            super.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A layoutStyle of 100 selects frontled; every other value selects ledclick.
        View dialogContent = (layoutStyle == 100)
                ? View.inflate(getContext(), R.layout.frontled, null)
                : View.inflate(getContext(), R.layout.ledclick, null);
        setContentView(dialogContent);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = (int) ((double) kotlin.collections.builders.AppHelpers.screenSize(getContext()).x);
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
        // contentView is the window's content frame that holds the inflated layout, so the show
        // and hide animations move the whole dialog body.
        contentView = getWindow().getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
        dialogContent.setOnTouchListener(new DismissTouchListener(this));
        hideAnimation.setAnimationListener(new DismissAnimationListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (animated) {
            contentView.startAnimation(showAnimation);
        }
    }

    /**
     * Goes straight to Dialog.dismiss, skipping the animated override; it is the only path that
     * closes the window when animated is true.
     */
    public void dismissImmediately() {
        super.dismiss();
    }
}
