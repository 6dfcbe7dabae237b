/*
 * Names the two temperature scales a value can be given in.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appboost;

public enum TAppTemperatureUnit {
    CELSIUS,
    FAHRENHEIT
}
