/*
 * Glide target that passes a loaded bitmap to the owning activity as the preview background,
 * reaching the activity through the BgImageLoadTask holder's outer reference; clearing the load
 * does nothing here.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.diyapp;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class BitmapReadyTarget extends CustomTarget<Bitmap> {
    public final TAppDiyActivity.BgImageLoadTask holder;

    public BitmapReadyTarget(TAppDiyActivity.BgImageLoadTask holder) {
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        holder.outer.setPreviewBackground(resource);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
