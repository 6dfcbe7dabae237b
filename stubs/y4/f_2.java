package y4;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** Stand-in for Glide's SimpleTarget under the shrunk name y4.f_2, for bitmap loads; hands on to CustomTarget. */
public abstract class f_2 extends CustomTarget<Bitmap> {
    public abstract void onResourceReady(Object resource, z4.d_2 transition);

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        onResourceReady((Object) resource, new z4.d_2(transition));
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
