/*
 * Shows a downloaded parallax wallpaper as stacked images and offers to apply it as a live
 * wallpaper or to open the customize screen. onCreate reads the folder name and data root from
 * SharedPreferences, then counts the folder's entries to pick how many layers to load, and finally
 * wires the two action buttons. Any failure while loading, including a missing folder, shows a
 * "Wallpaper not available" toast and leaves both buttons without listeners.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.parallax;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import base.BaseActivity;

import java.io.File;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.MediaUtils;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.service.TAppMyWallpaperService;
import app.helpers.PrefsHelper;

public class TAppDisplayParallaxWallActivity extends BaseActivity {

    /**
     * Folder name from the "wallPfolder" preference, joined under the "GfxWallpaperDataPath" root
     * to locate bg.png and the layer_N.png files.
     */
    public String folderName;
    /**
     * setVisibility(VISIBLE) runs on layerOneView for counts 2 to 4, on layerTwoView for 3 and 4,
     * and on layerThreeView only for 4.
     */
    public ImageView layerOneView, layerTwoView, layerThreeView;
    public ImageView backgroundView;
    public SharedPreferences prefs;

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Portrait orientation is requested on every API level except 26, where orientation is
        // left unspecified.
        if (Build.VERSION.SDK_INT == 26)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_display_wall_layout);
        // Preferences file named by PrefsHelper for this context; the folder name and data root
        // below are read from it.
        prefs = this.getSharedPreferences(PrefsHelper.getPreferencesName(this), MODE_PRIVATE);
        ((ImageView) findViewById(2131428290)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The close button, found by its raw view id, just runs the normal back handling.
                onBackPressed();
            }
        });
        try {
            backgroundView = (ImageView) findViewById(R.id.img_bg_parallax);
            layerOneView = (ImageView) findViewById(R.id.image_view_layer_1);
            layerTwoView = (ImageView) findViewById(R.id.image_view_layer_2);
            layerThreeView = (ImageView) findViewById(R.id.image_view_layer_3);
            folderName = prefs.getString("wallPfolder", "");
            // Number of folder entries minus one. A folder listing bg.png, layer_1.png,
            // layer_2.png and one other entry gives 3, which loads the background plus two layers.
            // A missing folder makes list() return null, so .length throws and the catch runs.
            int length = new File(prefs.getString("GfxWallpaperDataPath", null) + "/" + folderName).list().length - 1;
            // Each branch decodes bg.png into the background and then layer_1 up to
            // layer_(count-1), and a missing image file decodes to null and clears its view.
            // Counts outside 2 to 4 load no images but still wire the buttons.
            if (length == 2) {
                Bitmap bitmapBg;
                layerOneView.setVisibility(View.VISIBLE);
                bitmapBg = BitmapFactory.decodeFile(prefs.getString("GfxWallpaperDataPath", null) + "/" + folderName + "/bg.png");
                backgroundView.setImageBitmap(bitmapBg);
                bitmapBg = BitmapFactory.decodeFile(prefs.getString("GfxWallpaperDataPath", null) + "/" + folderName + "/layer_1.png");
                layerOneView.setImageBitmap(bitmapBg);
            } else if (length == 3) {
                Bitmap bitmapBg;
                layerOneView.setVisibility(View.VISIBLE);
                layerTwoView.setVisibility(View.VISIBLE);
                bitmapBg = BitmapFactory.decodeFile(prefs.getString("GfxWallpaperDataPath", null) + "/" + folderName + "/bg.png");
                backgroundView.setImageBitmap(bitmapBg);
                bitmapBg = BitmapFactory.decodeFile(prefs.getString("GfxWallpaperDataPath", null) + "/" + folderName + "/layer_1.png");
                layerOneView.setImageBitmap(bitmapBg);
                bitmapBg = BitmapFactory.decodeFile(prefs.getString("GfxWallpaperDataPath", null) + "/" + folderName + "/layer_2.png");
                layerTwoView.setImageBitmap(bitmapBg);

            } else if (length == 4) {
                Bitmap bitmapBg;
                layerOneView.setVisibility(View.VISIBLE);
                layerTwoView.setVisibility(View.VISIBLE);
                layerThreeView.setVisibility(View.VISIBLE);
                bitmapBg = BitmapFactory.decodeFile(prefs.getString("GfxWallpaperDataPath", null) + "/" + folderName + "/bg.png");
                backgroundView.setImageBitmap(bitmapBg);
                bitmapBg = BitmapFactory.decodeFile(prefs.getString("GfxWallpaperDataPath", null) + "/" + folderName + "/layer_1.png");
                layerOneView.setImageBitmap(bitmapBg);
                bitmapBg = BitmapFactory.decodeFile(prefs.getString("GfxWallpaperDataPath", null) + "/" + folderName + "/layer_2.png");
                layerTwoView.setImageBitmap(bitmapBg);
                bitmapBg = BitmapFactory.decodeFile(prefs.getString("GfxWallpaperDataPath", null) + "/" + folderName + "/layer_3.png");
                layerThreeView.setImageBitmap(bitmapBg);
            }
            // Listeners are attached only after the images load, so an exception above leaves
            // these buttons without handlers.
            this.findViewById(R.id.live_base_btn).setOnClickListener(liveWallClickListener);
            this.findViewById(R.id.offlineBtn).setOnClickListener(customizeClickListener);
        } catch (Exception e) {
            getApplicationContext();
            int index = MediaUtils.defaultIndex;
            Toast.makeText(TAppDisplayParallaxWallActivity.this.getApplicationContext(), "Wallpaper not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores type "1" in the "activity" preferences, then opens the system live-wallpaper picker
     * preselected to TAppMyWallpaperService. If no activity handles the intent, or anything else
     * throws, a toast says live wallpapers are not supported.
     */
    public View.OnClickListener liveWallClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(TAppDisplayParallaxWallActivity.this, TAppMyWallpaperService.class));
                TAppDisplayParallaxWallActivity.this.getSharedPreferences("activity", 0).edit().putString("type", "1").apply();
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(TAppDisplayParallaxWallActivity.this.getApplicationContext(), "Not Supported to set live wallpaper", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Opens TAppCustomizeParallaxWallActivity on top of this screen, which stays in the back
     * stack.
     */
    public View.OnClickListener customizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(TAppDisplayParallaxWallActivity.this, TAppCustomizeParallaxWallActivity.class));
        }
    };

}
