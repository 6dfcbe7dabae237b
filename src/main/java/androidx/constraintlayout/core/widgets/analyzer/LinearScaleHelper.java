package androidx.constraintlayout.core.widgets.analyzer;

/**
 * The app's linear-scale helper, which the shrinker merged under this name: value * factor /
 * divisor + offset (with 9, 5 and 32 it turns Celsius into Fahrenheit).
 */
public final class c_2 {
    public static float a(float value, float factor, float divisor, float offset) {
        return value * factor / divisor + offset;
    }
}
