package picture.myphoto.keyboard.myphotokeyboard.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import app.keyboard.KeyboardInputService;
import app.menu.KeyboardMenuView;
import java.util.concurrent.TimeUnit;
import keyboard.KeyboardKey;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewRootImpl;
import picture.myphoto.keyboard.myphotokeyboard.TestSupport;
import picture.myphoto.keyboard.myphotokeyboard.main.introapp.TAppCopyDataActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;

/** The keyboard hosted as the system does: created, shown in a window, typing into a field of another window. */
public abstract class KeyboardSupport {
    /** The system's part: the editor the keyboard is bound to. */
    public static class Ime extends KeyboardInputService {
        InputConnection ic;
        EditorInfo info;

        @Override
        public InputConnection getCurrentInputConnection() {
            return ic;
        }

        @Override
        public EditorInfo getCurrentInputEditorInfo() {
            return info;
        }
    }

    Application application;
    Ime ime;
    public MyAppInputView view;
    public EditText field;

    @Before
    public void host() throws Exception {
        application = RuntimeEnvironment.getApplication();
        ShadowChoreographer.setPaused(true); // frames follow the clock: the layers animate without end
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // the first run's data copy puts the bundled theme in storage and loads it
        Robolectric.buildActivity(TAppCopyDataActivity.class).setup();
        TestSupport.until(() -> ThemeManager.instance != null && !ThemeManager.instance.themes.isEmpty());
        // what the splash left; until it is set the keyboard sends the user to the splash
        app.helpers.PrefsHelper.getPrefs(application).edit().putString("getPackagenamee", "key/FinalData/").commit();
        openKeyboard();
        while (shadowOf(application).getNextStartedActivity() != null) {
            // what the data copy started
        }
    }

    /** The system starts the keyboard for a focused field of another window. */
    void openKeyboard() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(app);
        app.setContentView(field);
        field.requestFocus();
        ime = Robolectric.buildService(Ime.class).create().get();
        view = (MyAppInputView) ime.onCreateInputView();
        ime.setInputView(view);
        ((ViewGroup) view.getParent()).removeView(view);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        start(new EditorInfo());
        ((ShadowViewRootImpl) Shadow.extract(field.getViewRootImpl())).callWindowFocusChanged(true);
    }

    /** The keyboard's process ends and starts again later, with the saved settings. */
    public void reopenKeyboard() throws Exception {
        ime.onDestroy();
        KeyboardInputService.listeners.references.clear();
        openKeyboard();
    }

    public void start(EditorInfo info) throws Exception {
        info.inputType = InputType.TYPE_CLASS_TEXT;
        ime.info = info;
        ime.ic = field.onCreateInputConnection(info);
        ime.onStartInput(info, false);
        ime.onStartInputView(info, false);
        TestSupport.until(() -> ime.preloadTask.getStatus() == android.os.AsyncTask.Status.FINISHED); // it starts in the background
    }

    /** The keyboard's process ends with the test. */
    @After
    public void drop() {
        ime.onDestroy();
        KeyboardInputService.listeners.references.clear();
    }

    static void pump() throws InterruptedException {
        TestSupport.idleFor(30);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    public static void click(View v) throws Exception {
        if (v instanceof com.balysv.materialripple.MaterialRippleLayout) {
            v = ((ViewGroup) v).getChildAt(0); // the ripple hands its listener to the view it wraps
        }
        assertTrue("clickable " + v, v.performClick());
        pump();
    }

    static void touch(View v, float x, float y) throws Exception {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        pump();
    }

    /** The list's item at a position, laid out as the panel shows it. */
    static View cell(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger taps the item at a position of a list that hears touches. */
    static void touch(RecyclerView list, int position) throws Exception {
        View item = cell(list, position);
        touch(list, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
    }

    /** A finger taps the key of this code. */
    public void tap(int code) throws Exception {
        KeyboardKey key = view.getKeyboardView().getKeyboard().getKey(code);
        touch(view.getKeyboardView(), key.x + key.width / 2f, key.y + key.height / 2f);
    }

    /** Opens the keyboard's menu from the strip, on its SETTINGS page. */
    KeyboardMenuView menu() throws Exception {
        click(MyAppInputView.suggestionStripView.menuButton);
        view.getMenuView().tabLayout.getTabAt(1).select();
        pump();
        return view.getMenuView().getSettingsPage();
    }

    /** The next screen the keyboard started, which must be of this class. */
    Intent started(Class<?> type) {
        Intent next = shadowOf(application).getNextStartedActivity();
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }
}
