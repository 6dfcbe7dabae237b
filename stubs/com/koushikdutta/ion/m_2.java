package com.koushikdutta.ion;

import android.widget.ImageView;

/** Stand-in for Ion's IonImageViewRequestBuilder under the shrunk name com.koushikdutta.ion.m_2; hands on to Ion. */
public class m_2 implements rc.a_2 {
    final u_2 request;
    /** The placeholder resource. */
    public int e;
    int error;

    public m_2(u_2 request) {
        this.request = request;
    }

    /** error(resource id). */
    public m_2 a(int resourceId) {
        this.error = resourceId;
        return this;
    }

    /** placeholder(resource id). */
    public m_2 e(int resourceId) {
        this.e = resourceId;
        return this;
    }

    /** intoImageView. */
    @Override
    public void b(ImageView imageView) {
        new IonRequestBuilder(ContextReference.fromContext(request.context), Ion.getDefault(request.context))
                .load(request.url).withBitmap().placeholder(e).error(error).intoImageView(imageView);
    }
}
