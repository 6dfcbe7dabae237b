/*
 * Identifies a font by its file name, where a null name stands for the built-in default font.
 */
package app.fonts.model;

public class FontItem {
    public static final FontItem DEFAULT = new FontItem(null);
    public final String fileName;

    public FontItem(String fileName) {
        this.fileName = fileName;
    }

    public boolean isDefault() {
        return this.fileName == null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof FontItem)) {
            return false;
        }
        FontItem fi = (FontItem) obj;
        // Two defaults match; otherwise the file names must be equal, so a default never equals a
        // named item.
        if (fi.isDefault() && isDefault()) {
            return true;
        }
        return fi.fileName != null && fi.fileName.equals(this.fileName);
    }
}
