/*
 * Store categories, each carrying a fixed integer code, 0, 1 or 2, returned by getValue.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.store.main;

public enum TAppStoreType {
    THEME(0),
    STICKER(1),
    PERSONALIZE(2);

    private int value;

    private TAppStoreType(int value) {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }
}
