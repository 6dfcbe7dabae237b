/*
 * Refreshes a counter text view on each animation frame. The animated float is formatted with the
 * view's decimal format when one is set, else with String.valueOf, and the view's suffix is
 * appended when one is set.
 */
package app.boost;

import android.animation.ValueAnimator;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appboost.TAppCounterTextView;

public class CounterUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TAppCounterTextView view;

    public CounterUpdateListener(TAppCounterTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes the animator produces Float values; any other value type throws
        // ClassCastException.
        float value = (Float) animation.getAnimatedValue();
        String formattedValue;
        if (view.decimalFormat != null) {
            formattedValue = view.decimalFormat.format(value);
        } else {
            formattedValue = String.valueOf(value);
        }
        String finalText = view.suffix != null ? android.support.v4.media.StringBuilderHelper.startingWith(formattedValue).append(view.suffix).toString() : formattedValue;
        view.setText(finalText);
    }
}
