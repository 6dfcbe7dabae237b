package app.wallpaper;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.TAppWallpaperActivity;

public class PickImageClickListener implements View.OnClickListener {
    public final TAppWallpaperActivity activity;

    public PickImageClickListener(TAppWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only image types are offered. The chooser is titled "Select Image".
        Intent image = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        image.setType("image/*");
        // Request code 421 lets the activity's result handler tell this image pick apart from the
        // video pick, which uses 422.
        activity.startActivityForResult(Intent.createChooser(image, "Select Image"), 421);
    }
}
