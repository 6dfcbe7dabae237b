package cpu;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import app.boost.ScaledValue;

/**
 * Reads the CPU temperature, in degrees Celsius, from the kernel's thermal zones.
 */
public final class CpuTemperature {
    public static final String THERMAL_DIR = "/sys/class/thermal";

    /**
     * The highest reading among the thermal zones. A zone reports millidegrees (e.g. 42000) or, on
     * some kernels, whole degrees. With no readable zone the value is 0.
     */
    public static ScaledValue read() {
        float max = 0f;
        File[] zones = new File(THERMAL_DIR).listFiles();
        if (zones != null) {
            for (File zone : zones) {
                if (!zone.getName().startsWith("thermal_zone")) {
                    continue;
                }
                try (BufferedReader reader = new BufferedReader(new FileReader(new File(zone, "temp")))) {
                    float value = Float.parseFloat(reader.readLine().trim());
                    if (Math.abs(value) >= 1000) {
                        value /= 1000f;
                    }
                    max = Math.max(max, value);
                } catch (Exception ignored) {
                }
            }
        }
        return new ScaledValue(max);
    }
}
