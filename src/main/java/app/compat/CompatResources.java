/*
 * Resolves color state lists through a cache keyed by a pair of resources and theme, and returns
 * drawables through m0_2.d(). getColorStateList first searches the cache under the shared lock
 * h_2.c. An entry is reused only when its stored configuration equals the current one, and is
 * removed otherwise. On a miss it reads the resource value, inflates and caches XML-based lists
 * with the theme, and otherwise falls back to the framework's getColorStateList.
 */
package app.compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.m0_2;
import androidx.core.content.res.ColorStateListInflaterCompat;

import c0.h_2;

import java.util.WeakHashMap;

@SuppressLint("RestrictedAPI")
public final class CompatResources {

    public static ColorStateList getColorStateList(Context context, int resId) {
        Object lock = b0.a_2.a;
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        // The key pairs the resources with the theme, so the same id under another theme gets a
        // separate entry.
        h_2.b_2 cacheKey = new h_2.b_2(resources, theme);
        ColorStateList inflated = null;
        ColorStateList result = null;
        // Look up a cached list that still matches the current configuration
        synchronized (h_2.c) {
            SparseArray<h_2.a_2> entries = h_2.b.get(cacheKey);
            if (entries != null && entries.size() > 0) {
                h_2.a_2 entry = entries.get(resId);
                if (entry != null) {
                    if (entry.b.equals(resources.getConfiguration())) {
                        result = entry.a;
                    } else {
                        // The stale entry is removed so that the reload below replaces it.
                        entries.remove(resId);
                    }
                }
            }
        }
        if (result == null) {
            ThreadLocal<TypedValue> typedValues = h_2.a;
            // Reuses one TypedValue per thread instead of allocating one on each call.
            TypedValue value = typedValues.get();
            if (value == null) {
                value = new TypedValue();
                typedValues.set(value);
            }
            // Passing true resolves references, so type describes the final value rather than a
            // reference.
            resources.getValue(resId, value, true);
            int type = value.type;
            // Plain color values (types 28..31) are not inflated from XML
            if (!(type >= 28 && type <= 31)) {
                XmlResourceParser parser = resources.getXml(resId);
                try {
                    // An inflation failure is swallowed and leaves inflated null, which sends the
                    // call to the framework fallback below.
                    inflated = ColorStateListInflaterCompat.createFromXml(resources, parser, theme);
                } catch (Exception e) {
                }
            }
            if (inflated != null) {
                synchronized (h_2.c) {
                    WeakHashMap<h_2.b_2, SparseArray<h_2.a_2>> cache = h_2.b;
                    SparseArray<h_2.a_2> entries = cache.get(cacheKey);
                    if (entries == null) {
                        entries = new SparseArray<>();
                        cache.put(cacheKey, entries);
                    }
                    // The current configuration is stored with the list so that the lookup above
                    // can tell when the entry has gone stale.
                    entries.append(resId, new h_2.a_2(inflated, cacheKey.a.getConfiguration()));
                    result = inflated;
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                result = resources.getColorStateList(resId, theme);
            } else {
                result = resources.getColorStateList(resId);
            }
        }
        return result;
    }

    public static Drawable getDrawable(Context context, int resId) {
        return m0_2.d().f(context, resId);
    }
}
