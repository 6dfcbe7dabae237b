package app.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a full generic type for Gson: an anonymous subclass, new TypeHolder&lt;List&lt;String&gt;&gt;() {},
 * holds List&lt;String&gt; in type.
 */
public abstract class TypeHolder<T> {
    public final Type type;

    protected TypeHolder() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
