package app.animatedbg;

import java.util.ArrayList;

import model.BackgroundCategory;

/**
 * Builds the colour pages of the DIY editor's carousel.
 */
public class ColorOptionsHelper {

    /** Adds a page with the given title that lists items of the given kind. */
    public static void getColorOptions(String title, String categoryType, ArrayList<BackgroundCategory> options) {
        options.add(new BackgroundCategory(title, categoryType));
    }
}
