package picture.myphoto.keyboard.myphotokeyboard.main.diyapp;

import android.graphics.Bitmap;

import y4.f_2;

/**
 * Image-load target that passes the loaded bitmap to the editor as its preview background.
 */
public class BitmapReadyTarget extends f_2 {
    public final TAppDiyActivity.BgImageLoadTask holder;

    public BitmapReadyTarget(TAppDiyActivity.BgImageLoadTask holder) {
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Object resource, z4.d_2 transition) {
        // The resource is cast to Bitmap; any other type throws ClassCastException here.
        Bitmap bm = (Bitmap) resource;
        holder.outer.setPreviewBackground(bm);
    }
}
