package com.koushikdutta.ion;

import android.content.Context;

/** Stand-in for Ion's IonRequestBuilder under the shrunk name com.koushikdutta.ion.u_2: holds the context and the URL. */
public class u_2 implements rc.d_2<Object> {
    final Context context;
    String url;

    u_2(Context context) {
        this.context = context;
    }

    /** load(url). */
    @Override
    public Object f(String url) {
        this.url = url;
        return this;
    }

    /** withBitmap. */
    public Object i() {
        return new m_2(this);
    }
}
