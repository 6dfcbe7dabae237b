/*
 * Hosts a libGDX-style Android application inside the keyboard app. A static initializer loads the
 * gdx native library, and createView builds the graphics, input, settings, file store and prefs
 * objects from a GdxConfig. It then publishes the application, files and graphics through
 * GdxHolder and returns the graphics view for embedding. The getters hand those objects and the
 * two runnable queues to the backend. Every field except the queues, modules, logLevel and context
 * starts null, so createView must run before the getters or the logging methods are used.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import app.util.GdxHolder;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.utils.SharedLibraryLoader;

import gdxapi.AppListener;
import gdxapi.AppModule;

import gdxbackend.GdxApplicationBase;
import gdxbackend.GdxConfig;
import gdxbackend.GdxFileStore;
import gdxbackend.GdxGraphics;
import gdxbackend.GdxInput;
import gdxbackend.GdxInputFactory;
import gdxbackend.GdxPrefs;
import gdxbackend.GdxSettings;

import gdxresolution.DefaultResolutionPolicy;

import gdxutils.ItemArray;
import gdxutils.NativesLoader;
import gdxutils.TypedItemArray;

import java.util.Objects;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.TMyKeyboardApplication;

import zip.ZipUtils;

public class KeyboardGdxApplication implements GdxApplicationBase {
    public GdxInput input;
    public GdxGraphics graphics;
    public GdxFileStore fileStore;
    public AppListener appListener;
    /**
     * The two runnable queues reach the backend through getPendingRunnables and
     * getPostedRunnables. Both fields are final, so callers can keep the references.
     */
    public final ItemArray<Runnable> pendingRunnables = new ItemArray<>();
    public final TypedItemArray<AppModule> modules = new TypedItemArray<AppModule>(AppModule.class);
    public GdxSettings settings;
    /**
     * Threshold checked by the logging methods: debug acts at 2 or more, error at 1 or more. At
     * the default of 2 both pass.
     */
    public int logLevel = 2;
    public ZipUtils scene;
    public final ItemArray<Runnable> postedRunnables = new ItemArray<>();
    public GdxPrefs prefs;
    /**
     * Read once, when the object is constructed, so TMyKeyboardApplication.appContext must already
     * be set by then. createView and getWindowManager depend on it.
     */
    public Context context = TMyKeyboardApplication.appContext;

    // Loads the gdx native library once per process.
    static {
        // Locking on the loader class and setting the flag before loading keep a second instance,
        // even one on another thread, from loading the library again.
        synchronized (NativesLoader.class) {
            if (!NativesLoader.loaded) {
                NativesLoader.loaded = true;
                new SharedLibraryLoader().load("gdx");
            }
        }
    }

    @Override
    public void debug(String str, String str2) {
        // Past the level check, the only effect is that the call throws NullPointerException if
        // createView has not yet set scene.
        if (this.logLevel >= 2) {
            Objects.requireNonNull(scene);
        }
    }

    @Override
    public void error(String str, String str2) {
        if (this.logLevel >= 1) {
            // Same check as debug, but it already applies at level 1.
            Objects.requireNonNull(scene);
        }
    }

    /**
     * Any Exception or OutOfMemoryError is passed on to the caller. Steps after the failing one are
     * skipped, and their fields keep their earlier values.
     */
    public View createView(AppListener applicationListener, GdxConfig config) {
        try {
            // Order matters here: graphics must exist before input, which is given graphics.view.
            // GdxHolder is filled only after every object has been built.
            scene = new ZipUtils(1);
            // A null resolutionPolicy in the config falls back to DefaultResolutionPolicy.
            graphics = new GdxGraphics(this, config, config.resolutionPolicy == null ? new DefaultResolutionPolicy() : config.resolutionPolicy);
            input = GdxInputFactory.create(this, this.context, this.graphics.view, config);
            settings = new GdxSettings(this.context, config);
            this.context.getFilesDir();
            fileStore = new GdxFileStore(this.context.getAssets(), this.context.getFilesDir().getAbsolutePath());
            prefs = new GdxPrefs(this, config);
            this.appListener = applicationListener;
            Handler handler = new Handler();
            ClipboardManager clipboardManager = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
            GdxHolder.application = this;
            GdxHolder.files = fileStore;
            GdxHolder.graphics = graphics;
        } catch (Exception e) {
            // Checked failures are wrapped in RuntimeException, so the method needs no throws
            // clause.
            throw new RuntimeException(e);
        }
        return graphics.view;
    }


    @Override
    public GdxInput getInput() {
        return this.input;
    }

    @Override
    public Graphics getGraphics() {
        return this.graphics;
    }

    @Override
    public ItemArray<Runnable> getPendingRunnables() {
        return this.pendingRunnables;
    }

    @Override
    public AppListener getAppListener() {
        return this.appListener;
    }

    @Override
    public ItemArray<Runnable> getPostedRunnables() {
        return postedRunnables;
    }

    @Override
    public Application.ApplicationType getType() {
        return Application.ApplicationType.Android;
    }

    @Override
    public WindowManager getWindowManager() {
        return (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

}
