/*
 * A grid holder that only passes its view and UI context to the staggered-grid base holder. It
 * adds no click handling or state of its own.
 */
package app.gifs.holder;

import android.view.View;
import android.widget.RelativeLayout;

import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

import picture.myphoto.keyboard.myphotokeyboard.R;
import uicontext.GifClickListener;

public class PlaceholderViewHolder<CTX extends GifClickListener> extends StaggeredGridLayoutItemViewHolder<CTX> {

    public PlaceholderViewHolder(View itemView, CTX uiContext) {
        super(itemView, uiContext);
        RelativeLayout container = itemView.findViewById(R.id.placeholder);
    }
}
