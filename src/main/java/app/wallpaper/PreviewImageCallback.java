/*
 * Implements SaveWallpaperTask.SaveCallback while holding only the preview activity it was built
 * with. It overrides no callback methods itself.
 */
package app.wallpaper;

import app.callbacks.SaveWallpaperTask;

import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.TAppWallPPreviewImageActivity;

public class PreviewImageCallback implements SaveWallpaperTask.SaveCallback {
    public final TAppWallPPreviewImageActivity activity;

    public PreviewImageCallback(TAppWallPPreviewImageActivity activity) {
        this.activity = activity;
    }
}
