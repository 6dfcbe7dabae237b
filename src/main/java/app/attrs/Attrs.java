/*
 * Holds a fixed array of integer attribute identifiers as a public constant.
 */
package app.attrs;

public final class Attrs {
    public static final int[] attributeIds = {16843071, 16843072, 2130968747, 2130968748, 2130968749, 2130968751, 2130968752, 2130968753, 2130968929, 2130968930, 2130968932, 2130968933, 2130968935};
}
