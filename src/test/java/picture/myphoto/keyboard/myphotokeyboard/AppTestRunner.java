package picture.myphoto.keyboard.myphotokeyboard;

import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * The app keeps some of its own helpers in kotlin.* packages (merged there when it was shrunk); they use
 * Android classes, so the sandbox must load them itself rather than leave kotlin.* to the system loader.
 * Each test starts the app as a new process would: the Application's once-per-process image loader is
 * cleared before the next Application is created in the same sandbox.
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

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Class.forName("loader.ImageLoaderHolder", true, bootstrappedMethod.getDeclaringClass().getClassLoader())
                .getField("instance").set(null, null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
