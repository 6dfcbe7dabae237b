/*
 * Every position takes exactly one span, so each item fills a single grid column; the activity
 * passed in is ignored.
 */
package app.lorrovia;

import androidx.recyclerview.widget.GridLayoutManager;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds.TAppGifBackgroundsActivity;

public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public GridSpanSizeLookup(TAppGifBackgroundsActivity tAppAnimatedBackgroundsActivity) {
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
