package loader;

import android.content.Context;

import settings.AppSettings;

/**
 * Holds the values the keyboard was last loaded with. The application installs the instance; get()
 * makes a plain one if it did not.
 */
public class ImageLoaderHolder {
    public static ImageLoaderHolder instance;
    public Context context;
    public LoaderState loaderState;

    public static ImageLoaderHolder get() {
        if (instance == null) {
            instance = new ImageLoaderHolder();
        }
        return instance;
    }

    /** Loads the values for a keyboard of this size; previews show, suggestions follow the setting. */
    public void applyLoader(Context context, int width, int height) {
        this.context = context;
        this.loaderState = new LoaderState(width, height, true, AppSettings.getInstance().predictionsEnabled);
    }
}
