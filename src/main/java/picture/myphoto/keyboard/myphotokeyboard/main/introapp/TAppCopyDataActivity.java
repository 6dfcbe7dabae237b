/*
 * Sets up the default theme data on first run through three AsyncTasks chained by their
 * onPostExecute calls. The tasks copy bundled asset files to the storage paths, unzip every
 * archive in the theme folder, then load themes and wait four seconds. The chain always continues
 * to the next task, whatever the previous one did. A failed step calls resetUi, and finishing the
 * last task shows the success image and the start button. The start button opens the main screen
 * when this app is the default keyboard, or the launcher splash otherwise.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.introapp;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.helpers.KeyboardStorage;

import com.airbnb.lottie.LottieAnimationView;

import base.BaseActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

import app.helpers.PrefsHelper;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.LauncherSplashActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;

public class TAppCopyDataActivity extends BaseActivity {

    public static final int ZERO = 0;
    /**
     * Read buffer size for unzipping; copyAssets uses its own 1024-byte buffer.
     */
    private static final int BUFFER_SIZE = 8192;
    public ImageButton startButton;
    public LottieAnimationView imgLoading;
    public ImageView imgview;

    /**
     * Copies each named asset from the asset folder notoColor into the directory branchString, one
     * file at a time. Example: name "x.zip" with notoColor "default_theme_zip" reads
     * "default_theme_zip/x.zip" and writes branchString + "/x.zip". A failure on one file calls
     * resetUi and the loop moves on to the next name.
     */
    public static void copyAssets(TAppCopyDataActivity appCopyData, String[] fileNames, String branchString, String notoColor) {
        AssetManager assetManager = appCopyData.getAssets();
        for (String fileName : fileNames) {
            try {
                InputStream inputStream = assetManager.open(notoColor + "/" + fileName);
                OutputStream fileOutputStream = new FileOutputStream(branchString + "/" + fileName);
                byte[] buffer = new byte[1024];
                while (true) {
                    // read returns -1 at end of stream. Each positive count is written as-is, so
                    // the last partial chunk is not padded.
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                inputStream.close();
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                appCopyData.resetUi();
            }
        }
    }

    /**
     * Extracts every regular file in the theme folder as a zip into that same folder, then deletes
     * the archive. The listing is taken once, before the loop, so files extracted during the loop
     * are not treated as archives themselves. Existing subdirectories are skipped.
     */
    public void unzipThemes() throws ZipException, IOException {
        for (File file : new File(KeyboardStorage.getThemePath()).listFiles()) {
            if (!file.isDirectory()) {
                String outputPath = KeyboardStorage.getThemePath();
                InputStream bufferedInputStream = null;
                ZipInputStream zipInputStream = null;
                try {
                    bufferedInputStream = new BufferedInputStream(new FileInputStream(file));

                    zipInputStream = new ZipInputStream(bufferedInputStream);
                    ZipEntry zipEntry;
                    byte[] buffer = new byte[BUFFER_SIZE];

                    while ((zipEntry = zipInputStream.getNextEntry()) != null) {

                        File output = new File(outputPath, zipEntry.getName());

                        // Skip entries that would land outside the theme folder
                        if (!output.getCanonicalPath().startsWith(new File(outputPath).getAbsolutePath())) {
                            continue;
                        }

                        // Directory entries need their own path to exist, and file entries need
                        // their parent. Entry "a/b.png" makes sure themePath/a exists before
                        // writing b.png.
                        File fBuffer = zipEntry.isDirectory() ? output : output.getParentFile();

                        if (!fBuffer.isDirectory() && !fBuffer.mkdirs()) {
                            // Caught by the outer catch below, which calls resetUi and stops
                            // extracting this archive.
                            throw new FileNotFoundException("Failed to ensure directory: " + fBuffer.getAbsolutePath());
                        }

                        if (zipEntry.isDirectory()) {
                            continue;
                        }

                        OutputStream outputStream = new FileOutputStream(output);
                        int length = -1;
                        try {
                            while ((length = zipInputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, length);
                            }
                        } finally {
                            // Each extracted file is closed before the next entry is read, even if
                            // a write fails.
                            outputStream.close();
                        }
                    }
                } catch (Exception e) {
                    resetUi();
                } finally {
                    // The archive is deleted whether or not extraction finished.
                    file.delete();
                    try {
                        zipInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Marks the setup as failed: the wrong-check image, a visible start button and a stopped
     * animation. Any exception here, such as views not yet bound, is ignored.
     */
    public final void resetUi() {
        try {
            imgview.setImageResource(R.drawable.tapp_check_wrong);
            startButton.setVisibility(View.VISIBLE);
            imgLoading.cancelAnimation();
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 128 is FLAG_KEEP_SCREEN_ON and 1024 is FLAG_FULLSCREEN.
        getWindow().addFlags(128);
        getWindow().setFlags(1024, 1024);
        try {
            setRequestedOrientation(1);
        } catch (Exception e) {
        }
        setContentView(R.layout.tapp_copy_data_activity_v22);
        // Built before any task starts, ahead of the KeyboardStorage path getters used by the
        // tasks.
        new KeyboardStorage(getApplicationContext());
        this.imgview = (ImageView) findViewById(R.id.imgView);
        this.startButton = (ImageButton) findViewById(R.id.startButton);
        this.imgLoading = (LottieAnimationView) findViewById(R.id.imgLoading);
        PrefsHelper.getPreferences(getApplicationContext()).edit();
        // Starts the copy, unzip and load chain on the thread pool right away, before the button
        // listener is set.
        new CopyAssetsTask(getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[ZERO]);
        this.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String defaultInputId = Settings.Secure.getString(TAppCopyDataActivity.this.getContentResolver(), "default_input_method");

                // The default input method setting holds the current keyboard's component id. If
                // it contains this package, the keyboard is already active and the main screen
                // opens directly.
                if (defaultInputId != null && defaultInputId.contains(TAppCopyDataActivity.this.getPackageName())) {
                    TAppCopyDataActivity.this.startActivity(new Intent(TAppCopyDataActivity.this, TAppMainActivity.class));
                } else {
                    TAppCopyDataActivity.this.startActivity(new Intent(TAppCopyDataActivity.this, LauncherSplashActivity.class).putExtra("isComeFresh", false));
                }
                TAppCopyDataActivity.this.finish();
            }
        });
    }

    /**
     * The first stage of the chain. Its constructor ignores the context it is given.
     */
    public class CopyAssetsTask extends AsyncTask<Void, Void, Void> {
        public final TAppCopyDataActivity activity = TAppCopyDataActivity.this;
        public String[] assetNames;

        public CopyAssetsTask(Context applicationContext) {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                TAppCopyDataActivity appCopyData = TAppCopyDataActivity.this;
                this.assetNames = appCopyData.getAssets().list("default_theme_zip");
                File themesDir = new File(KeyboardStorage.getThemePath());
                if (!themesDir.exists()) {
                    themesDir.mkdirs();
                }
                copyAssets(TAppCopyDataActivity.this, this.assetNames, KeyboardStorage.getThemePath(), "default_theme_zip");
                this.assetNames = TAppCopyDataActivity.this.getAssets().list("default_theme_json");
                File configsDir = new File(KeyboardStorage.getMainPath());
                if (!configsDir.exists()) {
                    configsDir.mkdirs();
                }
                copyAssets(TAppCopyDataActivity.this, this.assetNames, KeyboardStorage.getMainPath(), "default_theme_json");
            } catch (IOException e) {
                try {
                    TAppCopyDataActivity.this.runOnUiThread(new CopyAssetsResetRunnable(this));
                } catch (Exception e1) {
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Runs on the UI thread after doInBackground returns, including after a failure, so
            // unzipping always starts once copying has ended.
            new UnzipTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            super.onPostExecute(aVoid);
        }
    }

    public class UnzipTask extends AsyncTask<Void, Void, Void> {
        public final TAppCopyDataActivity activity = TAppCopyDataActivity.this;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Theme loading starts only after every archive has been processed.
            new ThemeLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[TAppCopyDataActivity.ZERO]);
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                TAppCopyDataActivity.this.unzipThemes();
            } catch (Exception e) {
                try {
                    TAppCopyDataActivity.this.runOnUiThread(new UnzipResetRunnable(this));
                } catch (Exception e1) {
                }
            }
            return null;
        }
    }

    /**
     * The last stage. It loads themes through ThemeManager, then holds the setup screen for a
     * fixed extra delay.
     */
    public class ThemeLoadTask extends AsyncTask<Void, Void, Void> {
        public final TAppCopyDataActivity activity = TAppCopyDataActivity.this;
        public ThemeLoadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Shows the success state once loading and the delay are over.
            TAppCopyDataActivity.this.imgview.setImageResource(R.drawable.tapp_check_correct);
            TAppCopyDataActivity.this.startButton.setVisibility(View.VISIBLE);
            TAppCopyDataActivity.this.imgLoading.cancelAnimation();
        }

        @Override
        public Void doInBackground(Void... voidArr) {
            try {
                ThemeManager.getInstance().loadThemes();
                // Keeps the loading animation on screen for four more seconds after themes load.
                Thread.sleep(4000);
            } catch (Exception e) {
                try {
                    TAppCopyDataActivity.this.runOnUiThread(new ThemeLoadResetRunnable(this));
                } catch (Exception e1) {
                }
            }
            return null;
        }
    }
}
