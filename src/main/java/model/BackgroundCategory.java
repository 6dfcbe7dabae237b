package model;

/**
 * One page of the DIY editor's carousel: its title, and the kind of items its page lists (e.g.
 * "from_bg" for the colour page).
 */
public class BackgroundCategory {
    public String title;
    public String categoryType;

    public BackgroundCategory(String title, String categoryType) {
        this.title = title;
        this.categoryType = categoryType;
    }
}
