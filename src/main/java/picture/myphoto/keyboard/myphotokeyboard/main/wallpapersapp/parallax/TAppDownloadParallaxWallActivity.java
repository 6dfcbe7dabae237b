/*
 * Lists the parallax wallpapers of one category that are not yet on disk, then downloads a chosen
 * zip and unpacks it. DownloadTask streams the URL into zipPath with percent progress and on
 * success calls startExtraction. startExtraction shows a blocking dialog and runs ZipExtractTask
 * from zipPath into extractDir. Both tasks read those fields, so they must be set before a
 * download starts. A failed download deletes the zip; a successful extraction deletes it, may show
 * an interstitial and closes the screen after one second.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.parallax;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.k_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import wallpaper.ui.DownloadAdapter;
import app.ads.AdManager;
import app.wallpaper.WallpaperEntry;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.MediaUtils;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.TAppCircleProgress;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.TAppWallPCategory;
import app.helpers.PrefsHelper;
import app.animation.LayoutResetHelper;

public class TAppDownloadParallaxWallActivity extends BaseActivity {

    public TAppCircleProgress progressBar;
    /**
     * Back-press guard: while true, onBackPressed only shows a wait toast. It is reset to false in
     * onCreate and after a successful extraction.
     */
    public boolean downloading = false;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public RelativeLayout progressLayout;
    public TAppWallPCategory category;
    public DownloadAdapter adapter = null;
    /**
     * Download target and extraction source, read directly by both tasks.
     */
    public String zipPath = "";
    /**
     * Directory the zip entries are written under; every extracted canonical path must also start
     * with this exact string.
     */
    public String extractDir = "";
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView((int) R.layout.activity_download_wall_layout);
        this.downloading = false;
        ((ImageView) findViewById(2131428163)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        this.progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
        this.progressBar = (TAppCircleProgress) findViewById(R.id.progress_circular);
        this.progressLayout.setVisibility(View.GONE);
        this.prefs = PrefsHelper.getPreferences(getApplicationContext());
        this.prefsEditor = this.prefs.edit();
        // Category chosen by the "CAT_INDEX" extra, 0 when absent. A null result finishes the
        // activity before any ad or list setup.
        this.category = TAppWallPCategory.getCategory(getIntent().getIntExtra("CAT_INDEX", 0));
        if (this.category == null) {
            finish();
            return;
        }
        FrameLayout layout = (FrameLayout) findViewById(R.id.adViewContainer);
        // "3dBanner" picks the banner network. "ad-adx" alternates via the "3dBannerAds" flag,
        // which defaults to true: the first visit shows AdMob and stores false, and the next shows
        // AdX and stores true. Any other value passes the container to LayoutResetHelper.
        if (this.prefs.getString("3dBanner", "none").equals("admob")) {
            AdManager.getInstance(this).showAdmobBanner(this, layout);
        } else if (this.prefs.getString("3dBanner", "none").equals("adx")) {
            AdManager.getInstance(this).showAdxBanner(this, layout);
        } else if (this.prefs.getString("3dBanner", "none").equals("ad-adx")) {
            if (this.prefs.getBoolean("3dBannerAds", true)) {
                this.prefsEditor.putBoolean("3dBannerAds", false);
                AdManager.getInstance(this).showAdmobBanner(this, layout);
            } else {
                this.prefsEditor.putBoolean("3dBannerAds", true);
                AdManager.getInstance(this).showAdxBanner(this, layout);
            }
            this.prefsEditor.commit();
            this.prefsEditor.apply();
        } else {
            LayoutResetHelper.resetLayout(layout, 0, 8);
        }
        // Without a network the grid is never set up and only toasts show, since
        // isNetworkAvailable adds its own.
        if (MediaUtils.isNetworkAvailable()) {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
            this.adapter = new DownloadAdapter(this, this.prefs, this.category);
            recyclerView.setAdapter(this.adapter);
            TAppWallPCategory category = this.category;
            Objects.requireNonNull(category);
            // Only wallpapers whose folder has not been extracted yet are listed
            ArrayList<WallpaperEntry> all = new ArrayList<>();
            for (WallpaperEntry entry : category.items) {
                // A wallpaper counts as downloaded when its extracted folder exists: the zip name
                // minus ".zip" under the data root, so "city.zip" maps to root + "/city".
                String folder = this.prefs.getString("GfxWallpaperDataPath", null) + "/" + entry.name.replace(".zip", "");
                if (!new File(folder).exists()) {
                    all.add(entry);
                }
            }
            all.remove(".nomedia");
            // The adapter's list is replaced wholesale; notifyDataSetChanged then redraws the grid
            // and the layout animation replays.
            this.adapter.items.clear();
            this.adapter.items.addAll(all);
            all.size();
            this.adapter.notifyDataSetChanged();
            recyclerView.scheduleLayoutAnimation();
        } else {
            Toast.makeText(getApplicationContext(), "Please Connect to Internet!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads downloadUrl to zipPath off the UI thread and publishes whole percents as strings.
     * The Boolean result tells whether the copy finished without an exception.
     */
    public class DownloadTask extends AsyncTask<String, String, Boolean> {

        public String downloadUrl;

        public DownloadTask(String str) {
            this.downloadUrl = str;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the download and shows the progress overlay reset to 0
            // of 100.
            TAppDownloadParallaxWallActivity.this.progressLayout.setVisibility(View.VISIBLE);
            TAppDownloadParallaxWallActivity.this.progressBar.setProgress(0);
            TAppDownloadParallaxWallActivity.this.progressBar.setMax(100);
        }

        @Override
        public Boolean doInBackground(String... params) {
            try {
                URL url = new URL(this.downloadUrl);
                // This connection only supplies the content length for the percent; the bytes come
                // from a second connection opened by url.openStream().
                URLConnection openConnection = url.openConnection();
                openConnection.connect();
                int contentLength = openConnection.getContentLength();
                InputStream bufferedInputStream = new BufferedInputStream(url.openStream());
                OutputStream fileOutputStream = new FileOutputStream(TAppDownloadParallaxWallActivity.this.zipPath);
                byte[] buffer = new byte[1024];
                long j = 0;
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    j += (long) read;
                    // Percent done, computed in long so 100 times the byte count cannot overflow;
                    // 512 KB read of 2048 KB gives 25. A content length of 0 throws
                    // ArithmeticException, which the catch turns into false.
                    publishProgress(new String[]{"" + ((int) ((100 * j) / ((long) contentLength)))});
                    fileOutputStream.write(buffer, 0, read);
                    // When isNetworkAvailable reports no connection mid-download, the zip file at
                    // zipPath is deleted.
                    if (!MediaUtils.isNetworkAvailable()) {
                        try {
                            File file = new File(TAppDownloadParallaxWallActivity.this.zipPath);
                            if (file.exists()) {
                                file.delete();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                fileOutputStream.close();
                bufferedInputStream.close();
                return Boolean.valueOf(true);
            } catch (Exception e2) {
                // Any failure, including a malformed URL, an I/O error or the zero-length
                // division, yields false.
                return Boolean.valueOf(false);
            }
        }

        @Override
        public void onProgressUpdate(String... params) {
            // Values arrive as strings from publishProgress and are parsed back to ints for the
            // circular progress.
            TAppDownloadParallaxWallActivity.this.progressBar.setProgress(Integer.parseInt(params[0]));
        }

        @Override
        public void onPostExecute(final Boolean bool) {
            try {
                TAppDownloadParallaxWallActivity.this.progressLayout.setVisibility(View.GONE);
            } catch (Exception e) {
            }
            // True starts extraction. An IOException from startExtraction, or a false result,
            // deletes the zip so no partial file stays at zipPath.
            if (bool.booleanValue()) {
                try {
                    TAppDownloadParallaxWallActivity.this.startExtraction();
                    return;
                } catch (IOException e2) {
                    try {
                        File file = new File(TAppDownloadParallaxWallActivity.this.zipPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e3) {
                    }
                    e2.printStackTrace();
                    return;
                }
            }
            try {
                File file2 = new File(TAppDownloadParallaxWallActivity.this.zipPath);
                if (file2.exists()) {
                    file2.delete();
                }
            } catch (Exception e4) {
            }
        }
    }

    /**
     * Shows a non-cancelable spinner first; ZipExtractTask's onPostExecute dismisses it whatever
     * the result. The two paths passed as parameters are the same fields the task reads directly.
     */
    public void startExtraction() throws IOException {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Please Wait...Extracting zip file ... ");
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        new ZipExtractTask().execute(new String[]{this.zipPath, this.extractDir});
    }

    public class ZipExtractTask extends AsyncTask<String, Void, Boolean> {
        public final TAppDownloadParallaxWallActivity activity = TAppDownloadParallaxWallActivity.this;

        private ZipExtractTask() {
        }

        /**
         * Creates the directory and any missing parents. A failed mkdirs throws RuntimeException,
         * which doInBackground turns into false.
         */
        public final void ensureDirectory(File file) {
            if (!file.exists() && !file.mkdirs()) {
                throw new RuntimeException("Can not create dir " + file);
            }
        }

        /**
         * Writes one entry under the directory str, but only when the entry's canonical path
         * starts with str. With str "/data/w", an entry "../x.png" resolves to "/data/x.png" and
         * is skipped without error. Directory entries only create folders; file entries get their
         * parent folder first and are copied in 16 KB chunks.
         */
        public final void extractEntry(ZipFile zipFile, ZipEntry zipEntry, String str) throws IOException {
            File file = new File(str, zipEntry.getName());
            String canonicalPath = file.getCanonicalPath();
            if (zipEntry.isDirectory()) {
                if (canonicalPath.startsWith(str)) {
                    ensureDirectory(new File(str, zipEntry.getName()));
                    return;
                }
                return;
            }
            if (canonicalPath.startsWith(str)) {
                if (!file.getParentFile().exists()) {
                    ensureDirectory(file.getParentFile());
                }
                InputStream bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                byte[] buffer = new byte[16384];
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    bufferedOutputStream.write(buffer, 0, read);
                }
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                bufferedInputStream.close();
                return;
            }
        }

        @Override
        public Boolean doInBackground(String... params) {
            // Walks every zip entry in order. Any exception, including one from ensureDirectory,
            // stops the walk and returns false, and entries already written stay on disk.
            File file = new File(TAppDownloadParallaxWallActivity.this.zipPath);
            try {
                ZipFile zipFile = new ZipFile(file);
                Enumeration entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    extractEntry(zipFile, (ZipEntry) entries.nextElement(), TAppDownloadParallaxWallActivity.this.extractDir);
                }
                new k_2(TAppDownloadParallaxWallActivity.this.zipPath, TAppDownloadParallaxWallActivity.this.extractDir).z();
                return Boolean.valueOf(true);
            } catch (Exception e) {
                return Boolean.valueOf(false);
            }
        }

        @Override
        public void onPostExecute(Boolean bool) {
            // The dialog closes for both results. On false nothing else runs, so the zip stays and
            // downloading keeps its value.
            TAppDownloadParallaxWallActivity.this.progressDialog.dismiss();
            if (bool.booleanValue()) {
                try {
                    File file = new File(TAppDownloadParallaxWallActivity.this.zipPath);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                }
                Toast.makeText(TAppDownloadParallaxWallActivity.this.getApplicationContext(), "3D Wallpaper Download Successfully!", Toast.LENGTH_SHORT).show();
                TAppDownloadParallaxWallActivity.this.downloading = false;
                // "3dFull" picks the interstitial network like the banner choice, alternating on
                // the "3dFullAds1" flag when set to "ad-adx".
                if (TAppDownloadParallaxWallActivity.this.prefs.getString("3dFull", "none").equals("admob")) {
                    AdManager.getInstance(TAppDownloadParallaxWallActivity.this).showAdmobInterstitial(TAppDownloadParallaxWallActivity.this);
                } else if (TAppDownloadParallaxWallActivity.this.prefs.getString("3dFull", "none").equals("adx")) {
                    AdManager.getInstance(TAppDownloadParallaxWallActivity.this).showAdxInterstitial(TAppDownloadParallaxWallActivity.this);
                } else if (TAppDownloadParallaxWallActivity.this.prefs.getString("3dFull", "none").equals("ad-adx")) {
                    if (TAppDownloadParallaxWallActivity.this.prefs.getBoolean("3dFullAds1", true)) {
                        TAppDownloadParallaxWallActivity.this.prefsEditor.putBoolean("3dFullAds1", false);
                        AdManager.getInstance(TAppDownloadParallaxWallActivity.this).showAdmobInterstitial(TAppDownloadParallaxWallActivity.this);
                    } else {
                        TAppDownloadParallaxWallActivity.this.prefsEditor.putBoolean("3dFullAds1", true);
                        AdManager.getInstance(TAppDownloadParallaxWallActivity.this).showAdxInterstitial(TAppDownloadParallaxWallActivity.this);
                    }
                    TAppDownloadParallaxWallActivity.this.prefsEditor.commit();
                    TAppDownloadParallaxWallActivity.this.prefsEditor.apply();
                }
                // This Handler binds to the UI thread's looper, since onPostExecute runs there.
                // One second later onBackPressed sees downloading false, sets the result and
                // finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TAppDownloadParallaxWallActivity.this.onBackPressed();
                    }
                }, 1000L);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // -1 is Activity.RESULT_OK, reported to the caller before finishing.
        if (!this.downloading) {
            setResult(-1);
            finish();
            return;
        }
        Toast.makeText(getApplicationContext(), "Please Wait! Download in Progress!", Toast.LENGTH_SHORT).show();
    }
}
