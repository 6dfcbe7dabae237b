package recycler;

import android.view.View;

/**
 * Item clicks of a RecyclerView.
 */
public final class ItemClickSupport {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
