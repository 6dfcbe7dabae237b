/*
 * Registers itself by weak reference with the given settings' change notifier. On any setting
 * change it reapplies the loader with the current keyboard width and height, and does nothing
 * while no loader state exists.
 */
package app.keyboard;

import java.lang.ref.WeakReference;
import loader.ImageLoaderHolder;
import loader.LoaderState;
import settings.AppSettings;

public class KeyboardThemeObserver extends ImageLoaderHolder implements AppSettings.OnSettingChangedListener {
    public final AppSettings themeManager;

    public KeyboardThemeObserver(AppSettings themeManager) {
        this.themeManager = themeManager;
        themeManager.changeNotifier.references.add(new WeakReference(this));
    }

    @Override
    public void onSettingChanged(int key) {
        LoaderState state = loaderState;
        if (state != null) {
            applyLoader(context, state.keyboardWidth, state.keyboardHeight);
        }
    }
}
