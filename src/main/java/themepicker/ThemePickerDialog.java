/*
 * Shows the theme icons in a centered dialog as wide as the screen, with a five-column grid backed
 * by ThemeAdapter. Touching the layout dismisses it. When exiting is true, dismiss plays the exit
 * animation on the window's content view and DismissAnimationListener closes the dialog after it
 * ends, while onStart plays the enter animation.
 */
package themepicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.builders.AppHelpers;

import picture.myphoto.keyboard.myphotokeyboard.R;

/**
 * Custom dialog box as a theme picker
 */
public class ThemePickerDialog extends Dialog {
    /**
     * Gates both animations: when false, dismiss closes at once and onStart plays nothing.
     */
    public boolean exiting;
    public Context context;
    public AnimationSet enterAnimation;
    public AnimationSet exitAnimation;
    public View contentView;
    public RecyclerView recyclerView;
    // Constructor
    public ThemePickerDialog(Context context) {
        super(context, R.style.MyDialogTheme);
        this.context = context;
        enterAnimation = AppHelpers.dialogShowAnimation(getContext());
        exitAnimation = AppHelpers.dialogHideAnimation(getContext());
    }
    @Override
    public void dismiss() {
        if (exiting) {
            contentView.startAnimation(exitAnimation);
        } else {
            super.dismiss();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remove title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set layout as content view
        View layout = View.inflate(getContext(), R.layout.dialog_theme_picker, null);
        setContentView(layout);
        // Set layout width and center of parent
        Window window = getWindow();
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        // Screen x size truncated to int, so the dialog spans the full screen width.
        windowAttributes.width = (int) AppHelpers.screenSize(getContext()).x;
        windowAttributes.gravity = Gravity.CENTER;
        window.setAttributes(windowAttributes);
        // The window's content container, the target of both animations and the view
        // DismissAnimationListener posts to.
        contentView = window.getDecorView().findViewById(android.R.id.content);
        // Set touch listener
        layout.setOnTouchListener(new DismissTouchListener(this));
        recyclerView = layout.findViewById(R.id.theme_picker_recycler_view);
        // Set layout manager
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Create adapter
        ThemeAdapter adapter = new ThemeAdapter(context);
        // Set adapter to recyclerview
        recyclerView.setAdapter(adapter);
        // Without this listener the exit animation would play but the dialog would never close.
        exitAnimation.setAnimationListener(new DismissAnimationListener(this));
    }
    @Override
    public void onStart() {
        super.onStart();
        if (exiting) {
            contentView.startAnimation(enterAnimation);
        }
    }
    /**
     * Calls Dialog.dismiss directly, bypassing the override so the exit animation is not started a
     * second time.
     */
    public void dismissImmediately() {
        super.dismiss();
    }
}
