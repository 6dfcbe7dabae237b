/*
 * Gives every grid position a span of 1; the fragment argument is ignored.
 */
package app.animatedbg;

import androidx.recyclerview.widget.GridLayoutManager;

public class FirstRowSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public FirstRowSpanLookup(AnimatedBackgroundFragment fragment) {

    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
