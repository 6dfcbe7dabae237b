/*
 * Holds one category tile's title and image URL, which ThemeAdapter6 binds.
 */
package app.theme;

public class CategoryItem {

    public String title;
    public String imageUrl;

    public CategoryItem(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }
}
