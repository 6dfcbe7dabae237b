/*
 * Holds the keyboard's current font and its loaded Typeface, and tells registered listeners
 * whenever either changes. The constructor reads the saved font name from AppSettings and starts a
 * background TypefaceLoadTask, whose onPostExecute swaps in the typeface and notifies listeners on
 * the main thread. setFont and setFontFromFile, on a successful load, and setFontWithTypeface,
 * always, update current, typeface, version and fontMode, store the font in AppSettings, call each
 * listener, then store the mode; only setFont writes preference keys. getInstance throws
 * IllegalStateException while the static instance is null.
 */
package app.fonts.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;

import app.helpers.KeyboardStorage;

import callbacks.ListenerIterator;
import callbacks.CallbackList;

import app.helpers.PrefsHelper;

import settings.AppSettings;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import picture.myphoto.keyboard.myphotokeyboard.R;

public class FontManager {
    public static FontManager instance = null;
    /**
     * The font last applied; starts as the saved font from the constructor and is replaced only by
     * the set methods, never by the load task.
     */
    public FontItem current = null;
    /**
     * Mode from the last applied set call, passed to listeners together with version.
     */
    public int fontMode;
    public List<FontItem> fontList;
    public final CallbackList<FontChangeListener> listeners = new CallbackList<>();
    public SharedPreferences prefs;
    /**
     * Stays Typeface.DEFAULT until the constructor's background load or a set method replaces it.
     */
    public Typeface typeface = Typeface.DEFAULT;
    /**
     * Copied from AppSettings.getVersion() on each font change; the constructor's load task passes
     * the field as it stands, which is 0 if no set call has run yet.
     */
    public int version;

    /**
     * notify carries the caller's notifyOnSuccess flag through unchanged.
     */
    public interface FontChangeListener {
        void onFontChanged(boolean notify, int mode, int version);
    }

    /**
     * Loads a font's Typeface off the main thread; on success it installs the typeface and
     * notifies listeners, but leaves current, version and fontMode untouched.
     */
    public class TypefaceLoadTask extends AsyncTask<Void, Void, Boolean> {
        public final FontItem font;
        public Typeface loaded;
        public boolean notify;

        public TypefaceLoadTask(FontItem font, boolean notifyOnSuccess) {
            this.font = font;
            this.notify = notifyOnSuccess;
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            // A task cancelled before it starts reports failure, so onPostExecute changes nothing.
            if (isCancelled()) {
                return Boolean.valueOf(false);
            }
            this.loaded = null;
            boolean success = true;
            if (this.font.isDefault()) {
                this.loaded = Typeface.DEFAULT;
            } else {
                try {
                    this.loaded = Typeface.createFromFile(new File(FontManager.this.getFontDir(), this.font.fileName));
                } catch (Throwable t) {
                    success = false;
                }
            }
            return Boolean.valueOf(success);
        }

        @Override
        public void onPostExecute(Boolean success) {
            // On failure the previous typeface stays in place and no listener is called.
            if (success.booleanValue() && !isCancelled()) {
                FontManager.this.typeface = this.loaded;
                Iterator iterator = FontManager.this.listeners.iterator();
                while (true) {
                    ListenerIterator listenerIterator = (ListenerIterator) iterator;
                    if (!listenerIterator.hasNext()) {
                        return;
                    }
                    Object listener = listenerIterator.current;
                    listenerIterator.advance();
                    ((FontChangeListener) listener).onFontChanged(this.notify, FontManager.this.fontMode, FontManager.this.version);
                }
            }
        }
    }

    /**
     * Loads the font from getFontDir() by file name, or uses Typeface.DEFAULT for the default
     * item, and records the choice under curr_font and fontfrom; for fileName "a.ttf" curr_font
     * becomes the absolute path of getFontDir()/a.ttf and fontfrom becomes sdcard. A load that
     * throws writes no preference, changes no field and notifies nobody.
     */
    public void setFont(FontItem font, boolean notifyOnSuccess, int mode) {
        Typeface tf = null;
        boolean success = false;
        if (font.isDefault()) {
            tf = Typeface.DEFAULT;
            success = true;
            this.prefs.edit().putString("curr_font", "Default").commit();
            this.prefs.edit().putString("fontfrom", "Default").commit();
            this.prefs.edit().putBoolean("isFontExternal", true).commit();
        } else {
            try {
                File fontFile = new File(getFontDir(), font.fileName);
                tf = Typeface.createFromFile(fontFile);
                success = true;
                this.prefs.edit().putString("curr_font", fontFile.getAbsolutePath()).commit();
                this.prefs.edit().putString("fontfrom", "sdcard").commit();
                this.prefs.edit().putBoolean("isFontExternal", true).commit();
            } catch (Throwable th) {
                success = false;
                tf = null;
            }
        }
        // Fields are set before listeners run so callbacks that read typeface or current see the
        // new font; the mode is saved to AppSettings only after every listener returns.
        if (success) {
            this.current = font;
            this.typeface = tf;
            this.version = AppSettings.getInstance().getVersion();
            this.fontMode = mode;
            AppSettings.getInstance().setFont(this.current);
            Iterator iterator = this.listeners.iterator();
            while (true) {
                ListenerIterator listenerIterator = (ListenerIterator) iterator;
                if (!listenerIterator.hasNext()) {
                    break;
                }
                Object listener = listenerIterator.current;
                listenerIterator.advance();
                ((FontChangeListener) listener).onFontChanged(notifyOnSuccess, this.fontMode, this.version);
            }
            AppSettings.getInstance().setFontMode(mode);
        }
    }

    /**
     * Only the file's name is kept, so the font is reloaded from getFontDir() rather than
     * fontFile's own folder; for example /x/y/a.ttf becomes FontItem("a.ttf") and loads
     * getFontDir()/a.ttf. Listeners are always asked to notify.
     */
    public void setFontFile(File fontFile, int mode) {
        setFont(new FontItem(fontFile.getName()), true, mode);
    }

    /**
     * Applies an already-loaded typeface with no loading, no failure path and no preference
     * writes; tf is used exactly as passed.
     */
    public void setFontWithTypeface(FontItem font, Typeface tf, boolean notifyOnSuccess, int mode) {
        this.current = font;
        this.typeface = tf;
        this.version = AppSettings.getInstance().getVersion();
        this.fontMode = mode;
        AppSettings.getInstance().setFont(this.current);
        Iterator iterator = this.listeners.iterator();
        while (true) {
            ListenerIterator listenerIterator = (ListenerIterator) iterator;
            if (!listenerIterator.hasNext()) {
                break;
            }
            Object listener = listenerIterator.current;
            listenerIterator.advance();
            ((FontChangeListener) listener).onFontChanged(notifyOnSuccess, this.fontMode, this.version);
        }
        AppSettings.getInstance().setFontMode(mode);
    }

    /**
     * Loads from the given fontFile instead of the font directory and writes no preferences;
     * font.fileName only decides whether the default typeface is used.
     */
    public void setFontFromFile(FontItem font, File fontFile, boolean notifyOnSuccess, int mode) {
        Typeface tf = null;
        boolean success = false;
        if (font.isDefault()) {
            tf = Typeface.DEFAULT;
            success = true;
        } else {
            try {
                tf = Typeface.createFromFile(fontFile);
                success = true;
            } catch (Throwable th) {
                success = false;
            }
        }
        if (success) {
            this.current = font;
            this.typeface = tf;
            this.version = AppSettings.getInstance().getVersion();
            this.fontMode = mode;
            AppSettings.getInstance().setFont(this.current);
            Iterator iterator = this.listeners.iterator();
            while (true) {
                ListenerIterator listenerIterator = (ListenerIterator) iterator;
                if (!listenerIterator.hasNext()) {
                    break;
                }
                Object listener = listenerIterator.current;
                listenerIterator.advance();
                ((FontChangeListener) listener).onFontChanged(notifyOnSuccess, this.fontMode, this.version);
            }
            AppSettings.getInstance().setFontMode(mode);
        }
    }

    /**
     * The constructor does not assign instance, so the caller that creates the manager has to set
     * it before anything calls this.
     */
    public static FontManager getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new IllegalStateException();
    }

    /**
     * Requires AppSettings.getInstance() to be ready; a saved name of null yields the default
     * item.
     */
    public FontManager(Context cxt) {
        this.prefs = PrefsHelper.getPreferences(cxt.getApplicationContext());
        AppSettings settings = AppSettings.getInstance();
        // lazily read the saved font name
        if (settings.fontName == null) {
            settings.fontName = settings.prefs.getString(settings.context.getResources().getString(R.string.setting_app_font_name), null);
        }
        String fontName = settings.fontName;
        this.current = new FontItem(fontName);
        // Loading runs in the background, so the constructor returns without reading the font file
        // and the load task later notifies listeners with notify true.
        new TypefaceLoadTask(this.current, true).execute(new Void[0]);
    }

    /**
     * Creates the directory when absent; a failed mkdirs is not reported, so later createFromFile
     * calls fail and are caught instead.
     */
    public File getFontDir() {
        File dir = new File(KeyboardStorage.getFontPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
