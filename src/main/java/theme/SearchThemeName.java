package theme;

/**
 * A name offered as a search suggestion: a theme's or a category's. Two are equal when their
 * names are.
 */
public class SearchThemeName {
    public final String name;

    public SearchThemeName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SearchThemeName && (name == null ? ((SearchThemeName) o).name == null : name.equals(((SearchThemeName) o).name));
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
