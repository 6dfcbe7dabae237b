package c0;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

/** Stand-in for the colour-state-list cache of AndroidX ResourcesCompat under the shrunk name c0.h_2. */
public final class h_2 {
    public static final ThreadLocal<TypedValue> a = new ThreadLocal<>();
    public static final WeakHashMap<b_2, SparseArray<a_2>> b = new WeakHashMap<>(0);
    public static final Object c = new Object();

    /** A cached list with the configuration it was inflated for. */
    public static final class a_2 {
        public final ColorStateList a;
        public final Configuration b;

        public a_2(ColorStateList value, Configuration configuration) {
            this.a = value;
            this.b = configuration;
        }
    }

    /** Cache key: the resources and the theme the list was inflated with. */
    public static final class b_2 {
        public final Resources a;
        public final Resources.Theme b;

        public b_2(Resources resources, Resources.Theme theme) {
            this.a = resources;
            this.b = theme;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof b_2)) {
                return false;
            }
            b_2 other = (b_2) o;
            return a.equals(other.a) && java.util.Objects.equals(b, other.b);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(a, b);
        }
    }
}
