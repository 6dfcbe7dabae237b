/*
 * Holds a wallpaper's name together with a single flagged marker set at construction.
 */
package app.wallpaper;

public class WallpaperEntry {
    public String name;
    public boolean flagged;

    public WallpaperEntry(String name, boolean active, boolean flagged) {
        this.name = name;
        this.flagged = flagged;
    }
}
