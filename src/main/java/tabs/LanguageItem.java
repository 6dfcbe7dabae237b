package tabs;

/**
 * A named tab of the GIF panel and the kind of page it opens.
 */
public class LanguageItem {
    public final String name;
    public final int type;

    public LanguageItem(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
