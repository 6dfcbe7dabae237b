/*
 * When run, stores type "0" in the owning activity's private "activity" preferences, then opens
 * the system live-wallpaper picker preset to TAppMyWallpaperService.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.parallax;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.service.TAppMyWallpaperService;

public class LiveWallpaperLauncher implements Runnable {
    public final TAppCustomizeParallaxWallActivity.SaveLayersTask owner;

    public LiveWallpaperLauncher(TAppCustomizeParallaxWallActivity.SaveLayersTask saveLayersTask) {
        owner = saveLayersTask;
    }

    @Override
    public void run() {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so opening the picker does not wait on storage.
        owner.activity.getSharedPreferences("activity", Context.MODE_PRIVATE).edit().putString("type", "0").apply();
        Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
        intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(owner.activity, TAppMyWallpaperService.class));
        owner.activity.startActivity(intent);
    }
}
