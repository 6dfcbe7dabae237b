// Stand-in for the GIF search SDK's list item (the SDK is not served): a view type, an id and the
// item's position within the page it came in.
package com.tenor.android.core.widget.adapter;

public abstract class AbstractRVItem {
    private final int type;
    private final String id;
    private int relativePosition;

    public AbstractRVItem(int type, String id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public int getRelativePosition() {
        return relativePosition;
    }

    public AbstractRVItem setRelativePosition(int position) {
        relativePosition = position;
        return this;
    }
}
