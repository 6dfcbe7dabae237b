package androidx.constraintlayout.core.widgets.analyzer;

/**
 * The app's linear-scale helper, left in this package by the shrunk build: value * factor /
 * divisor + offset (with 9, 5 and 32 it turns Celsius into Fahrenheit).
 */
public final class LinearScaleHelper {
    public static float scale(float value, float factor, float divisor, float offset) {
        return value * factor / divisor + offset;
    }
}
