package item;

import com.tenor.android.core.model.impl.Tag;
import com.tenor.android.core.widget.adapter.AbstractRVItem;

/**
 * A row of a GIF tag list: the tag, under its view type and its search term as id.
 */
public class TagItem extends AbstractRVItem {
    public final Tag tag;

    public TagItem(int type, Tag tag) {
        super(type, tag.getSearchTerm());
        this.tag = tag;
    }
}
