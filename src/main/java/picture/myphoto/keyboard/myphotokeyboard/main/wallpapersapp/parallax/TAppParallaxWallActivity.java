/*
 * Shows, in a three-column grid, the entries of the folder saved under "GfxWallpaperDataPath" for
 * the category passed as "CAT_INDEX". On create it deletes any plain files in that folder so only
 * subfolders remain, then fills the FolderAdapter's fileNames from listWallpapers(). When a
 * network is available, the download button starts the download activity with request code 99, and
 * onActivityResult reloads the same list when that code returns. An index with no category
 * finishes the activity before any view is wired.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.parallax;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import app.helpers.PrefsHelper;

import wallpaper.ui.FolderAdapter;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.TAppWallPCategory;

public class TAppParallaxWallActivity extends BaseActivity {
    public SharedPreferences prefs;
    public int catIndex;
    public FolderAdapter adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.layout_parallax_wallpaper);
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);
        prefs.edit();
        // A missing extra means category 0; if getCategory has nothing for the index the activity
        // closes at once, so later code can rely on a valid index.
        catIndex = this.getIntent().getIntExtra("CAT_INDEX", 0);
        if (TAppWallPCategory.getCategory(catIndex) == null) {
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.back_button)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                TAppParallaxWallActivity.this.onBackPressed();
            }
        });
        ((ImageButton) findViewById(R.id.download_wallpaper)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // With no connection only a toast is shown and nothing is launched.
                if (MediaUtils.isNetworkAvailable() == true) {
                    Intent intent = new Intent(TAppParallaxWallActivity.this, TAppDownloadParallaxWallActivity.class);
                    intent.putExtra("CAT_INDEX", TAppParallaxWallActivity.this.catIndex);
                    // Code 99 is what onActivityResult checks before reloading the grid.
                    TAppParallaxWallActivity.this.startActivityForResult(intent, 99);
                } else {
                    TAppParallaxWallActivity parallaxWallActivity = TAppParallaxWallActivity.this;
                    Toast.makeText(parallaxWallActivity.getApplicationContext(), "Please! Connect To Internet!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // remove plain files left in the wallpaper folder, keeping only sub folders
        try {
            // A missing preference gives new File(null), and an unlistable folder gives a null
            // list(); both throw, and the catch skips the cleanup silently.
            File f = new File(prefs.getString("GfxWallpaperDataPath", null));
            String[] fileList = f.list();
            for (int i = 0; i < fileList.length; i++) {
                if (!new File(f, fileList[i]).isDirectory()) {
                    new File(f, fileList[i]).delete();
                }
            }
        } catch (Exception e) {
        }
        RecyclerView lstData = (RecyclerView) findViewById(R.id.grid_view_wallparallax);
        lstData.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        adapter = new FolderAdapter(this, prefs);
        lstData.setAdapter(adapter);
        // Null covers a missing, empty or unreadable folder; in that case the adapter keeps its
        // current list.
        ArrayList<String> paths = listWallpapers();
        if (paths != null) {
            // Drops the ".nomedia" marker so it does not appear as a tile; remove(Object) takes
            // out only the first match.
            paths.remove(".nomedia");
            adapter.fileNames.clear();
            adapter.fileNames.addAll(paths);
            paths.size();
            adapter.notifyDataSetChanged();
        }
        lstData.scheduleLayoutAnimation();
    }

    /**
     * Returns bare entry names, not full paths, in File.list order, which is unspecified. Null
     * rather than an empty list means the folder is absent, empty or unlistable, or its path
     * preference is unset.
     */
    public final ArrayList<String> listWallpapers() {
        ArrayList<String> wallpapers = new ArrayList<>();
        try {
            File wallpaperDirectory = new File(prefs.getString("GfxWallpaperDataPath", null));
            if (!wallpaperDirectory.exists())
                return null;
            String[] files = wallpaperDirectory.list();

            if (files != null && files.length > 0) {
                Collections.addAll(wallpapers, files);
                return wallpapers;
            }
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code and data are ignored, so even a cancelled download screen triggers a reload.
        if (requestCode == 99) {
            ArrayList<String> paths = listWallpapers();
            if (paths != null) {
                paths.remove(".nomedia");
                adapter.fileNames.clear();
                adapter.fileNames.addAll(paths);
                paths.size();
                adapter.notifyDataSetChanged();
                return;
            }
            return;
        }
    }

}
