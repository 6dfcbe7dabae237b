/*
 * Ends a hide animation started by the keyboard controller: it clears the controller's animating
 * flag, which blocks a second hide while set, and makes the animated view INVISIBLE so it keeps
 * its layout space.
 */
package app.keyboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.view.View;

@SuppressWarnings({"FieldCanBeLocal", "NullableProblems"})
public class HideAnimatorListener extends AnimatorListenerAdapter {
    public final KeyboardViewController controller;
    public final View hiddenView;

    public HideAnimatorListener(KeyboardViewController controller, View view) {
        this.controller = controller;
        this.hiddenView = view;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onAnimationEnd(Animator animation) {
        controller.animating = false;
        hiddenView.setVisibility(View.INVISIBLE);
    }
}
