package config;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * The device's current configuration (orientation, screen size).
 */
public class ConfigHolder {
    public static ConfigHolder instance;
    public Configuration configuration;

    public static ConfigHolder getInstance() {
        if (instance == null) {
            instance = new ConfigHolder();
        }
        instance.configuration = Resources.getSystem().getConfiguration();
        return instance;
    }
}
