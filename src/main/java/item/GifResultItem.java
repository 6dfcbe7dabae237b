package item;

import com.tenor.android.core.model.IGif;
import com.tenor.android.core.widget.adapter.AbstractRVItem;

/**
 * A cell of a GIF result grid: the GIF, under its view type and its own id.
 */
public class GifResultItem extends AbstractRVItem {
    public final IGif result;

    public GifResultItem(int type, IGif result) {
        super(type, result.getId());
        this.result = result;
    }
}
