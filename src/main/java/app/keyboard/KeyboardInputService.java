/*
 * Runs the keyboard as an input method service. Nearly every lifecycle and input callback calls
 * the superclass and then passes the event to each of seven BaseFeature handlers in list order.
 * Static KeyboardListener callbacks hear when an input view starts (onInputStarted) or finishes
 * (onThemeLoaded). When the static mode equals DEFAULT_MODE, starting and finishing the input view
 * go through AsyncTasks that post the work to the UI thread, each new task replacing the last; in
 * any other mode handlers and listeners are called at once. Keys typed while the strip's GIF
 * search box is visible edit that box instead.
 */
package app.keyboard;

import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import callbacks.CallbackList;
import callbacks.ListenerIterator;
import app.control.ViewController;
import app.events.InputEvent;
import app.helpers.KeyboardStorage;
import app.keyboard.controls.AssetsLoader;
import app.keyboard.controls.BaseFeature;
import app.keyboard.controls.DoctorPanelController;
import app.keyboard.controls.InputUtils;
import app.keyboard.controls.KeySoundController;
import app.keyboard.controls.KeyboardFeature;
import app.keyboard.controls.LanguageSwitchController;
import app.keyboard.controls.TypefaceController;
import app.session.InputSession;
import settings.AppSettings;
import app.suggest.Completion;

import com.android.inputmethod.keyboard.KeyboardLayoutSet;
import com.android.inputmethod.latin.p_2;
import com.android.inputmethod.latin.utils.n_2;
import com.android.inputmethod.latin.w_2;
import com.android.inputmethod.latin.y_2;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import loader.ImageLoaderHolder;
import loader.LoaderState;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.TMyKeyboardApplication;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.TMySuggestionStripView;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;

public class KeyboardInputService extends p_2 {
    /**
     * Only this mode routes y() and w(false) through background tasks; any other mode runs
     * handlers synchronously.
     */
    private static final String DEFAULT_MODE = "Keyboard";
    /**
     * Walked with ListenerIterator, reading current before advance() moves on.
     */
    public static final CallbackList<KeyboardListener> listeners = new CallbackList<>();
    /**
     * Set in y(); cleared by w(false) outside the default mode and by PreloadTask when it finishes
     * or is cancelled.
     */
    public static boolean active = false;
    public static KeyboardInputService instance;
    /**
     * Not assigned in this class; it must be non-null before y() or w(false) runs, because both
     * call equals on it.
     */
    public static String mode;
    public KeyboardViewController controller;
    public final List<BaseFeature> handlers = new ArrayList();
    /**
     * The same object also sits in handlers at index 5.
     */
    public DoctorPanelController defaultHandler = new DoctorPanelController(this);
    public n_2 helper;
    /**
     * Holds the latest PreloadTask started by w(); y() cancels it when still running.
     */
    public AsyncTask<Void, Void, Void> startTask;
    /**
     * Holds the latest InputStartTask started by y(); w() cancels it when still running.
     */
    public AsyncTask<Void, Void, Void> preloadTask;

    /**
     * Order matters. Handlers get events in this order, onCustomRequest() stops at the first one that consumes a
     * key, and y() picks index 3, which is LanguageSwitchController.
     */
    public KeyboardInputService() {
        // AssetsLoader is added last, and c() consults only AssetsLoader instances.
        this.handlers.add(new InputUtils(this));
        this.handlers.add(new TypefaceController(this));
        this.handlers.add(new KeyboardFeature(this));
        this.handlers.add(new LanguageSwitchController(this));
        this.handlers.add(new KeySoundController(this));
        this.handlers.add(defaultHandler);
        this.handlers.add(new AssetsLoader(this));
    }

    @Override
    public void l(InputEvent event) {
        // The event begins with the count before the increment, so after one l() the tracker saw
        // 0. A following m() then passes 1.
        InputSession session = this.g;
        session.tracker.begin(event, session.eventCount);
        session.eventCount++;
    }

    @Override
    public void m(InputEvent event) {
        InputSession session = this.g;
        session.tracker.finish(event, session.eventCount);
    }

    /** While the strip's GIF search box shows, the keys type into it and enter runs the search. */
    @Override
    public void onCodeInput(int code, int x, int y, boolean isKeyRepeat) {
        if (TMySuggestionStripView.searchContainer != null && TMySuggestionStripView.searchContainer.getVisibility() == View.VISIBLE) {
            Editable query = TMySuggestionStripView.searchBar.getText();
            if (code == KeyboardLayoutSet.CODE_ENTER) {
                controller.setupSuggestions();
                return;
            } else if (code == KeyboardLayoutSet.CODE_DELETE) {
                // Removes the last char; Math.max turns an empty query into delete(0, 0), which
                // changes nothing.
                query.delete(Math.max(0, query.length() - 1), query.length());
                return;
            } else if (code > 0) {
                query.append(new String(Character.toChars(code)));
                return;
            }
        }
        super.onCodeInput(code, x, y, isKeyRepeat);
    }

    public interface KeyboardListener {
        boolean onThemeLoaded();

        boolean onInputStarted();
    }

    @Override
    public void v() {
        super.v();
    }

    @Override
    public void H() {
        // Calls refresh() on every handler, in list order.
        Iterator iterator = this.handlers.iterator();

        while (iterator.hasNext()) {
            BaseFeature handler = (BaseFeature) iterator.next();
            handler.refresh();
        }
    }

    @Override
    public boolean onCustomRequest(int keyCode) {
        Iterator iterator = this.handlers.iterator();

        BaseFeature handler;
        // Returns false only after every handler has declined the key.
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            handler = (BaseFeature) iterator.next();
        } while (!handler.onKeyAction(keyCode));

        return true;
    }

    @Override
    public void setInputView(View view) {
        super.setInputView(view);
        Iterator iterator = this.handlers.iterator();

        while (iterator.hasNext()) {
            BaseFeature handler = (BaseFeature) iterator.next();
            // The view must be a MyAppInputView, otherwise the cast throws ClassCastException on
            // the first handler.
            handler.onInputViewCreated((MyAppInputView) view);
        }
    }

    @Override
    public void x(EditorInfo attribute, boolean restarting) {
        super.x(attribute, restarting);
        Iterator iterator = this.handlers.iterator();

        while (iterator.hasNext()) {
            BaseFeature handler = (BaseFeature) iterator.next();
            handler.onStartInput(attribute, restarting);
        }
    }

    @Override
    public void onReleaseKey(int code, boolean withSliding) {
        super.onReleaseKey(code, withSliding);
    }

    @Override
    public void y(EditorInfo attribute, boolean restarting) {
        super.y(attribute, restarting);
        new KeyboardStorage(this.getApplicationContext());
        Bundle extras = attribute.extras;
        // Both static flags read false when the editor passes no extras or omits the key.
        p_2.w = extras != null && extras.getBoolean("com.mykeyboard.DEMO_MODE", false);
        extras = attribute.extras;
        p_2.x = extras != null && extras.getBoolean("com.mykeyboard.ONBOARDING_MODE", false);
        KeyboardInputService.active = true;
        // A restart still marks the service active but skips every handler and listener
        // notification below.
        if (restarting) {
            return;
        }

        // Outside the default mode, handlers and then listeners are told immediately, on the
        // calling thread.
        if (!KeyboardInputService.mode.equals(KeyboardInputService.DEFAULT_MODE)) {
            Iterator iterator = this.handlers.iterator();

            BaseFeature handler;
            while (iterator.hasNext()) {
                handler = (BaseFeature) iterator.next();
                handler.onStartInputView(attribute, restarting);
            }

            iterator = listeners.iterator();

            while (true) {
                ListenerIterator listenerIterator = (ListenerIterator) iterator;
                if (!listenerIterator.hasNext()) {
                    break;
                }
                Object listener = listenerIterator.current;
                listenerIterator.advance();
                ((KeyboardInputService.KeyboardListener) listener).onInputStarted();
            }

        } else {
            AsyncTask<Void, Void, Void> task;
            // A running PreloadTask is cancelled and forgotten; a finished one stays referenced.
            if (this.startTask != null && this.startTask.getStatus() == AsyncTask.Status.RUNNING) {
                this.startTask.cancel(true);
                this.startTask = null;
            }

            // Handler 3 starts at once. A new InputStartTask replaces the old one, and a running
            // one is cancelled first.
            if (this.preloadTask != null) {
                // On the very first start preloadTask is null, so handler 3 waits for the task
                // along with the others.
                BaseFeature handler = this.handlers.get(3);
                handler.onStartInputView(attribute, restarting);
                if (this.preloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    this.preloadTask.cancel(true);
                }
                task = (new InputStartTask(attribute, restarting)).execute(new Void[0]);
            } else {
                task = (new InputStartTask(attribute, restarting)).execute(new Void[0]);
            }

            // Whichever branch ran, the new InputStartTask becomes the one a later start or finish
            // will cancel.
            this.preloadTask = task;

        }
    }

    @Override
    public void onWindowShown() {
        super.onWindowShown();
        // Does nothing until r() has created the controller.
        if (this.controller != null) {
            try {
                Iterator iterator = ThemeManager.themeIds.entrySet()
                        .iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, Integer> type = (Map.Entry) iterator.next();
                    // Map keys are unique, so at most one entry matches the editor's package. A
                    // match selects that theme and marks the override for onWindowHidden to undo.
                    if ((type.getKey())
                            .equals(this.controller.keyboardHost.getCurrentInputEditorInfo()
                                    .packageName)) {
                        ThemeManager.getInstance()
                                .selectThemeById(type.getValue().intValue());
                        AppSettings.getInstance()
                                .setThemeOverride(true);
                    }
                }

                // Any Throwable from the theme lookup also skips onShown() and refresh() on the
                // strip.
                this.controller.getSuggestionStripView()
                        .onShown();
                this.controller.getSuggestionStripView()
                        .refresh();
            } catch (Throwable e) {
            }

        }
    }

    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
        if (this.controller != null) {
            // Reapplies the current theme description and clears the override, undoing what
            // onWindowShown selected for the editor's package.
            if (AppSettings.getInstance()
                    .themeOverride) {
                ThemeManager.getInstance()
                        .applyTheme(ThemeManager.getInstance()
                                .getCurrentDescription());
                AppSettings.getInstance()
                        .setThemeOverride(false);
            }

            if (this.controller.getSuggestionStripView() != null) {
                this.controller.getSuggestionStripView()
                        .onHidden();
            }

        }
    }

    @Override
    public void d(y_2.a_2 type) {
        super.d(type);
        Iterator iterator = this.handlers.iterator();

        while (iterator.hasNext()) {
            BaseFeature handler = (BaseFeature) iterator.next();
            // Handlers hear of the picked suggestion after the superclass has handled it.
            handler.onSuggestionPicked(type);
        }
    }

    @Override
    public void c(y_2 keyboard) {
        boolean supported = false;
        // An empty result (e() true) goes straight to E() without consulting handlers.
        if (keyboard.e()) {
            this.E();
            return;
        } else {
            Iterator iterator = this.handlers.iterator();

            while (iterator.hasNext()) {
                final BaseFeature handler = (BaseFeature) iterator.next();
                // Each AssetsLoader may accept the result by returning true and then report back
                // through the runnable. If none accepts, F() receives the keyboard unchanged.
                if ((handler instanceof AssetsLoader) && handler.validateSuggestions(keyboard, new Runnable() {
                    @Override
                    public void run() {
                        // Uses the handler's validated result: null or empty calls E(), otherwise
                        // F() shows it.
                        y_2 key = handler.getValidatedSuggestions();
                        if (key != null && !key.e()) {
                            KeyboardInputService.this.F(key);
                        } else {
                            KeyboardInputService.this.E();
                        }
                    }
                })) {
                    supported = true;
                }
            }

            if (!supported) {
                if (keyboard.e()) {
                    this.E();
                } else {
                    this.F(keyboard);
                }
            }
        }
    }

    @Override
    public void onPressKey(int code, int repeatCount, boolean isSinglePointer) {
        super.onPressKey(code, repeatCount, isSinglePointer);
        Iterator iterator = this.handlers.iterator();

        while (iterator.hasNext()) {
            BaseFeature handler = (BaseFeature) iterator.next();
            // Every key press is forwarded to each handler's onReadyForLogUpload, after the
            // superclass.
            handler.onReadyForLogUpload(code, repeatCount, isSinglePointer);
        }
    }

    @Override
    public void onTextInput(String label) {
        super.onTextInput(label);
        Iterator iterator = this.handlers.iterator();

        while (iterator.hasNext()) {
            BaseFeature handler = (BaseFeature) iterator.next();
            handler.onText(label);
        }
    }

    @Override
    public void h() {
        super.h();
    }

    @Override
    public void u(Completion completion) {
        super.u(completion);
        // An exception from any handler is swallowed, and the handlers after it in the list never
        // see this completion.
        try {
            Iterator iterator = this.handlers.iterator();

            while (iterator.hasNext()) {
                BaseFeature handler = (BaseFeature) iterator.next();
                handler.onCompletion(completion);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public ViewController p() {
        return this.controller;
    }

    @Override
    public n_2 q() {
        // Created lazily on first request; later calls return the same KeyboardHolder.
        if (this.helper == null) {
            this.helper = new KeyboardHolder(this);
        }

        return this.helper;
    }

    @Override
    public EditorInfo getCurrentInputEditorInfo() {
        return super.getCurrentInputEditorInfo();
    }

    @Override
    public InputConnection getCurrentInputConnection() {
        return super.getCurrentInputConnection();
    }

    @Override
    public void k() {
        super.k();
    }

    @Override
    public void z(String pressedKey) {
    }

    @Override
    public void w(boolean onEvaluateInputViewShown) {
        super.w(onEvaluateInputViewShown);
        // Only a false argument does anything, so the value handed on below is always false.
        if (!onEvaluateInputViewShown) {
            Iterator iterator;
            BaseFeature handler;
            // Outside the default mode: listeners first, then handlers, then active is cleared,
            // all immediately.
            if (!KeyboardInputService.mode.equals(KeyboardInputService.DEFAULT_MODE)) {
                iterator = listeners.iterator();

                while (true) {
                    ListenerIterator listenerIterator = (ListenerIterator) iterator;
                    if (!listenerIterator.hasNext()) {
                        break;
                    }
                    Object listener = listenerIterator.current;
                    listenerIterator.advance();
                    ((KeyboardInputService.KeyboardListener) listener).onThemeLoaded();
                }

                iterator = this.handlers.iterator();

                while (iterator.hasNext()) {
                    handler = (BaseFeature) iterator.next();
                    handler.onFinishInputView(onEvaluateInputViewShown);
                }

                KeyboardInputService.active = false;
            } else {
                // In the default mode, a running InputStartTask is cancelled. A new PreloadTask
                // replaces any previous one, and a running one is cancelled first.
                if (this.preloadTask != null && this.preloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    this.preloadTask.cancel(true);
                }

                AsyncTask<Void, Void, Void> task;
                if (this.startTask != null) {
                    if (this.startTask.getStatus() == AsyncTask.Status.RUNNING) {
                        this.startTask.cancel(true);
                    }

                    // Both branches start a new PreloadTask, which becomes the task y() will
                    // cancel if it is still running.
                    task = (new PreloadTask(onEvaluateInputViewShown)).execute(new Void[0]);
                } else {
                    task = (new PreloadTask(onEvaluateInputViewShown)).execute(new Void[0]);
                }

                this.startTask = task;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Handlers are torn down in list order before the superclass is destroyed.
        Iterator iterator = this.handlers.iterator();

        while (iterator.hasNext()) {
            BaseFeature handler = (BaseFeature) iterator.next();
            handler.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onComputeInsets(InputMethodService.Insets outInsets) {
        super.onComputeInsets(outInsets);
        // controller must already exist; only its inputView is checked for null.
        if (this.controller.inputView != null) {
            Iterator iterator = this.handlers.iterator();

            while (iterator.hasNext()) {
                BaseFeature handler = (BaseFeature) iterator.next();
                handler.onComputeInsets(outInsets);
            }
        }

    }

    /**
     * True while an input view is started.
     */
    public boolean isActive() {
        return KeyboardInputService.active;
    }

    /**
     * Rebuilds the keys for the current language, once a keyboard has been loaded.
     */
    public void onLanguageChanged() {
        if (this.controller != null) {
            // New colors come from the current subtype. Keys are rebuilt only when the input view,
            // editor info and image loader state all exist.
            this.controller.settings.colors = new w_2(InputUtils.getCurrentSubtype());
            EditorInfo info = this.getCurrentInputEditorInfo();
            LoaderState loaderState = ImageLoaderHolder.get().loaderState;
            if (this.controller.inputView != null && info != null && loaderState != null) {
                this.controller.startInput(info, loaderState, info.initialCapsMode, info.initialSelStart);
            }
        }
    }

    @Override
    public void r() {
        // Each call replaces the controller with a new one bound to this service.
        this.controller = new KeyboardViewController(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Singletons are set up before any handler's onCreate, since handlers run right after.
        if (!AppSettings.getInstance()
                .initialized) {
            ((TMyKeyboardApplication) this.getApplicationContext()).initSingletons();
        }

        Iterator iterator = this.handlers.iterator();

        while (iterator.hasNext()) {
            BaseFeature handler = (BaseFeature) iterator.next();
            handler.onCreate();
        }

        new KeyboardStorage(this.getApplicationContext());
        // instance becomes visible only after every handler has been created.
        KeyboardInputService.instance = this;
    }

    /**
     * The background step posts PendingNotifier to the UI thread. If posting throws, handlers get
     * onStartInputView and listeners onInputStarted directly on the background thread.
     */
    public class InputStartTask extends AsyncTask<Void, Void, Void> {
        // lets PendingNotifier reach the service's handlers
        public final KeyboardInputService service = KeyboardInputService.this;
        /**
         * Captured at construction and read later by the notifier or the fallback path.
         */
        public boolean restart;
        public EditorInfo info;

        public InputStartTask(EditorInfo info, boolean restart) {
            this.info = info;
            this.restart = restart;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                AppLovinSdkUtils.runOnUiThread(new PendingNotifier(this));
            } catch (Exception e) {
                Iterator iterator = KeyboardInputService.this.handlers.iterator();

                while (iterator.hasNext()) {
                    BaseFeature handler = (BaseFeature) iterator.next();
                    handler.onStartInputView(this.info, this.restart);
                }

                iterator = KeyboardInputService.listeners.iterator();

                while (true) {
                    ListenerIterator listenerIterator = (ListenerIterator) iterator;
                    if (!listenerIterator.hasNext()) {
                        break;
                    }
                    Object listener = listenerIterator.current;
                    listenerIterator.advance();
                    ((KeyboardInputService.KeyboardListener) listener).onInputStarted();
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * The background step posts PreloadRunnable to the UI thread. If posting throws, it notifies
     * listeners and then handlers itself on the background thread, in the same order
     * PreloadRunnable uses.
     */
    public class PreloadTask extends AsyncTask<Void, Void, Void> {
        // lets PreloadRunnable reach the service's handlers
        public final KeyboardInputService outer = KeyboardInputService.this;
        /**
         * Passed as-is to each handler's onFinishInputView; w() creates this task only with false.
         */
        public boolean reloadAll;

        public PreloadTask(boolean reloadAll) {
            this.reloadAll = reloadAll;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                AppLovinSdkUtils.runOnUiThread(new PreloadRunnable(this));
            } catch (Exception e) {
                Iterator iterator = KeyboardInputService.listeners.iterator();

                while (true) {
                    ListenerIterator listenerIterator = (ListenerIterator) iterator;
                    if (!listenerIterator.hasNext()) {
                        break;
                    }
                    Object listener = listenerIterator.current;
                    listenerIterator.advance();
                    ((KeyboardInputService.KeyboardListener) listener).onThemeLoaded();
                }

                iterator = KeyboardInputService.this.handlers.iterator();

                while (iterator.hasNext()) {
                    BaseFeature handler = (BaseFeature) iterator.next();
                    handler.onFinishInputView(this.reloadAll);
                }
            }

            return null;
        }

        /**
         * active is cleared when the task finishes, or when it is cancelled while still the
         * current preload task.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            KeyboardInputService.active = false;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // A task already replaced by a newer one leaves active alone when cancelled.
            if (KeyboardInputService.this.startTask == this) {
                KeyboardInputService.active = false;
            }
        }
    }
}
