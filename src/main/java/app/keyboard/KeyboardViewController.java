/*
 * Drives the keyboard's input view, switching among the key area, the menu and the settings page,
 * and bringing the last mode back when input restarts. It owns an InputStateMachine whose listener
 * is this controller, so the machine's showSettings, onMenuShown, onDismiss and onReset calls land
 * here. saveState copies the current mode into the machine's PendingState and marks it ready; the
 * next startInput replays that state through handleInput, and otherwise starts fresh through
 * onInput. showKeyboard, saveState and getCurrentView use inputView without a null check, so
 * inputView must be set before they run.
 */
package app.keyboard;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import utils.AnimationUtils2;
import app.gifs.adapter.GifSearchAdapter;
import app.keyboard.popups.FloatBounds;
import app.keyboard.popups.InfiniteScrollListener;
import app.keyboard.ui.InputViewParams;
import app.keyboard.ui.KeyboardAdapter;
import app.menu.KeyboardMenuView;
import com.android.inputmethod.keyboard.KeyboardLayoutSet;
import com.android.inputmethod.latin.utils.ResourceUtils;
import com.android.inputmethod.latin.w_2;
import com.tenor.android.core.util.AbstractUIUtils;
import com.tenor.android.demo.search.widget.TenorStaggeredGridLayoutManager;
import controllers.BaseKeyboardController;
import decoration.GridSpacingDecoration;
import java.lang.ref.WeakReference;
import keyboard.BaseKeyboardView;
import java.util.Iterator;
import java.util.Objects;
import callbacks.CallbackList;
import callbacks.ListenerIterator;
import loader.ImageLoaderHolder;
import loader.LoaderState;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.TMyKeyboardView;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.TMyNumbersView;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.TMySuggestionStripView;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.menu.NewMyMenuKeyboardView;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import settings.AppSettings;
import loader.SearchLoader;
import state.BaseStateMachine;
import state.ValueTracker;

public class KeyboardViewController extends BaseKeyboardController
        implements AppSettings.OnSettingChangedListener, InputStateMachine.StateListener, KeyboardInputService.KeyboardListener,
        KeyboardMenuView.Listener {
    /**
     * Static; onInputStarted clears it once it has been set, and returns false either way.
     */
    public static boolean sSkipNextRefresh;
    /**
     * True while showKeyboard's hide animation runs; HideAnimatorListener clears it at the end,
     * and no second hide starts meanwhile.
     */
    public boolean animating;
    /**
     * Menu pager position taken in saveState and restored in onMenuShown when the menu reappears
     * without animation.
     */
    public int menuCategory;
    public static NewMyMenuKeyboardView.Page sCurrentPage;
    public final KeyboardInputService keyboardHost;
    public final InputStateMachine stateMachine;
    public MyAppInputView inputView;
    public final ValueTracker tracker = new ValueTracker();

    public interface Callback {
        void onReady();
    }

    public KeyboardViewController(KeyboardInputService host) {
        super(host);

        this.keyboardHost = host;

        // The machine receives this controller as its listener, so its mode callbacks return here.
        stateMachine = new InputStateMachine(this);

        // Builds a layout set with the resource geometry and the theme id, with suggestions on,
        // not restarting and not landscape, then loads keyboard 0; nothing built is kept.
        KeyboardLayoutSet.Builder builder = new KeyboardLayoutSet.Builder(context, null);
        builder.setKeyboardGeometry(ResourceUtils.b(context.getResources()), AppSettings.get().getThemeId());
        w_2 theme = settings.colors;
        builder.setSettings(theme);
        KeyboardLayoutSet.Params params = builder.params;
        params.suggest = true;
        params.restarting = false;
        params.landscape = false;

        builder.build();
        builder.build().getKeyboard(0);

        // Weak references, so these lists do not keep the controller alive; onSettingChanged and
        // onInputStarted reach it through them.
        AppSettings.get().changeNotifier.references.add(new WeakReference(this));
        KeyboardInputService.listeners.references.add(new WeakReference(this));
        KeyboardInputService.mode = "Keyboard";
    }

    /**
     * Calls onReady on each registered Callback in list order; onMenuShown and onDismiss use it
     * after changing views.
     */
    public final void notifyCallbacks() {
        // Walks the weakly held callbacks; advance() moves past the current entry.
        Iterator iterator = callbacks.iterator();
        while (true) {
            ListenerIterator callbackIterator = (ListenerIterator) iterator;
            if (!callbackIterator.hasNext()) {
                return;
            }
            Object callback = callbackIterator.current;
            callbackIterator.advance();
            ((Callback) callback).onReady();
        }
    }

    /**
     * Every entry must implement Callback, since notifyCallbacks casts each one.
     */
    public CallbackList callbacks = new CallbackList<>();

    /**
     * Switches the suggestion strip to GIF search: it hides the strip's inner layout, shows the
     * search bar and the GIF layout, then binds the results grid and loads results for the bar's
     * trimmed text.
     */
    public void setupSuggestions() {
        MyAppInputView view = inputView;
        MyAppInputView.suggestionStripView.innerLayout.setVisibility(View.GONE);
        TMySuggestionStripView.searchContainer.setVisibility(View.VISIBLE);
        TMySuggestionStripView.searchBar.setVisibility(View.VISIBLE);
        String text = TMySuggestionStripView.searchBar.getText().toString().trim();
        view.gifSearchLayout.setVisibility(View.VISIBLE);
        // searchQuery is set to the trimmed text in every case; only a non-empty query gets a new
        // SearchLoader and GifSearchAdapter.
        if (!TextUtils.isEmpty(view.searchQuery = text.trim())) {
            view.searchLoader = new SearchLoader(view);
            view.gifAdapter = new GifSearchAdapter<>(view, view);
        }
        // With an empty query no adapter is made here, so view.gifAdapter must already exist from
        // an earlier search.
        GifSearchAdapter adapter = view.gifAdapter;
        String query = view.searchQuery;
        if (query != null) {
            adapter.pendingQuery = query;
        }
        // 3 columns if the orientation can't be read, 4 in landscape, 2 otherwise
        int spanCount = 3;
        try {
            int orientation = view.getResources().getConfiguration().orientation;
            spanCount = 2;
            if (orientation == 2) {
                spanCount = 4;
            }
        } catch (Exception e) {}
        view.staggeredLayoutManager = new TenorStaggeredGridLayoutManager(spanCount, 1);
        view.previewRecyclerView.addItemDecoration(new GridSpacingDecoration(AbstractUIUtils.dpToPx(MyAppInputView.appContext, 0.0F)));
        view.previewRecyclerView.setAdapter(view.gifAdapter);
        view.previewRecyclerView.setLayoutManager(view.staggeredLayoutManager);
        view.previewRecyclerView.hasFixedSize();
        // Clearing first keeps a single InfiniteScrollListener on the grid when this runs again.
        view.previewRecyclerView.clearOnScrollListeners();
        view.previewRecyclerView.addOnScrollListener(new InfiniteScrollListener(view, view));
        view.loadSearchResults(view.searchQuery, false);
    }

    /**
     * Called from the machine's fresh onInput path; it resets the machine's mode flags, marks the
     * machine active and shows the key area with element id 0.
     */
    @Override
    public void showSettings() {
        sCurrentPage = NewMyMenuKeyboardView.Page.SETTINGS;
        InputStateMachine machine = stateMachine;
        machine.resetFlags();
        machine.active = true;
        showKeyboard(0);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onMenuShown() {
        if (inputView != null) {
            inputView.getDoctorRootView().setVisibility(View.GONE);
            // handleInput sets this flag when the saved state was not active; the menu then
            // appears at once at the saved pager position, and otherwise it is animated in only if
            // it is not already visible.
            if (InputStateMachine.sIgnoreNextInput) {
                inputView.getMenuView().setVisibility(View.VISIBLE);
                inputView.getMenuView().setLastCategoryState(menuCategory);
            } else {
                View view = inputView.getMenuView();
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                    AnimationUtils2.animateVisibility(view, null, true, 0, 0, 270L);
                }
            }
            notifyCallbacks();
        }
    }

    /**
     * Sets up both keyboard views for a new editor with the same layout params and text sizes, and
     * shows the numbers row only when the keyboard has one and the setting allows it. It then
     * restores or starts the mode.
     */
    @Override
    public void startInput(EditorInfo editorInfo, LoaderState loaderState, int flags, int selectionIndex) {
        getKeyboardView().setKeyboardLayoutParams(new InputViewParams(editorInfo, settings.colors, 0, keyboardHost.isActive(), loaderState.suggest, false));
        ((TMyNumbersView) getNumbersView()).setKeyboardLayoutParams(new InputViewParams(editorInfo, settings.colors, 0, keyboardHost.isActive(), loaderState.suggest, false));
        inputView.resizeKeyboardViews(ResourceUtils.b(context.getResources()), AppSettings.get().getThemeId());
        if (getKeyboardView().hasNumbersRow() && AppSettings.get().numbersRowVisible) {
            getNumbersView().setVisibility(View.VISIBLE);
            inputView.updateLayoutSizes(true);
        } else {
            getNumbersView().setVisibility(View.GONE);
            inputView.updateLayoutSizes(false);
        }
        if (AppSettings.get().showNumbersRow) inputView.updateLayoutSizes(AppSettings.get().numbersRowVisible);
        getKeyboardView().setKeyboardTextSizes(new FloatBounds(
                AppSettings.get().getKeyTextSize(),
                AppSettings.get().getHintTextSize(),
                AppSettings.get().getLabelTextSize(),
                AppSettings.get().getSuggestionTextSize()
        ));
        ((TMyNumbersView) getNumbersView()).setKeyboardTextSizes(new FloatBounds(
                AppSettings.get().getKeyTextSize(),
                AppSettings.get().getHintTextSize(),
                AppSettings.get().getLabelTextSize(),
                AppSettings.get().getSuggestionTextSize()
        ));
        // Clears savedPage, the restore flag and both counters, and hides the menu before the
        // machine runs; a layout-set failure in this block is logged with its keyboard id instead
        // of propagating.
        try {
            InputStateMachine machine = stateMachine;
            machine.controller.setMenuVisible(false);
            machine.savedPage = false;
            machine.restorePending = false;
            machine.inputCounter.count = 0;
            machine.outputCounter.count = 0;
            // ready is set by saveState; after the replay it is cleared, so a later start without
            // a new save goes through onInput.
            if (machine.pendingState.ready) {
                machine.handleInput(flags, selectionIndex);
                machine.pendingState.ready = false;
            } else {
                machine.onInput(flags, selectionIndex);
            }
            tracker.track(settings.colors.a, context);
        } catch (KeyboardLayoutSet.KeyboardLayoutSetException e) {
            Objects.toString(e.mKeyboardId);
            e.getCause();
            Log.e("KeyboardViewController", "Keyboard layout failed to load: " + Objects.toString(e.mKeyboardId), e);
        }
    }

    /**
     * Records the mode for the next startInput only when there is an owner; the menu pager
     * position is saved in every case, which needs inputView.
     */
    @Override
    public void saveState() {
        if (getOwner() != null) {
            InputStateMachine machine = stateMachine;
            BaseStateMachine.State state = machine.pendingState;
            boolean active = machine.active;
            state.wasActive = active;
            state.restoring = false;
            // Kind 2 means settings open; kind 1 means menu open, or, when inactive, flagged; kind
            // 0 covers everything else. Settings is checked first, so with both open the kind is
            // 2.
            int kind = 0;
            // An active machine saves its current page; an inactive one carries over the page it
            // last saved.
            if (active) {
                state.page = machine.controller.currentPage();
                if (machine.controller.isSettingsOpen()) {
                    kind = 2;
                } else if (machine.controller.isMenuOpen()) {
                    kind = 1;
                }
            } else {
                state.page = machine.savedPage;
                if (machine.flagged) {
                    kind = 1;
                }
            }
            state.kind = kind;
            state.ready = true;
            InputStateMachine.PendingState pending = machine.pendingState;
            pending.menuRequested = machine.menuPending;
            pending.jumpRequested = machine.jumpPending;
            pending.settingsRequested = machine.settingsPending;
        }
        menuCategory = inputView.getMenuView().getmCurrentPagerPosition();
    }

    /**
     * Shows the key area with the given element id. It hides the visible menu, applies the
     * emoji-strip setting and the loader's preview flag, and shows the numbers row under the same
     * rule as startInput; it needs ImageLoaderHolder's loaderState and inputView.
     */
    @Override
    public void showKeyboard(int elementId) {
        LoaderState loaderState = ImageLoaderHolder.get().loaderState;
        inputView.getDoctorRootView().setVisibility(View.GONE);
        getKeyboardView().setVisibility(View.VISIBLE);
        RelativeLayout emojiStripRow = getEmojiSuggestionStripView();
        if (emojiStripRow != null) {
            emojiStripRow.setVisibility(AppSettings.get().emojiStripVisible ? View.VISIBLE : View.GONE);
        }
        // getCurrentView returns the menu only while it is VISIBLE, and then it is animated out
        // unless a hide is already running; a menu that is not VISIBLE is set INVISIBLE directly.
        if (getCurrentView() != inputView.getKeyboardView()) {
            View view = getCurrentView();
            if (view.getVisibility() != View.INVISIBLE) {
                if (!animating) {
                    animating = true;
                    AnimationUtils2.animateVisibility(view, new HideAnimatorListener(this, view), false, 0, 0, 195L);
                }
            }
        } else {
            inputView.getMenuView().setVisibility(View.INVISIBLE);
        }
        getSuggestionStripView().setVisibility(View.VISIBLE);
        getKeyboardView().setKeyboardElementId(elementId);
        TMyKeyboardView keyboard = getKeyboardView();
        keyboard.themeStyle = loaderState.previewOn;
        long delay = keyboard.pressTime = 0;
        if (getKeyboardView().hasNumbersRow() && AppSettings.get().numbersRowVisible) {
            getNumbersView().setVisibility(View.VISIBLE);
            inputView.updateLayoutSizes(true);
            ((TMyNumbersView) getNumbersView()).setKeyboardElementId(elementId);
            TMyNumbersView numbers = (TMyNumbersView) getNumbersView();
            numbers.previewEnabled = loaderState.previewOn;
            numbers.dismissDelay = delay;
        } else {
            getNumbersView().setVisibility(View.GONE);
            inputView.updateLayoutSizes(false);
        }
    }

    public BaseKeyboardView getNumbersView() {
        if (inputView != null) {
            return inputView.getNumbersView();
        }
        return null;
    }
    public TMySuggestionStripView getSuggestionStripView() {
        if (inputView != null) {
            return inputView.getSuggestionStripView();
        }
        return null;
    }
    @SuppressWarnings("WrongConstant")
    public View getCurrentView() {
        if (inputView.getMenuView().getVisibility() == View.VISIBLE) {
            return inputView.getMenuView();
        }
        return inputView.getKeyboardView();
    }

    public final void applyTheme() {
        if (inputView != null) {
            inputView.setKeyboardTheme(ThemeManager.getInstance().getCurrentTheme());
        }
    }

    /**
     * One key reapplies the four text sizes to the main key area only, another reapplies the
     * current theme, and any other key is ignored.
     */
    @Override
    public void onSettingChanged(int key) {
        if (key == 2131952020) {
            if (getKeyboardView() != null) {
                getKeyboardView().setKeyboardTextSizes(new FloatBounds(
                        AppSettings.get().getKeyTextSize(),
                        AppSettings.get().getHintTextSize(),
                        AppSettings.get().getLabelTextSize(),
                        AppSettings.get().getSuggestionTextSize()
                ));
            }
        } else if (key == 2131952010) {
            applyTheme();
        }
    }

    /**
     * Hides the doctor root view and notifies callbacks; it does nothing before inputView exists.
     */
    @Override
    @SuppressWarnings("WrongConstant")
    public void onDismiss() {
        if (inputView != null) {
            inputView.getDoctorRootView().setVisibility(View.GONE);
            notifyCallbacks();
        }
    }

    /**
     * Empty; handleInput's settings branch has already reset the flags, saved the page and hidden
     * the menu before calling it.
     */
    @Override
    public void onReset() {
    }

    /**
     * Consumes sSkipNextRefresh when set; the result is false on both paths.
     */
    @Override
    public boolean onInputStarted() {
        if (sSkipNextRefresh) {
            sSkipNextRefresh = false;
            return false;
        }
        return false;
    }

    /**
     * Resets visibility to key area and suggestion strip shown, menu INVISIBLE and doctor root
     * GONE; any exception is swallowed and the result is always false.
     */
    @Override
    @SuppressWarnings("WrongConstant")
    public boolean onThemeLoaded() {
        try {
            if (getKeyboardView() != null) getKeyboardView().setVisibility(View.VISIBLE);
            if (getSuggestionStripView() != null) getSuggestionStripView().setVisibility(View.VISIBLE);
            if (inputView != null) {
                if (inputView.getMenuView() != null) {
                    inputView.getMenuView().setVisibility(View.INVISIBLE);
                }
                inputView.getDoctorRootView().setVisibility(View.GONE);
            }
        }catch (Exception e) {

        }
        return false;
    }

    public KeyboardAdapter getEmojiSuggestionStripView() {
        if (inputView != null) {
            return inputView.getEmojiSuggestionStripView();
        }return null;
    }

    public TMyKeyboardView getKeyboardView() {
        if (inputView != null) {
            return inputView.getKeyboardView();
        }return null;
    }
}
