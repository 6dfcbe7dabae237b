/*
 * Plain mutable holder for four background-style options, with a copy constructor that duplicates
 * all four fields from another instance.
 */
package app.photo;

public class PhotoOptions {
    public boolean selected;
    public boolean locked;
    public int count;
    public boolean highlighted;

    public PhotoOptions(boolean selected, boolean locked, int count, boolean highlighted) {
        this.selected = selected;
        this.locked = locked;
        this.count = count;
        this.highlighted = highlighted;
    }

    public PhotoOptions(PhotoOptions source) {
        this.selected = source.selected;
        this.locked = source.locked;
        this.count = source.count;
        this.highlighted = source.highlighted;
    }
}
