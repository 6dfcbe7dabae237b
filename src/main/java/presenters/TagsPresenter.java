package presenters;

import android.content.Context;

import java.util.ArrayList;

/**
 * Loads the GIF tags (categories) for a view.
 */
public interface TagsPresenter {
    void loadTags(Context context, ArrayList<String> names);
}
