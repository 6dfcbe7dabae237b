package com.koushikdutta.ion;

import android.content.Context;

/** Stand-in for Ion's entry point (Ion.with) under the shrunk name com.koushikdutta.ion.i_2. */
public final class i_2 {
    public static rc.d_2<Object> b(Context context) {
        return new u_2(context);
    }
}
