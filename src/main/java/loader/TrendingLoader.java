package loader;

import android.content.Context;

import com.tenor.android.core.model.impl.Tag;
import com.tenor.android.core.network.ApiClient;
import com.tenor.android.core.response.BaseError;
import com.tenor.android.core.response.impl.TagsResponse;
import com.tenor.android.core.util.AbstractLocaleUtils;

import java.util.ArrayList;
import java.util.List;

import picture.myphoto.keyboard.myphotokeyboard.main.gifsapp.TAppGifsActivity;
import presenterimpl.TagsLoader;
import retrofit2.Response;

/**
 * Fetches the featured GIF tags for the GIF screen, on the calling (background) thread, and hands
 * them, or the failure, to the screen on its UI thread. The tag names are added to the given list.
 */
public class TrendingLoader {
    public final TAppGifsActivity activity;

    public TrendingLoader(TAppGifsActivity activity) {
        this.activity = activity;
    }

    public void load(Context context, ArrayList<String> names) {
        final List<Tag> tags;
        try {
            Response<TagsResponse> response = ApiClient.getInstance(context)
                    .getTags(ApiClient.getServiceIds(context), TagsLoader.TYPE_FEATURED, AbstractLocaleUtils.getUtcOffset(context))
                    .execute();
            if (!response.isSuccessful() || response.body() == null || response.body().getTags() == null) {
                fail(new BaseError(response.code(), response.message()));
                return;
            }
            tags = response.body().getTags();
        } catch (Exception e) {
            fail(new BaseError(0, String.valueOf(e.getMessage())));
            return;
        }
        for (Tag tag : tags) {
            names.add(tag.getSearchTerm());
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onTagsLoaded(tags);
            }
        });
    }

    private void fail(final BaseError error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onTagsError(error);
            }
        });
    }
}
