/*
 * Builds a three-column grid of one category's wallpapers through WallpaperAdapter and fills the
 * bottom ad slot from the "WallBanner" setting. It holds the state a download relies on: the
 * downloading flag, the running task, the target category and image indexes, and the save folder.
 * DownloadCallback receives the result, hides the loading overlay and clears the "isStart",
 * "thumbname" and "images" preferences. On success it points the item at the saved file; on
 * failure it starts DeleteFilesTask to remove the image and thumbnail. A back press during a
 * download cancels it rather than leaving.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.parallax;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import app.helpers.PrefsHelper;

import app.ads.AdManager;

import app.ads.ConnectivityChecker;

import app.animation.LayoutResetHelper;

import app.callbacks.DownloadWallpapersTask;

import wallpaper.ui.WallpaperAdapter;

import java.io.File;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.TAppCircleProgress;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.TAppWallPCategory;

/**
 * Shows one category's wallpapers in a grid, with a download overlay on top. The static instance
 * points at the most recently created activity that got past the category check, until it is
 * destroyed.
 */
public class TAppWallPGalleryActivity extends BaseActivity {
    public static TAppWallPGalleryActivity instance;
    public ProgressDialog progressDialog;
    public TAppCircleProgress progressView;
    /**
     * Must be non-null whenever downloading is true, because onBackPressed calls cancel on it.
     */
    public DownloadWallpapersTask downloadTask;
    /**
     * Together with imageIndex, picks the category item that DownloadCallback renames on success;
     * it is read separately from the category loaded in onCreate.
     */
    public int categoryIndex;
    public int imageIndex;
    public WallpaperAdapter adapter;
    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public TAppWallPCategory category;
    /**
     * True while a download runs; it decides whether back cancels the task or leaves the screen,
     * and the callback resets it on either outcome.
     */
    public boolean downloading = false;
    /**
     * DeleteFilesTask appends file names to this by plain concatenation, so it needs a trailing
     * separator; null skips the cleanup after a failed download.
     */
    public String savePath = null;
    public RelativeLayout loadingLayout;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.layout_wallpaper_gallery);
        prefs = PrefsHelper.getPrefs(getApplicationContext());
        editor = prefs.edit();
        FrameLayout mBottomLayout = findViewById(R.id.ad_view);
        // Any value other than "admob", "adx" or "ad-adx", including the default "none", hides the
        // banner container.
        if (prefs.getString("WallBanner", "none").equals("admob")) {
            AdManager.getInstance(TAppWallPGalleryActivity.this).loadAdmobBanner(TAppWallPGalleryActivity.this, mBottomLayout);
        } else if (prefs.getString("WallBanner", "none").equals("adx")) {
            AdManager.getInstance(TAppWallPGalleryActivity.this).loadAdxBanner(TAppWallPGalleryActivity.this, mBottomLayout);
        } else if (prefs.getString("WallBanner", "none").equals("ad-adx")) {
            // alternate between both ad networks on each visit
            if (prefs.getBoolean("WallBannerAds1", true)) {
                // The flag defaults to true: the first visit loads AdMob and stores false, and the
                // next loads AdX and stores true.
                editor.putBoolean("WallBannerAds1", false);
                AdManager.getInstance(TAppWallPGalleryActivity.this).loadAdmobBanner(TAppWallPGalleryActivity.this, mBottomLayout);
            } else {
                editor.putBoolean("WallBannerAds1", true);
                AdManager.getInstance(TAppWallPGalleryActivity.this).loadAdxBanner(TAppWallPGalleryActivity.this, mBottomLayout);
            }
            editor.commit();
            editor.apply();
        } else {
            LayoutResetHelper.resetLayout(mBottomLayout, 0, View.GONE);
        }
        findViewById(R.id.general_settings_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                TAppWallPGalleryActivity.this.onBackPressed();
            }
        });
        // The ad setup above still runs when this lookup fails and the activity finishes.
        category = TAppWallPCategory.getCategory(this.getIntent().getIntExtra("CAT_INDEX", 0));
        if (category == null) {
            finish();
            return;
        }
        downloading = false;
        loadingLayout = findViewById(R.id.download_loading);
        // swallow touches while the download overlay is shown
        loadingLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // The overlay starts hidden, and progress is a value from 0 to 100 that starts at 0.
        loadingLayout.setVisibility(View.GONE);
        progressView = findViewById(R.id.download_progress);
        progressView.setProgress(0);
        progressView.setMax(100);
        // Published only after the category check, so an activity that finished early never
        // becomes the instance.
        instance = this;
        recyclerView = findViewById(R.id.wallpaper_gallery);
        layoutManager = new GridLayoutManager(getApplicationContext(), 3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WallpaperAdapter(category, this, prefs);
        recyclerView.setAdapter(adapter);
    }

    /**
     * While downloading, back cancels the task with interruption allowed and clears the flag but
     * stays on this screen; otherwise it leaves through BackNavigator.goBack instead of the
     * default back handling.
     */
    @Override
    public void onBackPressed() {
        if (!downloading) {
            BackNavigator.goBack();
        } else {
            downloadTask.cancel(true);
            downloading = false;
        }
    }

    @Override
    protected void onDestroy() {
        // The identity check keeps an older activity's destruction from clearing a newer one that
        // has already replaced it.
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    /**
     * Removes the given files from directory on a background thread while a progress dialog is
     * shown.
     */
    public class DeleteFilesTask extends AsyncTask<Void, Void, Void> {
        public String directory;
        public String[] fileNames;

        public DeleteFilesTask(String str, String[] strArr) {
            this.directory = str;
            this.fileNames = strArr;
        }

        public void onPreExecute() {
            super.onPreExecute();
            // Any failure to build or show the dialog is swallowed, so the deletion still runs.
            try {
                TAppWallPGalleryActivity wallpaperActivity = TAppWallPGalleryActivity.this;
                wallpaperActivity.progressDialog = new ProgressDialog(TAppWallPGalleryActivity.this, 3);
                TAppWallPGalleryActivity wallpaperActivity2 = TAppWallPGalleryActivity.this;
                wallpaperActivity2.progressDialog.setMessage("Delete Files!");
                TAppWallPGalleryActivity wallpaperActivity3 = TAppWallPGalleryActivity.this;
                wallpaperActivity3.progressDialog.show();
            } catch (Exception e) {
            }
        }

        public Void doInBackground(Void... params) {
            try {
                for (int i = 0; i < fileNames.length; i++) {
                    // Missing files are skipped; an exception stops the loop and leaves the
                    // remaining files in place.
                    if (new File(directory + fileNames[i]).exists()) {
                        new File(directory + fileNames[i]).delete();
                    }
                }
                return null;
            } catch (Exception e) {
                return null;
            }
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                ProgressDialog progressDialog = TAppWallPGalleryActivity.this.progressDialog;
                // Guards against a dialog that was never created.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Receives the outcome of DownloadWallpapersTask; imagePath and thumbPath are the names
     * removed from savePath on failure.
     */
    public class DownloadCallback implements DownloadWallpapersTask.DownloadCallback {
        public String imagePath;
        public String thumbPath;
        public final TAppWallPGalleryActivity activity = TAppWallPGalleryActivity.this;

        public DownloadCallback(String str, String str2) {
            this.imagePath = str;
            this.thumbPath = str2;
        }

        /**
         * Success needs result true and both ConnectivityChecker checks passing at callback time.
         * For example, result true while those checks fail is handled as a failure, and its files
         * are deleted when savePath is set.
         */
        public void onResult(boolean result) {
            boolean downloaded = false;
            ConnectivityChecker.appContext = TAppWallPGalleryActivity.this.getApplicationContext();
            if (ConnectivityChecker.INSTANCE.isActiveNetworkConnected(TAppWallPGalleryActivity.this.getApplicationContext())) {
                ConnectivityChecker.appContext = TAppWallPGalleryActivity.this.getApplicationContext();
                if (ConnectivityChecker.INSTANCE.isWifiOrMobileConnected(TAppWallPGalleryActivity.this.getApplicationContext()) && result) {
                    downloaded = true;
                }
            }
            String message;
            if (downloaded) {
                RelativeLayout relativeLayout = TAppWallPGalleryActivity.this.loadingLayout;
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.GONE);
                }
                if (result) {
                    // Sets the item's name to the "WallaperDataPath" folder, a slash and the
                    // stored "images" name; this read must come before the reset below, which
                    // blanks "images".
                    TAppWallPCategory.getCategory(TAppWallPGalleryActivity.this.categoryIndex).getItem(TAppWallPGalleryActivity.this.imageIndex).name = TAppWallPGalleryActivity.this.prefs.getString("WallaperDataPath", null) + "/" + TAppWallPGalleryActivity.this.prefs.getString("images", "");
                    TAppWallPCategory.getCategory(TAppWallPGalleryActivity.this.categoryIndex).getItem(TAppWallPGalleryActivity.this.imageIndex).flagged = false;
                    TAppWallPGalleryActivity.this.adapter.notifyDataSetChanged();
                }
                // Clears the in-progress markers so the next download starts from an empty state;
                // commit writes them synchronously.
                TAppWallPGalleryActivity.this.editor.putBoolean("isStart", false);
                TAppWallPGalleryActivity.this.editor.putString("thumbname", "");
                TAppWallPGalleryActivity.this.editor.putString("images", "");
                TAppWallPGalleryActivity.this.editor.commit();
                TAppWallPGalleryActivity.this.downloading = false;
                message = "Wallpaper Download Successfully!";
            } else {
                // download failed or was cancelled: remove the partial files
                String[] strArr = {this.imagePath, this.thumbPath};
                // Without a save folder the partial files stay on disk.
                if (TAppWallPGalleryActivity.this.savePath != null) {
                    TAppWallPGalleryActivity wallpapersPreviewActivity = TAppWallPGalleryActivity.this;
                    wallpapersPreviewActivity.new DeleteFilesTask(wallpapersPreviewActivity.savePath, strArr).execute();
                }
                RelativeLayout relativeLayout1 = TAppWallPGalleryActivity.this.loadingLayout;
                if (relativeLayout1 != null) {
                    relativeLayout1.setVisibility(View.GONE);
                }
                TAppWallPGalleryActivity.this.downloading = false;
                TAppWallPGalleryActivity.this.editor.putBoolean("isStart", false);
                TAppWallPGalleryActivity.this.editor.putString("thumbname", "");
                TAppWallPGalleryActivity.this.editor.putString("images", "");
                TAppWallPGalleryActivity.this.editor.commit();
                message = "Sorry! You Cancel Download or Internet Disconnected!";
            }
            // The toast and the interstitial choice below run after both outcomes.
            Toast.makeText(TAppWallPGalleryActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            if (TAppWallPGalleryActivity.this.prefs.getString("WallFull", "none").equals("admob")) {
                AdManager.getInstance(TAppWallPGalleryActivity.this).showAdmobInterstitial(TAppWallPGalleryActivity.this);
            } else if (TAppWallPGalleryActivity.this.prefs.getString("WallFull", "none").equals("adx")) {
                AdManager.getInstance(TAppWallPGalleryActivity.this).showAdxInterstitial(TAppWallPGalleryActivity.this);
            } else if (TAppWallPGalleryActivity.this.prefs.getString("WallFull", "none").equals("ad-adx")) {
                // Alternates through "WallFullAds1" like the banner: the default true shows AdMob
                // first and stores false, so the following result shows AdX.
                if (TAppWallPGalleryActivity.this.prefs.getBoolean("WallFullAds1", true)) {
                    TAppWallPGalleryActivity.this.editor.putBoolean("WallFullAds1", false);
                    AdManager.getInstance(TAppWallPGalleryActivity.this).showAdmobInterstitial(TAppWallPGalleryActivity.this);
                } else {
                    TAppWallPGalleryActivity.this.editor.putBoolean("WallFullAds1", true);
                    AdManager.getInstance(TAppWallPGalleryActivity.this).showAdxInterstitial(TAppWallPGalleryActivity.this);
                }
                TAppWallPGalleryActivity.this.editor.commit();
                TAppWallPGalleryActivity.this.editor.apply();
            }
        }
    }
}
