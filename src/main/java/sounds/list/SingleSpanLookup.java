/*
 * Gives every grid position a span size of 1, so each item fills a single cell of a
 * GridLayoutManager whatever its position.
 */
package sounds.list;

import androidx.recyclerview.widget.GridLayoutManager;

import picture.myphoto.keyboard.myphotokeyboard.main.soundsapp.TAppSoundListActivity;

public class SingleSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public SingleSpanLookup(TAppSoundListActivity activity) {

    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
