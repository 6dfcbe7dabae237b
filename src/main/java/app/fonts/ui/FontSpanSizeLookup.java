/*
 * Gives every position in the fonts grid a span of one, so no tile covers more than one column.
 */
package app.fonts.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import picture.myphoto.keyboard.myphotokeyboard.main.fontsapp.TAppFontsActivity;

public class FontSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public FontSpanSizeLookup(TAppFontsActivity activity) {
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
