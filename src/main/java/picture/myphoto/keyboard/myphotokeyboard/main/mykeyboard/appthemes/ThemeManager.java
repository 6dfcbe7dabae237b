/*
 * Keeps the app-wide list of keyboard theme descriptions gathered from three loaders, and tracks
 * which theme is applied. loadThemes starts one background task per loader, and each task reports
 * to its own LoadCallback. LoadCallback adds to a shared result list; when the last loader
 * reports, it swaps the results into themes, wakes threads waiting in getCurrentTheme and posts an
 * observer notice to the main thread. The themes list is both the data and the lock guarding
 * loadCounter and that swap. Applying a theme resolves a description through the loader named by
 * its loaderId, keeps the result in current and saves the choice through AppSettings.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes;

import callbacks.CallbackList;
import callbacks.ListenerIterator;

import utils.AppInstallChecker;
import util.TaskRunner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import app.helpers.KeyboardStorage;

import app.diy.theme.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.dialogs.ThemeListFragment;

import download.FontSoundDownloadTask;

import model.DownloadItem;

import settings.AppSettings;

import theme.KeyboardTheme;

import theme.CustomSlotStore;
import app.theme.ThemeFactory;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.TMyAppCustomInstalledThemeDescription;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.TMyAppCustomSlot;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appdraw.TMyThemeLoader;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.AppGoThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.TAppInstalledThemeDescription;

public class ThemeManager implements ThemeLoader.LoaderObserver {
    /**
     * Cleared each time a theme is applied or selected.
     */
    public static Set<ImageView> highlightedViews = new HashSet<>();

    public static HashMap<String, Integer> themeIds = new HashMap<>();
    private Context context;
    public static ThemeManager instance;
    public final CallbackList<ThemeUpdateCallback> updateListeners = new CallbackList<>();

    public KeyboardTheme current;
    public final CallbackList<ObserverMarker> observers = new CallbackList<>();
    /**
     * A second name for the same list as observers, not a separate list.
     */
    public final CallbackList<ObserverMarker> markerObservers = observers;

    private TMyAppInstalledThemeDescription currentDescription = null;

    public final List<TMyAppInstalledThemeDescription> themes = new ArrayList<>();
    private List<TMyAppInstalledThemeDescription> systemThemes = new ArrayList<>();
    public List<TMyAppInstalledThemeDescription> diyAdvancedThemes = new ArrayList<>();
    public List<TMyAppCustomSlot> customSlots = new ArrayList<>();



    /**
     * Holds -1 while idle. During a load it counts the loaders that have reported, from 0 up to
     * loaders.size().
     */
    private int loadCounter = -1;
    public final CallbackList<ThemeListObserver> themeListObservers = new CallbackList<>();
    /**
     * A second name for the same list as themeListObservers.
     */
    public final CallbackList<ThemeListObserver> themeListeners = themeListObservers;
    /**
     * Keyed by loader id. LoadCallback writes that id into each description's loaderId, so
     * resolveTheme and deleteTheme can find the loader again. Insertion order fixes the order the
     * tasks start, not the order their results arrive.
     */
    private final Map<Integer, ThemeLoader> loaders = new LinkedHashMap<>();

    public interface ThemeUpdateCallback {
        void onUpdated();
    }

    public interface ThemeListObserver {
        void onThemesChanged(List<TMyAppInstalledThemeDescription> descriptions);
    }

    /**
     * Only one instance can be built: a second call finds AppGoThemeManager.instance set and
     * throws IllegalStateException. Loader ids are 1 for AppGoThemeManager, 2 for TMyThemeLoader
     * and 3 for ThemeFactory.
     */
    public ThemeManager(Context context) {
        this.context = context;
        new KeyboardStorage(this.context);
        if (AppGoThemeManager.instance == null) {
            AppGoThemeManager.instance = new AppGoThemeManager(context);
            AppGoThemeManager.getInstance().listeners.add(this);
            loaders.put(2, new TMyThemeLoader(context));
            loaders.put(1, AppGoThemeManager.getInstance());
            loaders.put(3, new ThemeFactory(context));
        } else {
            throw new IllegalStateException();
        }
    }

    public interface ObserverMarker {
    }

    @Override
    public void onLoaded() {
        loadThemes();
    }

    /**
     * Returns at once, and the list fills in later through LoadCallback. Each loader gets its own
     * callback, but all the callbacks share one results list, so the results gather across
     * loaders. Exceptions from starting the tasks are swallowed.
     */
    public void loadThemes() {
        try {
            if (startLoad()) {
                List<TMyAppInstalledThemeDescription> results = new ArrayList<>();
                for (Map.Entry<Integer, ThemeLoader> entry : loaders.entrySet()) {
                    ThemeLoader loader = entry.getValue();
                    ThemeManager.LoadCallback callback = new ThemeManager.LoadCallback(this, entry, results);
                    TaskRunner.instance.execute(new ThemeLoadRunnable(loader, callback), TaskRunner.executor);
                }
            }
        } catch (Exception e) {

        }
    }

    private boolean startLoad() {
        // Checks and sets under the themes lock, so two callers can't both start a load; the
        // second one sees loadCounter at 0 and gets false.
        synchronized (themes) {
            if (isLoading()) {
                return false;
            }
            this.loadCounter = 0;
            return true;
        }
    }

    public void notifyUpdateListeners() {
        for (ListenerIterator it = (ListenerIterator) this.updateListeners.iterator(); it.hasNext(); ) {
            Object listener = it.current;
            it.advance();
            ((ThemeUpdateCallback) listener).onUpdated();
        }
    }

    public void notifyThemeListObservers() {
        for (ListenerIterator it = (ListenerIterator) this.themeListObservers.iterator(); it.hasNext(); ) {
            Object observer = it.current;
            it.advance();
            ((ThemeListObserver) observer).onThemesChanged(getSystemThemes());
        }
    }

    public void removeObserver(ObserverMarker o) {
        for (ListenerIterator it = (ListenerIterator) observers.iterator(); it.hasNext(); ) {
            Object observer = it.current;
            it.advance();
            // Matches by identity, not by equals.
            if (o == observer) {
                try {
                    it.delegate.remove();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static ThemeManager getInstance() {
        // Throws if the static instance was never assigned; this method never creates one.
        if (instance == null) {
            throw new IllegalStateException();
        }
        return instance;
    }

    /**
     * A linear scan that returns the first description with that id, or null.
     */
    public TMyAppInstalledThemeDescription findThemeById(int id) {
        for (int i = 0; i < themes.size(); i++) {
            TMyAppInstalledThemeDescription themeDescription = themes.get(i);
            if (themeDescription.id == id) {
                return themes.get(i);
            }
        }
        return null;
    }


    /**
     * If no theme is set and the default cannot be applied yet, this blocks on the themes list
     * until loading ends. It is woken by notifyAll in LoadCallback, and then the fallback theme is
     * applied. An applied theme whose package is no longer installed also falls back. With no
     * theme to fall back to, it returns null.
     */
    public KeyboardTheme getCurrentTheme() {
        if (current == null) {
            if (!applyTheme(AppSettings.get().getDefaultTheme())) {
                List<TMyAppInstalledThemeDescription> list = ThemeManager.getInstance().getThemes();
                synchronized (list) {
                    // Loops rather than waiting once, so a wake-up while a load is still running
                    // waits again.
                    while (ThemeManager.getInstance().isLoading()) {
                        new StringBuilder().append("waiting from ").append(Thread.currentThread());
                        try {
                            list.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Passing null picks the fallback: the theme whose name equals the
                    // diyKeyboardTheme1 string.
                    applyTheme(null);
                }
            }
        }
        // Only a theme with a non-empty package name is checked for installation.
        if (current != null && current.packageName != null && !current.packageName.equals("")) {
            if (!AppInstallChecker.isInstalled(context, current.packageName)) {
                applyTheme(null);
            }
        }
        return current;
    }


    public TMyAppInstalledThemeDescription getCurrentDescription() {
        // Falls back lazily to the saved default from AppSettings. applyTheme replaces it with
        // whatever theme it applies.
        if (currentDescription == null) {
            currentDescription = AppSettings.get().getDefaultTheme();
        }
        return currentDescription;
    }

    public List<TMyAppInstalledThemeDescription> getDiyAdvancedThemes() {
        // Rebuilt from themes on each call, keeping the descriptions whose from is diy_advanced.
        // The returned list is separate from themes, so changing it doesn't change themes.
        diyAdvancedThemes = new ArrayList<>();
        for (TMyAppInstalledThemeDescription description : themes) {
            if (description.from.equals("diy_advanced"))
                diyAdvancedThemes.add(description);
        }
        return diyAdvancedThemes;
    }

    public List<TMyAppInstalledThemeDescription> getThemes() {
        // When the list is empty, this starts a load and returns the live, still-empty list. The
        // same list object is filled when loading ends.
        if (!hasThemes()) {
            loadThemes();
        }
        return themes;
    }


    public List<TMyAppInstalledThemeDescription> getSystemThemes() {
        if (!hasThemes()) {
            loadThemes();
        }
        systemThemes = new ArrayList<>();
        for (TMyAppInstalledThemeDescription description : themes) {
            // Keeps every theme except those from diy_advanced and diy_simple.
            if (!description.from.equals("diy_advanced") && !description.from.equals("diy_simple"))
                systemThemes.add(description);
        }
        return systemThemes;
    }

    public boolean isLoading() {
        return loadCounter > -1;
    }

    private boolean hasThemes() {
        return themes.size() > 0;
    }


    public KeyboardTheme resolveTheme(TMyAppInstalledThemeDescription description) {
        // The loaderId stamped by LoadCallback picks the loader. An id with no loader throws
        // RuntimeException.
        ThemeLoader loader = loaders.get(description.loaderId);
        if (loader == null) {
            throw new RuntimeException();
        }
        return loader.createTheme(description);
    }

    public void deleteTheme(TMyAppInstalledThemeDescription description) {
        // The owning loader releases the theme first. Then the theme leaves the shared list, and
        // observers are told on the calling thread. A null description does nothing.
        if (description != null) {
            ThemeLoader loader = loaders.get(description.loaderId);
            if (loader == null) {
                throw new RuntimeException();
            }
            loader.releaseTheme(description);
            getThemes().remove(description);
            notifyThemeListObservers();
        }
    }


    /**
     * Works like applyTheme, but doesn't update currentDescription or curr_pkg; the description
     * already held, if any, is what gets saved. An empty list starts a load and returns false.
     */
    public boolean selectThemeById(int id) {
        TMyAppInstalledThemeDescription description = findThemeById(id);
        if (!hasThemes()) {
            loadThemes();
            return false;
        }
        // A null description, from an unknown id, falls back to the theme named by
        // diyKeyboardTheme1. If no theme has that name, resolveTheme fails and false is returned.
        if (themes.indexOf(description) == -1) {
            if (description != null) {
                return false;
            }
            for (int i = 0; i < themes.size(); i++) {
                TMyAppInstalledThemeDescription desc = themes.get(i);
                if (context != null && desc.name.equals(context.getString(R.string.diyKeyboardTheme1))) {
                    description = themes.get(i);
                    break;
                }
            }
        }
        try {
            KeyboardTheme theme = resolveTheme(description);
            if (theme == null) {
                return false;
            }
            highlightedViews.clear();
            current = theme;
            if (currentDescription != null) {
                AppSettings.get().saveTheme(currentDescription);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    public boolean applyThemeByPackage(String packageName, DownloadItem soundItem, DownloadItem fontItem) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        TMyAppInstalledThemeDescription description = null;
        for (int i = 0; i < themes.size(); i++) {
            TMyAppInstalledThemeDescription themeDescription = themes.get(i);
            // Only descriptions from loader 1 are checked for a package name, and the match
            // ignores case.
            if (themeDescription.loaderId == 1) {
                TAppInstalledThemeDescription themeDescription1 = (TAppInstalledThemeDescription) themeDescription;
                String packName = themeDescription1.packageName;
                if (packName == null) {
                    new NullPointerException(themeDescription1.name).getMessage();
                }
                if (packName != null && packName.equalsIgnoreCase(packageName)) {
                    description = themeDescription;
                    break;
                }
            }
        }


        // The sound and font downloads start whether or not a matching theme is found.
        if(soundItem != null) {
            FontSoundDownloadTask.startDownload(context, soundItem, false);
        }
        if(fontItem != null) {
            FontSoundDownloadTask.startDownload(context, fontItem, false);
        }


        if (description != null) {
            return applyTheme(description);
        }

        return false;
    }

    public boolean applyTheme(TMyAppInstalledThemeDescription description) {
        // While the list is empty this starts a load and returns false, so a call made before
        // loading finishes never applies a theme.
        if (!hasThemes()) {
            loadThemes();
            return false;
        }
        // A description not in the list is rejected, except null, which falls back to the
        // diyKeyboardTheme1 theme. With no such theme, resolveTheme fails on null, the exception
        // is caught and false is returned.
        if (themes.indexOf(description) == -1) {
            if (description != null) {
                return false;
            }
            for (int i = 0; i < themes.size(); i++) {
                TMyAppInstalledThemeDescription desc = themes.get(i);
                if (context != null && desc.name.equals(context.getString(R.string.diyKeyboardTheme1))) {
                    description = themes.get(i);
                    break;
                }
            }
        }

        try {
            KeyboardTheme theme = resolveTheme(description);
            if (theme == null) {
                return false;
            }
            // curr_pkg gets the theme's package, or this app's package when the theme has none or
            // an empty one.
            if (theme.packageName != null) {
                if (!theme.packageName.equals("")) {
                    PreferenceHelper.putString2(context, "curr_pkg", theme.packageName);
                } else {
                    PreferenceHelper.putString2(context, "curr_pkg", context.getPackageName());
                }
            } else {
                PreferenceHelper.putString2(context, "curr_pkg", context.getPackageName());
            }
            highlightedViews.clear();
            current = theme;
            currentDescription = description;
            AppSettings.get().saveTheme(currentDescription);
        } catch (Exception e) {
            return false;
        }

        try {
            // Refreshing the theme list screen is best effort: any exception there is ignored, and
            // true is still returned.
            ThemeListFragment.themeAdapter.notifyDataSetChanged();
        } catch(Exception e){}

        return true;
    }

    public boolean applyThemeId(int id) {
        TMyAppInstalledThemeDescription description = findThemeById(id);
        // 999999999 is the id of the custom-slot theme. If it isn't in the list yet, the first
        // description from loader 3 is added. In both branches, when the current custom slot's
        // thumbnail differs from the entry's, the entry is replaced by a new one built from the
        // slot's thumbnail and name.
        if (id == 999999999) {
            if (description == null) {
                // Asks ThemeFactory directly on the calling thread instead of through a background
                // load. It stamps loaderId 3 itself, since LoadCallback never sees this
                // description.
                List<TMyAppInstalledThemeDescription> simpleDiyThemes = loaders.get(3).getThemeDescriptions();
                if (!simpleDiyThemes.isEmpty()) {
                    description = simpleDiyThemes.get(0);
                    description.loaderId = 3;
                    // The list changes under the themes lock, so it can't interleave with a
                    // finishing load that swaps the list contents.
                    synchronized (themes) {
                        themes.add(description);

                        TMyAppCustomSlot currentSlot = CustomSlotStore.getInstance().getCurrentSlot();
                        if (currentSlot != null && currentSlot.getDescription() != null && !description.getThumbnailUri().equals(currentSlot.getDescription().getThumbnailUri())) {
                            if (themes.remove(description)) {
                                TMyAppInstalledThemeDescription slotDescription = CustomSlotStore.getInstance().getCurrentSlot().getDescription();
                                description = new TMyAppCustomInstalledThemeDescription(slotDescription.thumbnailUri, slotDescription.name, 999999999);
                                description.loaderId = 3;
                                themes.add(description);
                                if (themes.remove(description)) {
                                    description = new TMyAppCustomInstalledThemeDescription(description.thumbnailUri, description.name, 999999999);
                                    description.loaderId = 3;
                                    themes.add(description);
                                }
                            }
                        }
                    }
                }
            } else {
                synchronized (themes) {
                    TMyAppCustomSlot currentSlot = CustomSlotStore.getInstance().getCurrentSlot();
                    if (currentSlot != null && currentSlot.getDescription() != null && !description.getThumbnailUri().equals(currentSlot.getDescription().getThumbnailUri())) {
                        if (themes.remove(description)) {
                            TMyAppInstalledThemeDescription slotDescription = CustomSlotStore.getInstance().getCurrentSlot().getDescription();
                            description = new TMyAppCustomInstalledThemeDescription(slotDescription.thumbnailUri, slotDescription.name, 999999999);
                            description.loaderId = 3;
                            themes.add(description);
                            if (themes.remove(description)) {
                                description = new TMyAppCustomInstalledThemeDescription(description.thumbnailUri, description.name, 999999999);
                                description.loaderId = 3;
                                themes.add(description);
                            }
                        }
                    }
                }
            }
        }
        boolean result = description != null && applyTheme(description);
        if (id == 999999999) {
            // Posted to the main thread so list observers see the added or replaced custom entry.
            // It is posted whether or not the apply succeeded.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    notifyThemeListObservers();
                }
            });
        }
        return result;
    }


    /**
     * One instance per loader per load. All instances of one load share the same results list.
     */
    static class LoadCallback implements ThemeLoader.LoadListener {
        final ThemeManager owner;
        private final Map.Entry<Integer, ThemeLoader> entry;
        private final List<TMyAppInstalledThemeDescription> results;

        public LoadCallback(ThemeManager manager, Map.Entry<Integer, ThemeLoader> entry, List<TMyAppInstalledThemeDescription> results) {
            this.owner = manager;
            this.entry = entry;
            this.results = results;
        }

        @Override
        public void setThemes(List<TMyAppInstalledThemeDescription> themes) {
            boolean mustNotify = false;
            synchronized (this.owner.themes) {
                Objects.toString(this.entry.getKey());
                Objects.toString(Thread.currentThread());
                // With three loaders, loadCounter is 2 after two reports and themes is unchanged.
                // The third report makes it 3, equal to loaders.size(), and the gathered results
                // replace themes in one step under the lock.
                owner.loadCounter += 1;

                for (TMyAppInstalledThemeDescription theme : themes) {
                    // Stamps each description with its loader's key, so resolveTheme can route it
                    // back to that loader.
                    theme.loaderId = entry.getKey();
                    this.results.add(theme);
                }
                owner.loaders.size();
                if (this.owner.loadCounter == this.owner.loaders.size()) {
                    this.owner.themes.clear();
                    this.owner.themes.addAll(this.results);
                    Objects.toString(Thread.currentThread());
                    // Resetting to -1 ends the load, so the waiters woken by notifyAll leave their
                    // loop, and a later loadThemes call may start a new load.
                    this.owner.loadCounter = -1;
                    this.owner.themes.notifyAll();
                    mustNotify = true;
                }
            }
            if (mustNotify) {
                // Observers are notified on the main thread, after the lock is released.
                new Handler(Looper.getMainLooper()).post(new NotifyUpdatedRunnable(this));
            }
        }
    }
}
