package org.andengine.engine.options;

/**
 * Stand-in for AndEngine's screen orientation option (the engine is not served): the orientation a
 * live wallpaper's engine options ask for. Only the value the app names is here.
 */
public enum ScreenOrientation {
    PORTRAIT_SENSOR
}
