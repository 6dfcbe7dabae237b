package uicontext;

import android.content.Context;

import com.tenor.android.core.model.impl.Tag;
import com.tenor.android.core.response.BaseError;

import java.util.List;

/**
 * The screen that hosts a list of GIF tags (the GIF screen, the keyboard's GIF panel): the tag
 * cells reach its context through it, and the tag loaders hand it their answer.
 */
public interface GifsContext {
    Context getContext();

    void onTagsLoaded(List<Tag> tags);

    void onTagsError(BaseError error);
}
