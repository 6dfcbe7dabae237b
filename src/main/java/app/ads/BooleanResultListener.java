/*
 * Callback interface that delivers a single boolean outcome.
 */
package app.ads;

public interface BooleanResultListener {
    void onBooleanResult(boolean result);
}
