package picture.myphoto.keyboard.myphotokeyboard.keyboard;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import app.keyboard.KeyboardInputService;
import app.menu.KeyboardMenuView;
import java.util.concurrent.TimeUnit;
import keyboard.KeyboardKey;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import picture.myphoto.keyboard.myphotokeyboard.TestSupport;
import picture.myphoto.keyboard.myphotokeyboard.main.introapp.TAppCopyDataActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;

/** The keyboard hosted as the system does: created, shown in a window, typing into a field. */
public abstract class KeyboardSupport {
    /** The system's part: the IME types into this field. */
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
    MyAppInputView view;
    EditText field;

    @Before
    public void host() throws Exception {
        application = RuntimeEnvironment.getApplication();
        // frames come with the clock: the keyboard's layers animate without end
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // the first run's data copy puts the bundled theme in storage and loads it
        Robolectric.buildActivity(TAppCopyDataActivity.class).setup();
        for (int i = 0; i < 100 && (ThemeManager.instance == null || ThemeManager.instance.themes.isEmpty()); i++) {
            pump();
        }
        // what the app's splash left: the content key (the keyboard sends the user there until it is set)
        app.helpers.PrefsHelper.getPrefs(application).edit().putString("getPackagenamee", "key/FinalData/").commit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(activity);
        // created and shown at once, as the system does when a field takes focus
        ime = Robolectric.buildService(Ime.class).get();
        ime.onCreate();
        view = (MyAppInputView) ime.onCreateInputView();
        ime.setInputView(view);
        ((ViewGroup) view.getParent()).removeView(view);
        activity.setContentView(view);
        start(new EditorInfo());
        while (shadowOf(application).getNextStartedActivity() != null) {
            // what the data copy started
        }
    }

    void start(EditorInfo info) throws Exception {
        info.inputType = InputType.TYPE_CLASS_TEXT;
        info.packageName = "test";
        ime.info = info;
        ime.ic = field.onCreateInputConnection(info);
        ime.onStartInput(info, false);
        ime.onStartInputView(info, false);
        pump();
    }

    /** The application's singletons outlive one test in the sandbox; the next application makes its own. */
    @After
    public void drop() {
        ime.onDestroy();
        KeyboardInputService.listeners.references.clear();
        loader.ImageLoaderHolder.instance = null;
        app.sound.SoundManager.instance = null;
        theme.CustomSlotStore.instance = null;
        theme.ThemeManager.instance = null;
        ThemeManager.instance = null;
        picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.AppGoThemeManager.instance = null;
        network.RequestQueueHolder.instance = null;
        app.ads.AdManager.instance = null;
        app.language2.LanguageManager.instance = null;
        app.fonts.model.FontManager.instance = null;
        settings.AppSettings.instance = null;
        app.helpers.KeyboardStorage.preferences = null;
        // FileProvider keeps the storage roots it saw first; each test has its own storage folder
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                androidx.core.content.FileProvider.class, "sCache")).clear();
    }

    /** The host's part: the device is on a connected Wi-Fi network. */
    void online() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ShadowConnectivityManager net = shadowOf((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE));
        net.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        net.setActiveNetworkInfo(wifi);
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
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        pump();
    }

    static void pump() throws InterruptedException {
        TestSupport.idleFor(30);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    static void click(View v) throws Exception {
        if (v instanceof com.balysv.materialripple.MaterialRippleLayout) {
            v = ((ViewGroup) v).getChildAt(0); // the ripple hands its listener to the view it wraps
        }
        assertTrue("clickable " + v, v.performClick());
        pump();
    }

    /** Opens the keyboard's menu from the strip and shows its SETTINGS page. */
    KeyboardMenuView menu() throws Exception {
        click(MyAppInputView.suggestionStripView.menuButton);
        view.getMenuView().tabLayout.getTabAt(1).select();
        pump();
        return view.getMenuView().getSettingsPage();
    }

    /** A finger taps the key of this code on the keys. */
    void tap(int code) throws Exception {
        KeyboardKey key = view.getKeyboardView().getKeyboard().getKey(code);
        assertNotNull("key " + code, key);
        float x = key.x + key.width / 2f;
        float y = key.y + key.height / 2f;
        long t = SystemClock.uptimeMillis();
        view.getKeyboardView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getKeyboardView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        pump();
    }

    /** The next screen the keyboard started, of this class. */
    Intent started(Class<?> type) {
        Intent next = shadowOf(application).getNextStartedActivity();
        assertNotNull("nothing started, wanted " + type.getSimpleName(), next);
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }
}
