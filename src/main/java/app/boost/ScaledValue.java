/*
 * Holds a float together with a copy scaled by LinearScaleHelper using the fixed arguments 9, 5
 * and 32, and recomputes the copy whenever the value is set.
 */
package app.boost;

import androidx.constraintlayout.core.widgets.analyzer.LinearScaleHelper;

public class ScaledValue {
    public float value;
    public float scaledValue;

    public ScaledValue(float value) {
        this.value = value;
        this.scaledValue = LinearScaleHelper.scale(value, 9.0f, 5.0f, 32.0f);
    }

    public void setValue(float value) {
        this.value = value;
        this.scaledValue = LinearScaleHelper.scale(value, 9.0f, 5.0f, 32.0f);
    }

    /**
     * Leaves both fields at 0 without scaling.
     */
    public ScaledValue() {
    }
}
