package picture.myphoto.keyboard.myphotokeyboard.emoji.emoji;

/**
 * One emoji: its text, and the emoji it is a variant of (itself for a base emoji).
 */
public class TAppEEmoji {
    public final String unicode;
    public final TAppEEmoji base;

    public TAppEEmoji(String unicode) {
        this.unicode = unicode;
        this.base = this;
    }

    public TAppEEmoji(String unicode, TAppEEmoji base) {
        this.unicode = unicode;
        this.base = base;
    }

    public String getUnicode() {
        return unicode;
    }

    public TAppEEmoji getBase() {
        return base;
    }

    /** Length of the text in UTF-16 units. */
    public int getLength() {
        return unicode.length();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TAppEEmoji && ((TAppEEmoji) o).unicode.equals(unicode);
    }

    @Override
    public int hashCode() {
        return unicode.hashCode();
    }
}
