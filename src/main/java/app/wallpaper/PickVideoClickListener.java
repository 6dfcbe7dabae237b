package app.wallpaper;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.TAppWallpaperActivity;

public class PickVideoClickListener implements View.OnClickListener {
    public final TAppWallpaperActivity activity;

    public PickVideoClickListener(TAppWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only video types are offered. The chooser is titled "Select Video".
        Intent video = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        video.setType("video/*");
        // Request code 422 lets the activity's result handler tell this video pick apart from the
        // image pick, which uses 421.
        activity.startActivityForResult(Intent.createChooser(video, "Select Video"), 422);
    }
}
