/*
 * Gives grid items horizontal insets that share the spacing across columns, plus a bottom gap
 * equal to spacing.
 */
package app.ui.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public int columns;

    public GridSpacingDecoration(int columns, int spacing, boolean left, int vertical) {
        this.columns = columns;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int startOffset = 0;
        int viewPosition = (recyclerView.getChildAdapterPosition(view) + startOffset);
        if (viewPosition < 0) return;

        int column = viewPosition % columns;
        // With 3 columns and spacing 30, columns 0, 1 and 2 get left insets of 30, 20 and 10 and
        // right insets of 10, 20 and 30, so each gap between neighbours sums to 30.
        outRect.left = spacing - column * spacing / columns;
        outRect.right = (column + 1) * spacing / columns;
        outRect.bottom = spacing;
    }
}
