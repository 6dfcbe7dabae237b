/*
 * Shows one keyboard theme's details, received as intent extras, and takes it through download,
 * extraction, installation and applying. The text of actionText is the state every step shares:
 * the apply button's click handler reads it, and downloadTheme and the AsyncTasks rewrite it to
 * "QUICK DOWNLOAD", "APPLY" or "APPLIED". A download chains DownloadThemeTask, which unzips into
 * the themes folder, and then InstallThemeTask, which resets themes and deletes the archive.
 * ApplyThemeTask later applies the theme by its numeric id. The isDownloading flag blocks a second
 * download while one runs, and premium checks decide whether a confirmation dialog comes before a
 * download and whether a reward ad follows the install.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.themesapp;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.ads.ConnectivityChecker;
import base.BaseActivity;
import callbacks.ThemeDialogClickListener;
import app.theme.ThemePreviewLauncher;
import app.dialogs.ThemeDetailDismissListener;
import app.helpers.AppUtils;
import app.helpers.KeyboardStorage;
import app.helpers.PrefsHelper;
import premium.PremiumManager;
import app.animation.LayoutResetHelper;

import com.balysv.materialripple.MaterialRippleLayout;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.downloader.Progress;
import com.koushikdutta.ion.i_2;
import com.koushikdutta.ion.u_2;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.TAppFontTextView;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appdraw.TMyApkThemeInstaller;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppShimmerLayout;
import picture.myphoto.keyboard.myphotokeyboard.permission.PermissionHelper;

public class TAppThemeDetailActivity extends BaseActivity {
    /**
     * Request code handed to PermissionHelper when storage permission is requested before a
     * download.
     */
    public static final int REQUEST_CODE = 0;
    public static int defaultValue;

    /**
     * View fields are bound in onCreate and then used by the tasks and callbacks below, so none of
     * those may run before onCreate has set them.
     */
    public ImageView previewImage;

    public ImageView applyButton;
    public TAppShimmerLayout applyShimmer;
    public TAppShimmerLayout downloadShimmer;

    public TAppFontTextView actionText;
    public ImageView storeButton;
    public ScrollView scrollView;
    public ProgressBar progressBar;
    public TextView progressText;
    public TextView likesView;

    public TAppFontTextView titleView;
    public TextView subtitleView;

    public LinearLayout shareLayout;

    /**
     * Comes from the is_show extra and falls back to "free". When PremiumManager.isFree rejects
     * it, InstallThemeTask parses it as an int for recordPremiumDownload.
     */
    public String showType = "free";
    public RelativeLayout premiumBadge;
    public TextView premiumLabel;
    public PremiumManager premiumManager;
    public View actionContainer;
    public ImageView lockIcon;
    ArrayList<String> listSection = new ArrayList<>();
    public MaterialRippleLayout rippleLayout;
    /**
     * Shared dialog: DownloadThemeTask creates it, and DownloadThemeTask or InstallThemeTask
     * dismisses it. ApplyThemeTask uses its own field of the same name instead.
     */
    public ProgressDialog progressDialog;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public String storeUrl;
    public String previewUrl;
    public String themeId;
    public String themeName;
    public String displayName;
    public String directLink;
    public String directAvailable;
    public String isDownload;
    public String likes;
    public String packageName;
    /**
     * Set to a third of the screen height in LoadPreviewTask.doInBackground and read in its
     * onPostExecute for GIF previews.
     */
    public int previewHeight;

    /**
     * True only for a single path component. Empty, ".", ".." and anything with a separator are
     * rejected, because File.getName keeps only the last component, so "a/b" yields "b" and fails
     * the equality.
     */
    private static boolean isPlainName(String name) {
        return !name.isEmpty() && !name.equals(".") && !name.equals("..")
                && new File(name).getName().equals(name);
    }

    @SuppressLint("WrongConstant")
    public void downloadTheme() {
        // Both the name and the name_id folder must be plain names before they are joined into
        // paths under the themes folder; otherwise nothing starts. Concatenating with "" turns a
        // null themeName into the text "null", which passes.
        if (!isPlainName("" + themeName) || !isPlainName(themeName + "_" + themeId)) {
            isDownloading = false;
            return;
        }

        isDownloading = true;

        // mkdir creates only the last level, so the parent of the themes path must already exist.
        // Its result is not checked.
        if (!new File(KeyboardStorage.getThemePath()).exists()) {
            new File(KeyboardStorage.getThemePath()).mkdir();
        }

        String path = KeyboardStorage.getThemePath();
        // Extracted themes live in a folder named themeName_themeId. DownloadThemeTask unzips to
        // that same path and onCreate tests it. If it already exists, no download starts and the
        // button switches straight to APPLY.
        String themePath = path + "/" + themeName + "_" + themeId;
        File exists = new File(themePath);
        if (exists.exists()) {
            actionText.setText("" + "APPLY");
            applyButton.setBackgroundResource(R.drawable.ic_palette_white_24dp);
            downloadShimmer.setVisibility(8);
            actionContainer.setVisibility(8);
            isDownloading = false;
        } else if (!actionText.getText().equals("APPLY")) {

            // A download starts only when the label is not already APPLY. The archive is requested
            // into the themes folder as themeName.zip, the name that the listener's a() rebuilds
            // later to find it.
            n5.e_2 request = new n5.e_2(directLink, KeyboardStorage.getThemePath(), themeName + ".zip");

            n5.a_2 task = new n5.a_2(request);
            // The callback fields of task are filled before task.d(listener) is called. The one in
            // n sets isDownloading to true, the one in p sets it to false, and the one in o does
            // nothing.
            task.n = new h5.f_2() {
                @Override
                public void a() {
                    isDownloading = true;
                }
            };

            task.o = new h5.d_2() {
                @Override
                public void onPause() {

                }
            };

            task.p = new h5.b_2() {
                @Override
                public void a() {
                    isDownloading = false;
                }
            };

            task.l = new h5.e_2() {
                @SuppressLint({"DefaultLocale", "WrongConstant"})
                @Override
                public void a(Progress progress) {
                    // On the first progress report the bar and the number replace the label, and
                    // the apply shimmer stops. Later reports skip this because the bar is already
                    // visible.
                    if (progressBar.getVisibility() == 8) {
                        progressBar.setVisibility(0);
                        progressText.setVisibility(0);
                        applyShimmer.stopShimmer();
                        actionText.setVisibility(8);
                    }

                    // Percent is currentBytes*100/totalBytes in float, then truncated: 512000 of
                    // 2048000 bytes gives 25. With both counts at 0, 0/0 is NaN and casts to 0, so
                    // the number stays hidden.
                    int progressPercent = (int) (Integer.valueOf((int) progress.currentBytes) * 100.0f / Integer.valueOf((int) progress.totalBytes));

                    TextView aText = progressText;
                    if (progressPercent > 0) {
                        aText.setVisibility(0);
                        aText.setText("" + progressPercent);
                        progressBar.setProgress(progressPercent);
                    } else {
                        aText.setVisibility(8);
                    }

                    // At 100 the bar and the number hide and the apply shimmer restarts while
                    // extraction is pending. The Extracting... text is set on the view that was
                    // just hidden.
                    if (progressPercent == 100) {
                        progressBar.setVisibility(8);
                        progressText.setVisibility(8);
                        actionText.setVisibility(8);
                        progressText.setText("" + "Extracting...");
                        applyShimmer.startShimmer();

                    }
                }

            };


            h5.c_2 listener = new h5.c_2() {
                @SuppressLint("WrongConstant")
                @Override
                public void a() {
                    File staleFile = null;
                    try {
                        progressText.setText("" + "Extracting...");
                        progressBar.setVisibility(8);
                        actionText.setVisibility(8);

                        // These paths must match the request above. The zip name is themeName.zip,
                        // and DownloadThemeTask appends _themeId to themePath, which gives the
                        // same folder that downloadTheme checks.
                        String zipPath = KeyboardStorage.getThemePath() + "/" + themeName + ".zip";
                        String themePath = KeyboardStorage.getThemePath() + "/" + themeName;

                        staleFile = new File(zipPath);

                        // execute returns once onPreExecute has run, so extraction errors never
                        // reach the catch below; DownloadThemeTask reports them itself.
                        new DownloadThemeTask(zipPath, themePath).execute();

                    } catch (Exception e) {
                        isDownloading = false;
                        actionText.setText("" + "QUICK DOWNLOAD");
                        applyButton.setBackgroundResource(R.drawable.ic_get_app_4x_blue_24dp);
                    } catch (Throwable t) {
                        // only errors reach here; drop the partial archive and rethrow
                        staleFile.delete();
                        throw t;
                    }
                }

                @SuppressLint("WrongConstant")
                @Override
                public void b(h5.a_2 error) {
                    // Error path: show a toast, clear the flag and restore the QUICK DOWNLOAD
                    // label and icon, so the click handler will start a new attempt.
                    Toast.makeText(TAppThemeDetailActivity.this, "Server not connected !", 0).show();
                    isDownloading = false;
                    actionText.setText("" + "QUICK DOWNLOAD");
                    applyButton.setBackgroundResource(R.drawable.ic_get_app_4x_blue_24dp);
                    applyShimmer.setVisibility(0);
                }
            };

            // The returned int is kept in downloadId. onBackPressed acts on it only when it is
            // nonzero.
            downloadId = task.d(listener);
        }
    }


    /**
     * Extracts the archive off the main thread, then chains InstallThemeTask only when
     * extraction succeeded.
     */
    public class DownloadThemeTask extends AsyncTask<Void, Void, Boolean> {
        public final TAppThemeDetailActivity activity = TAppThemeDetailActivity.this;
        public String zipPath;
        public String themeDir;

        public DownloadThemeTask(String zipPath2, String themeDir2) {
            this.zipPath = zipPath2;
            this.themeDir = themeDir2;
            // Creates the activity-wide progressDialog here and replaces any earlier one. It is
            // cancelable, so the user can hide it while the work goes on.
            progressDialog = new ProgressDialog(TAppThemeDetailActivity.this);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (!TAppThemeDetailActivity.this.isFinishing()) {
                progressDialog.show();
            }
        }

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                // Unzips into themeDir_themeId. For example, name Ocean with id 12 gives the
                // themes folder/Ocean_12.
                OnlineDataState.unzip(this.zipPath, this.themeDir + "_" + themeId);
                return true;
            } catch (FileNotFoundException e) {
                // A missing archive posts DismissDialogRunnable to the UI thread and falls through
                // to false, so onPostExecute resets the button.
                runOnUiThread(new DismissDialogRunnable(this));
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean successfull) {
            super.onPostExecute((Boolean) successfull);
            // Installation runs only after a successful extraction.
            if (!Boolean.TRUE.equals(successfull)) {
                // Failure restores QUICK DOWNLOAD and makes the label visible again, since the
                // progress callback hid it.
                progressDialog.dismiss();
                isDownloading = false;
                actionText.setText("" + "QUICK DOWNLOAD");
                actionText.setVisibility(0);
                applyButton.setBackgroundResource(R.drawable.ic_get_app_4x_blue_24dp);
                return;
            }
            // The arguments go in the order InstallThemeTask's constructor expects: folder first,
            // then archive.
            new InstallThemeTask(this.themeDir, this.zipPath).execute();
        }
    }

    public class InstallThemeTask extends AsyncTask<Void, Void, Boolean> {
        public String themeDir;
        public String zipPath;

        public InstallThemeTask(String themeDir2, String zipPath2) {
            this.themeDir = themeDir2;
            this.zipPath = zipPath2;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                // Runs off the UI thread: AppUtils.deleteDensityDirs with themeDir, a theme reset
                // for the numeric id, then deletion of the zip. Any exception, such as a
                // non-numeric themeId, is swallowed. False is returned in every case, and
                // onPostExecute never reads it.
                AppUtils.deleteDensityDirs(TAppThemeDetailActivity.this, this.themeDir);
                TMyApkThemeInstaller.resetThemes(Integer.parseInt(themeId), false);
                new File(this.zipPath).delete();
            } catch (Exception e) {

            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean successfull) {
            super.onPostExecute((Boolean) successfull);
            try {
                // Final UI state after a download: APPLY label with the palette icon, download
                // shimmer and action container hidden, flag cleared and the shared dialog
                // dismissed.
                progressText.setVisibility(8);
                actionText.setText("" + "APPLY");
                actionText.setVisibility(0);
                applyButton.setBackgroundResource(R.drawable.ic_palette_white_24dp);
                isDownloading = false;
                downloadShimmer.setVisibility(8);
                actionContainer.setVisibility(8);
                progressDialog.dismiss();
                // A paid theme, meaning a showType that isFree rejects, is recorded by parsing
                // showType as an int. A non-numeric value throws into the empty catch, which skips
                // the ad as well.
                if (premiumManager.isPremiumEnabled() && !PremiumManager.isFree(showType)) {
                    premiumManager.recordPremiumDownload(Integer.parseInt(showType));
                }
                // Result of the checks below: the reward ad is skipped only when premium is
                // enabled, showType is paid and isPaidThemeShowFull is false. In every other case
                // showRewardAd runs.
                if (premiumManager.isPremiumEnabled()) {
                    if (!PremiumManager.isFree(showType)) {
                        if (!prefs.getBoolean("isPaidThemeShowFull", false)) {
                            return;
                        }
                        if (PremiumManager.isFree(showType)) {
                            return;
                        }
                    }
                } else if (premiumManager.isPremiumEnabled()) {
                    return;
                }
                showRewardAd(TAppThemeDetailActivity.this);

            } catch (Exception e) {
            }

        }
    }

    public class ApplyThemeTask extends AsyncTask<Void, Void, Boolean> {
        public final TAppThemeDetailActivity activity = TAppThemeDetailActivity.this;
        /**
         * Its own dialog, separate from the activity's progressDialog field and not cancelable, so
         * the user must wait for the apply to finish.
         */
        public ProgressDialog progressDialog = new ProgressDialog(TAppThemeDetailActivity.this);

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            if (!TAppThemeDetailActivity.this.isFinishing()) {
                progressDialog.show();
            }
        }

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                // ThemeManager.applyThemeId reports success as a boolean. themeId must parse as an
                // int, or the catch path is taken.
                return Boolean.valueOf(ThemeManager.getInstance().applyThemeId(Integer.parseInt(themeId)));
            } catch (Exception e) {
                // On exception, AppliedThemeRunnable is posted to the UI thread and false is
                // returned, which leads to the reset in onPostExecute.
                runOnUiThread(new AppliedThemeRunnable(this));
                return Boolean.valueOf(false);
            }
        }

        @Override
        public void onPostExecute(Boolean successfull) {
            super.onPostExecute((Boolean) successfull);
            if (!Boolean.TRUE.equals(successfull)) {
                // Back to APPLY, also after AppliedThemeRunnable reported the failure, so the user
                // can try again.
                actionText.setText("" + "APPLY");
                applyButton.setBackgroundResource(R.drawable.ic_palette_white_24dp);
                progressDialog.dismiss();
                return;
            }
            actionText.setText("" + "APPLIED");
            applyButton.setBackgroundResource(R.drawable.ic_custom_done_1);
            applyShimmer.stopShimmer();
            progressDialog.dismiss();
            // Handler() binds to the looper of the UI thread here, so ThemePreviewLauncher runs on
            // it 200 ms after the dialog closes.
            new Handler().postDelayed(new ThemePreviewLauncher(TAppThemeDetailActivity.this), 200);
        }
    }

    /**
     * The screen size is read in doInBackground and the image is loaded in onPostExecute on the UI
     * thread, so previewHeight is always set before it is used.
     */
    public class LoadPreviewTask extends AsyncTask<Void, Void, Void> {
        public LoadPreviewTask() {
        }

        @Override
        public void onPostExecute(Void feed) {
            try {
                String fileName = previewUrl;
                int index = fileName.lastIndexOf(".");
                // The extension is everything from the last dot on. A URL with no dot makes
                // substring(-1) throw, and the catch logs it without loading anything. A query
                // string stays attached, so ".png?v=1" goes to Picasso.
                String extension = "" + fileName.substring(fileName.lastIndexOf("."));
                // matches needs the whole extension to match. The dot in each pattern matches any
                // character, which here is always the leading dot.
                if (index == -1 || !extension.matches(".gif")) {
                    // Video extensions (.webm, .mp4, .mov, .3gp) fall through both branches, so no
                    // preview is loaded for them. Everything else except .gif goes to Picasso with
                    // a placeholder resource.
                    if (index == -1 || (!extension.matches(".webm") && !extension.matches(".mp4") && !extension.matches(".mov") && !extension.matches(".3gp"))) {
                        RequestCreator request = Picasso.with(TAppThemeDetailActivity.this).load(previewUrl);
                        request.placeholder(2131231953);
                        request.into(previewImage, null);
                    }
                } else {
                    // GIF previews first get full width (-1 is MATCH_PARENT) and previewHeight.
                    // They then go through the com.koushikdutta.ion builder chain with the same
                    // placeholder id.
                    previewImage.setLayoutParams(new LinearLayout.LayoutParams(-1, previewHeight));

                    rc.d_2<Object> loadBuilder = i_2.b(TAppThemeDetailActivity.this);
                    u_2 requestBuilder = (u_2) loadBuilder;
                    requestBuilder.f(previewUrl);
                    com.koushikdutta.ion.m_2 imageBuilder = (com.koushikdutta.ion.m_2) requestBuilder.i();
                    imageBuilder.e(2131231953);
                    ((rc.a_2) imageBuilder).b(previewImage);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Void doInBackground(Void... params) {
            DisplayMetrics metrics = new DisplayMetrics();
            TAppThemeDetailActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // One third of the screen height: 2400 pixels gives 800.
            previewHeight = metrics.heightPixels / 3;
            return null;
        }
    }

    /**
     * Picks the reward ad call from the ThemeReward preference: "admob", "adx", or "ad-adx" to
     * alternate between them. Any other value, including the default "none", shows nothing.
     */
    public static void showRewardAd(TAppThemeDetailActivity glThemeDetailActivity) {

        if (glThemeDetailActivity.prefs.getString("ThemeReward", "none").equals("admob")) {
            AdManager.getInstance(glThemeDetailActivity).showAdmobRewardAd(glThemeDetailActivity);
        } else if (glThemeDetailActivity.prefs.getString("ThemeReward", "none").equals("adx")) {
            AdManager.getInstance(glThemeDetailActivity).showAdxRewardAd(glThemeDetailActivity);
        } else if (glThemeDetailActivity.prefs.getString("ThemeReward", "none").equals("ad-adx")) {

            // ThemeRewardAds1 defaults to true, so the first ad-adx call uses showAdmobRewardAd
            // and stores false. The next call uses showAdxRewardAd and stores true, and so on.
            boolean checkTrue = glThemeDetailActivity.prefs.getBoolean("ThemeRewardAds1", true);
            if (checkTrue) {
                glThemeDetailActivity.prefsEditor.putBoolean("ThemeRewardAds1", false);
                AdManager.getInstance(glThemeDetailActivity).showAdmobRewardAd(glThemeDetailActivity);
            } else {
                glThemeDetailActivity.prefsEditor.putBoolean("ThemeRewardAds1", true);
                AdManager.getInstance(glThemeDetailActivity).showAdxRewardAd(glThemeDetailActivity);
            }


            // The flag is persisted, so the alternation carries over to later instances of the
            // activity.
            glThemeDetailActivity.prefsEditor.commit();

            glThemeDetailActivity.prefsEditor.apply();

        }
    }


    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // API 26 gets an unspecified orientation; every other level is locked to portrait.
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.tapp_activity_theme_detail_app);
        previewImage = (ImageView) findViewById(R.id.preview_image);
        applyShimmer = (TAppShimmerLayout) findViewById(R.id.text_shimmer_container);
        downloadShimmer = (TAppShimmerLayout) findViewById(R.id.download_shimmer);

        rippleLayout = (MaterialRippleLayout) findViewById(R.id.ripple);
        downloadShimmer.startShimmer();
        applyShimmer.startShimmer();
        storeButton = (ImageView) findViewById(R.id.store_btn);
        actionText = (TAppFontTextView) findViewById(R.id.action_text);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressText = (TextView) findViewById(R.id.textView5);
        applyButton = (ImageView) findViewById(R.id.apply_btn);

        scrollView = (ScrollView) findViewById(R.id.scroller);

        titleView = (TAppFontTextView) findViewById(R.id.title);
        subtitleView = (TextView) findViewById(R.id.sub_title_1);
        likesView = (TextView) findViewById(R.id.content_2);

        actionContainer = findViewById(R.id.action_container);
        shareLayout = (LinearLayout) findViewById(R.id.layout_share);
        lockIcon = (ImageView) findViewById(R.id.lock_btn);

        premiumLabel = (TextView) findViewById(R.id.premium_label);
        premiumBadge = (RelativeLayout) findViewById(R.id.premium_badge);
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(TAppThemeDetailActivity.this), 0);
        // One editor is kept for the lifetime of the activity and reused by showRewardAd and by
        // the native ad rotation below.
        prefsEditor = prefs.edit();
        premiumManager = new PremiumManager(getApplicationContext());
        // All theme details arrive as string extras. A missing extra leaves its field null, which
        // later string concatenations show as "null", as in "Likes: null".
        themeId = getIntent().getStringExtra("theme_id");
        storeUrl = getIntent().getStringExtra("url");
        packageName = getIntent().getStringExtra("pkg_name");
        previewUrl = getIntent().getStringExtra("img_preview");
        themeName = getIntent().getStringExtra("name");
        displayName = getIntent().getStringExtra("display_name");
        directLink = getIntent().getStringExtra("theme_direct_download_link");
        directAvailable = getIntent().getStringExtra("theme_direct_available");
        isDownload = getIntent().getStringExtra("is_download");
        likes = getIntent().getStringExtra("likes");
        showType = getIntent().getExtras().getString("is_show", "free");
        // With premium enabled, a showType that isFree accepts is shown upper-cased with a
        // trailing space and no lock; any other showType shows "Premium" with the lock. Premium
        // users never see the badge, whatever this block set.
        if (premiumManager.isPremiumEnabled()) {
            premiumBadge.setVisibility(View.VISIBLE);

            if (PremiumManager.isFree(showType)) {
                String uppercase = showType.toUpperCase();
                premiumLabel.setText(uppercase + " ");
                lockIcon.setVisibility(View.GONE);
            } else {
                premiumLabel.setText("Premium ");
                lockIcon.setVisibility(View.VISIBLE);
            }
        } else {
            premiumBadge.setVisibility(View.GONE);
        }
        if (premiumManager.isPremiumUser()) {
            premiumBadge.setVisibility(View.GONE);
        }

        // Runs asynchronously, so the preview appears after the screen size has been read.
        new LoadPreviewTask().execute();

        try {


            titleView.setText("" + displayName);
            subtitleView.setText(displayName + " " + "Keyboard");
        } catch (Exception e) {


        }

        likesView.setText("Likes: " + likes);

        rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The apply area shows only when theme_direct_available is exactly "true" and a direct
        // link is present. The download shimmer below follows is_download in the same way.
        if (directAvailable == null || !directAvailable.equals("true") || directLink.equals("")) {
            applyShimmer.setVisibility(8);
            actionContainer.setVisibility(8);
        } else {
            applyShimmer.setVisibility(0);
        }

        if (isDownload == null || !isDownload.equals("true")) {
            downloadShimmer.setVisibility(8);
        } else {
            downloadShimmer.setVisibility(0);
        }


        // The label text selects the action. APPLY applies the theme. A label containing QUICK
        // DOWNLOAD starts the permission, network and premium checks. A visible progress number
        // means a download is running. Anything else counts as already applied.
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (actionText.getText().equals("APPLY")) {
                    new ApplyThemeTask().execute();

                } else if (actionText.getText().toString().contains("QUICK DOWNLOAD")) {
                    try {
                        // A tap during a running download is ignored here. isDownloading is
                        // cleared by the download callbacks and tasks when they end.
                        if (!isDownloading) {
                            PermissionHelper.requestPermissions(REQUEST_CODE, TAppThemeDetailActivity.this, new PermissionHelper.PermissionListener() {
                                @Override
                                public void onGranted() {
                                    // The static appContext is assigned before
                                    // ConnectivityChecker.INSTANCE is asked. With no connection,
                                    // only a toast is shown.
                                    ConnectivityChecker.appContext = getApplicationContext();
                                    boolean isConnected = ConnectivityChecker.INSTANCE.isActiveNetworkConnected
                                            (getApplicationContext());

                                    if (isConnected) {
                                        // With premium enabled, paid themes for non-premium users
                                        // need the bottom-sheet confirmation; all other cases
                                        // download straight away.
                                        if (premiumManager.isPremiumEnabled() && !PremiumManager.isFree(showType) && !premiumManager.isPremiumUser()) {
                                            View viewInflated = View.inflate(getApplicationContext(), R.layout.tapp_confirmation, null);
                                            CFAlertDialog.b_2 dialog = new CFAlertDialog.b_2(TAppThemeDetailActivity.this);
                                            dialog.a.m = CFAlertDialog.CFAlertStyle.BOTTOM_SHEET;
                                            dialog.c(viewInflated);
                                            dialog.a.g = "Download Theme";
                                            dialog.a.f = "Watch Reward Video Or Subscribe Premium Version";
                                            dialog.a.r = false;
                                            // ThemeDialogClickListener is created with 0 for the
                                            // video action and 1 for the premium action. The
                                            // premium action is added only when
                                            // isRemoveAdsOptionIsOn is true.
                                            dialog.a("Watch Video to Download", Color.WHITE, Color.GREEN,
                                                    CFAlertDialog.CFAlertActionStyle.POSITIVE,
                                                    CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                                                    new ThemeDialogClickListener(TAppThemeDetailActivity.this, 0));
                                            if (prefs.getBoolean("isRemoveAdsOptionIsOn", false)) {

                                                dialog.a("Get Premium Version", Color.WHITE, Color.GREEN,
                                                        CFAlertDialog.CFAlertActionStyle.NEGATIVE,
                                                        CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                                                        new ThemeDialogClickListener(TAppThemeDetailActivity.this, 1));

                                            }
                                            dialog.a("Cancel", Color.WHITE, Color.RED,
                                                    CFAlertDialog.CFAlertActionStyle.NEGATIVE,
                                                    CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                                                    ThemeDetailDismissListener.readAndDismiss);
                                            dialog.b();
                                            dialog.d();
                                        } else {
                                            downloadTheme();
                                        }
                                    } else Toast.makeText(getApplicationContext(), ("Please Connect to Internet!"), 0).show();
                                }

                                @Override
                                public void onPermissionResult(boolean granted) {
                                }
                            }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                        }
                    } catch (Exception e) {

                    }
                } else if (progressText.getVisibility() == 0) {
                    // A visible progress number (View.VISIBLE is 0) means a download is running.
                    Toast.makeText(getApplicationContext(), ("Please Wait..Download in Progress..!"), 0).show();
                } else {
                    Toast.makeText(getApplicationContext(), ("Already Applied...!"), 0).show();
                }
            }
        });
        storeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // storeUrl is used as the Play Store app id. If no app handles the VIEW
                    // intent, the toast is shown instead.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + storeUrl)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(TAppThemeDetailActivity.this, "Error,Try Again Later", 0).show();
                }
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String packageName = "";
                String packname = TAppThemeDetailActivity.this.packageName;
                // parseBoolean accepts "true" in any case and returns false for null.
                boolean isDownloadOne = Boolean.parseBoolean(isDownload);

                // The shared link uses the pkg_name extra when it is non-empty, otherwise this
                // app's package. When is_download is not true, it always uses this app's package.
                if (!packname.equals("")) {
                    packageName = packname;

                } else {
                    packageName = getPackageName();

                }


                if (!isDownloadOne) {
                    packageName = getPackageName();

                }

                Intent share = new Intent();

                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_SUBJECT, "Take a look at:");
                share.putExtra(
                        Intent.EXTRA_TEXT,
                        "\n" + getResources().getString(R.string.about_full_description) + "\n\n"
                                + "https://play.google.com/store/apps/details?id=" + packageName);

                share.setType("text/plain");
                startActivity(Intent.createChooser(share, "Share using"));
            }
        });


        // This is the same themeName_themeId folder that downloadTheme checks and
        // DownloadThemeTask creates. Finding it means the theme is installed, so the label becomes
        // APPLY or APPLIED depending on the ids.
        String path = KeyboardStorage.getThemePath();
        String themePath = path + "/" + themeName + "_" + themeId;
        if (new File(themePath).exists()) {

            // Before the first apply, the current description is the default theme's. themeId must
            // be numeric, or this throws here, outside any try.
            if (((TMyAppInstalledThemeDescription) ThemeManager.getInstance().getCurrentDescription()).id
                    != Integer.parseInt(themeId)) {
                actionText.setText("" + "APPLY");
                applyButton.setBackgroundResource(R.drawable.ic_palette_white_24dp);
            } else {
                actionText.setText("" + "APPLIED");
                applyButton.setBackgroundResource(R.drawable.ic_custom_done_1);
                applyShimmer.stopShimmer();
            }
            downloadShimmer.setVisibility(8);
            actionContainer.setVisibility(8);
        }
        // Posting delays the scroll until the view has been laid out, so the page opens at the
        // top.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });

        FrameLayout adContainer = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        // The native ad follows the same rule as showRewardAd, using the ThemeNative preference
        // and the ThemeNativeAds flag. For any other value, LayoutResetHelper.resetLayout is
        // called on the container instead.
        if (prefs.getString("ThemeNative", "none").equals("admob")) {
            AdManager.getInstance(this).showAdmobNativeAd(this, adContainer, false);
        } else if (prefs.getString("ThemeNative", "none").equals("adx")) {
            AdManager.getInstance(this).showAdxNativeAd(this, adContainer, false);
        } else if (prefs.getString("ThemeNative", "none").equals("ad-adx")) {
            boolean checkTrue = prefs.getBoolean("ThemeNativeAds", true);

            if (checkTrue) {
                prefsEditor.putBoolean("ThemeNativeAds", false);
                AdManager.getInstance(this).showAdmobNativeAd(this, adContainer, false);
            } else {
                prefsEditor.putBoolean("ThemeNativeAds", true);
                AdManager.getInstance(this).showAdxNativeAd(this, adContainer, false);
            }

            prefsEditor.commit();

            prefsEditor.apply();
        } else {
            LayoutResetHelper.resetLayout(adContainer, 0, 8);
        }

    }


    /**
     * Guards the QUICK DOWNLOAD branch of the click handler against a second download running at
     * the same time.
     */
    public boolean isDownloading = false;
    /**
     * 0 means no download was started in this activity. downloadTheme stores the int returned by
     * task.d here.
     */
    public int downloadId = 0;


    @Override
    public void onBackPressed() {
        try {
            // e.a_2.c() is called only when a download was started. Any exception is ignored, and
            // the activity finishes in every case.
            if (downloadId != 0) {
                e.a_2.c();
            }
        } catch (Exception e) {
        }
        finish();
    }
}
