package util;

/**
 * Small numeric helper of the particle views.
 */
public final class ColorSettingsPanel {
    private ColorSettingsPanel() {
    }

    /**
     * Offsets value by (random - center) * scale: a small random nudge, e.g. so two particles at
     * the same spot get pushed apart in some direction.
     */
    public static float jitter(float random, float center, float scale, float value) {
        return (random - center) * scale + value;
    }
}
