// Stand-in for FirebaseApp under its shrunk name na.d_2 (Firebase is a service that can't be had
// here): the default app, holding its context and the one component the app asks for, Crashlytics.
package na;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class d_2 {
    private static d_2 defaultApp;

    /** The application context. */
    public final Context a;
    /** The component registry (ComponentRuntime). */
    public final Components d = new Components();
    private boolean deleted;

    private d_2(Context context) {
        a = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        d.put(sa.d_2.class, new sa.d_2(this));
    }

    /** initializeApp: makes the default app once and returns it. */
    public static synchronized d_2 e(Context context) {
        if (defaultApp == null) {
            defaultApp = new d_2(context);
        }
        return defaultApp;
    }

    /** getInstance: the default app, which e(Context) must have made. */
    public static synchronized d_2 b() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return defaultApp;
    }

    /** checkNotDeleted */
    public void a() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    public static class Components {
        private final Map<Class<?>, Object> components = new HashMap<>();

        <T> void put(Class<T> type, T component) {
            components.put(type, component);
        }

        public <T> T get(Class<T> type) {
            return type.cast(components.get(type));
        }
    }
}
