package presenterimpl;

import android.content.Context;

import com.tenor.android.core.model.impl.Tag;
import com.tenor.android.core.network.ApiClient;
import com.tenor.android.core.response.impl.TagsResponse;
import com.tenor.android.core.util.AbstractLocaleUtils;

import java.util.ArrayList;
import java.util.List;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import presenters.TagsPresenter;
import retrofit2.Response;

/**
 * Fetches the featured GIF tags from the GIF service, on the calling (background) thread, and
 * hands them to the input view on its thread. The tag names are added to the given list.
 */
public class TagsLoader implements TagsPresenter {
    public static final String TYPE_FEATURED = "featured";

    public final MyAppInputView inputView;

    public TagsLoader(MyAppInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void loadTags(Context context, ArrayList<String> names) {
        final List<Tag> tags;
        try {
            Response<TagsResponse> response = ApiClient.getInstance(context)
                    .getTags(ApiClient.getServiceIds(context), TYPE_FEATURED, AbstractLocaleUtils.getUtcOffset(context))
                    .execute();
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            tags = response.body().getTags();
        } catch (Exception e) {
            return;
        }
        for (Tag tag : tags) {
            names.add(tag.getSearchTerm());
        }
        inputView.post(new Runnable() {
            @Override
            public void run() {
                inputView.onTagsLoaded(tags);
            }
        });
    }
}
