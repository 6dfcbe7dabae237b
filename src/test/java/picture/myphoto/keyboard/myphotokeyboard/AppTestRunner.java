package picture.myphoto.keyboard.myphotokeyboard;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * The app keeps some of its own helpers in kotlin.* packages (merged there when it was shrunk); they use
 * Android classes, so the sandbox must load them itself rather than leave kotlin.* to the system loader.
 * Each test starts the app as a new process would: the Application's once-per-process objects are cleared
 * before the next Application is created in the same sandbox.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder builder =
                new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        builder.packagesToNotAcquire.remove("kotlin.");
        return builder.build();
    }

    /** The app's once-per-process objects, which the next test's Application makes again. */
    private static final String[] SINGLETONS = {"loader.ImageLoaderHolder", "app.sound.SoundManager",
            "theme.CustomSlotStore", "theme.ThemeManager",
            "picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager",
            "picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.AppGoThemeManager",
            "network.RequestQueueHolder", "app.ads.AdManager", "app.language2.LanguageManager",
            "app.fonts.model.FontManager", "settings.AppSettings", "d3.SuggestionEngine"};

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ClassLoader loader = bootstrappedMethod.getDeclaringClass().getClassLoader();
        for (String name : SINGLETONS) {
            Class.forName(name, true, loader).getField("instance").set(null, null);
        }
        Class.forName("app.helpers.KeyboardStorage", true, loader).getField("preferences").set(null, null);
        // the file provider keeps the storage roots it saw first; each test has its own storage folder
        Field roots = Class.forName("androidx.core.content.FileProvider", true, loader).getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
