package imageload;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Starts a Glide request for a skin image given by its file path (or URL).
 */
public final class GlideHelper {
    public static RequestBuilder<Drawable> load(String path, RequestManager requestManager) {
        return requestManager.load(path);
    }
}
