/*
 * Shows one GIF sticker pack, chosen from TAppGifStickersOnlineActivity.visibleGifs by the
 * "position" extra, and lets the user download, extract, delete or share it. onCreate reads the
 * pack's name and category and sets the action button's label from whether the extracted folder
 * already exists. It also wires the action, back and share listeners. The action button's text
 * doubles as the screen's state: the click handler branches on "Done", "Delete", "Extracting..."
 * or anything else, while downloadSticker, its callbacks and DownloadZipTask move the button
 * between those labels. Rewarded and native ads are picked by network names stored in the default
 * preferences.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.ads.AdManager;
import app.ads.ConnectivityChecker;
import base.BaseActivity;
import app.keyboard.popups.DismissEnableDialogListener;
import app.animation.FilePathUtil;
import app.animation.LayoutResetHelper;
import app.helpers.GifDetailDialogListener;
import app.helpers.KeyboardStorage;
import app.helpers.PrefsHelper;
import premium.PremiumManager;
import zip.ZipUtils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.TAppFontTextView;
import picture.myphoto.keyboard.myphotokeyboard.permission.PermissionHelper;

public class TAppGifStickerDetailActivity extends BaseActivity {
    public TAppFontTextView actionButton;
    public TAppFontTextView shareButton;
    /**
     * Pack name from the list entry; both the zip file and the extracted folder under the GIF pack
     * path are named from it.
     */
    public String stickerName;
    /**
     * GIF pack folder, assigned in downloadSticker; the download callbacks and DownloadZipTask
     * read it, so they depend on downloadSticker having run first.
     */
    public File stickerDir;
    public ProgressBar progressBar;
    public RelativeLayout shareLayout;
    public ImageView premiumIcon;
    public TextView premiumLabel;
    public RelativeLayout premiumBanner;
    public PremiumManager premiumHelper;
    /**
     * Single editor created in onCreate and shared by showRewardAd and the native-ad choice for
     * their alternation flags.
     */
    public SharedPreferences.Editor prefsEditor;
    public TextView progressText;
    public MaterialRippleLayout backButton;
    public TAppShimmerLayout shimmerLayout;
    public ImageView thumbnail;
    public SharedPreferences prefs;
    /**
     * Category of the pack; PremiumManager.isFreeTier on it decides whether a download needs a
     * reward video or premium. Keeps "FREE" until onCreate copies the entry's category.
     */
    public String stickerTier = "FREE";
    /**
     * Index into TAppGifStickersOnlineActivity.visibleGifs from the "position" extra, 0 when the
     * extra is absent.
     */
    public int position;
    /**
     * Value returned when a download is started; stays 0 until then, and onBackPressed only makes
     * its call when it is non-zero.
     */
    public int downloadId = 0;

    // Shows a rewarded ad from the network configured in "GifReward"; "ad-adx" alternates between both.
    public static void showRewardAd(TAppGifStickerDetailActivity tAppGifStickerDetailActivity) {
        // The preference is read again in each branch; any value other than the three network
        // names, including the default "none", shows no ad.
        if (tAppGifStickerDetailActivity.prefs.getString("GifReward", "none").equals("admob")) {
            AdManager.getInstance(tAppGifStickerDetailActivity).showAdmobRewardAd(tAppGifStickerDetailActivity);
        } else if (tAppGifStickerDetailActivity.prefs.getString("GifReward", "none").equals("adx")) {
            AdManager.getInstance(tAppGifStickerDetailActivity).showAdxRewardAd(tAppGifStickerDetailActivity);
        } else if (tAppGifStickerDetailActivity.prefs.getString("GifReward", "none").equals("ad-adx")) {
            // With "ad-adx" the flag "GifRewardAds1" (true when absent) picks the network and is
            // flipped each time, so the first call shows AdMob and stores false, and the next
            // shows AdX and stores true again.
            if (tAppGifStickerDetailActivity.prefs.getBoolean("GifRewardAds1", true)) {
                tAppGifStickerDetailActivity.prefsEditor.putBoolean("GifRewardAds1", false);
                AdManager.getInstance(tAppGifStickerDetailActivity).showAdmobRewardAd(tAppGifStickerDetailActivity);
            } else {
                tAppGifStickerDetailActivity.prefsEditor.putBoolean("GifRewardAds1", true);
                AdManager.getInstance(tAppGifStickerDetailActivity).showAdxRewardAd(tAppGifStickerDetailActivity);
            }
            // Writing the flag to preferences lets the alternation carry over to later visits of
            // this screen.
            tAppGifStickerDetailActivity.prefsEditor.commit();
            tAppGifStickerDetailActivity.prefsEditor.apply();
        }
    }

    /**
     * Starts fetching the selected pack's zip into the GIF pack folder unless the extracted folder
     * already exists. The progress callback drives the bar; the completion callback hands the zip
     * to DownloadZipTask or, if the folder already exists, marks the button "Done". Any exception
     * during setup is caught and ignored.
     */
    public void downloadSticker() {

        // The folder is created with mkdir, which makes only the last path element, so its parent
        // must already exist.
        stickerDir = new File(KeyboardStorage.getGifPackPath() + "/");

        if (!stickerDir.exists()) {
            stickerDir.mkdir();
        }

        try {
            if (!new File(stickerName + ".zip").exists()) {
                // When the extracted folder is present no request is built at all.
                if (!new File(stickerDir.getAbsolutePath() + File.separator + stickerName).exists()) {
                    // The address comes from the same visibleGifs entry that onCreate read, and
                    // the file is written as stickerName plus ".zip" inside stickerDir.
                    n5.e_2 requestBuilder = new n5.e_2(TAppGifStickersOnlineActivity.visibleGifs.get(position).downloadUrl, stickerDir.getAbsolutePath(), stickerName + ".zip");
                    n5.a_2 request = new n5.a_2(requestBuilder);
                    // These three callbacks have empty bodies, so those events change nothing on
                    // screen.
                    request.n = new h5.f_2() {
                        @Override
                        public void a() {
                        }
                    };
                    request.o = new h5.d_2() {
                        @Override
                        public void onPause() {
                        }
                    };
                    request.p = new h5.b_2() {
                        @Override
                        public void a() {
                        }
                    };
                    request.l = new h5.e_2() {
                        @Override
                        @SuppressLint("WrongConstant")
                        public void a(Progress progress) {
                            // Progress is shown only while the extracted folder is missing; if it
                            // already exists the update just re-enables the button and labels it
                            // "Done".
                            if (!new File(stickerDir.getAbsolutePath() + File.separator + stickerName).exists()) {
                                // The first update reveals the bar and its text, starts the
                                // shimmer and hides the button; later updates skip this because
                                // the bar is already visible.
                                if (progressBar.getVisibility() == View.GONE) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    progressText.setVisibility(View.VISIBLE);
                                    shimmerLayout.startShimmer();
                                    actionButton.setVisibility(View.GONE);
                                }

                                // Percent is current bytes times 100 divided by total, truncated
                                // to int; for 512000 of 2048000 bytes that gives 25.
                                float total = new Float(Integer.valueOf((int) progress.totalBytes)).floatValue();
                                int progress1 = (int) ((new Float(Integer.valueOf((int) progress.currentBytes)).floatValue() * 100.0f) / total);
                                progressBar.setProgress(progress1);
                                // At exactly 100 the bar is hidden and the button reappears
                                // reading "Extracting...", a label the click handler ignores until
                                // extraction finishes.
                                if (progress1 == 100) {
                                    progressBar.setVisibility(View.GONE);
                                    progressText.setVisibility(View.GONE);
                                    actionButton.setVisibility(View.VISIBLE);
                                    actionButton.setText("Extracting...");
                                }
                            } else {
                                actionButton.setClickable(true);
                                actionButton.setText("Done");
                            }
                        }
                    };
                    // The callback passed here has two methods: a() runs the completion path and
                    // b() the failure path that shows the "Download Fail" toast.
                    downloadId = request.d(new h5.c_2() {
                        @Override
                        @SuppressLint("WrongConstant")
                        public void a() {
                            // If the folder is still missing, the zip path is rebuilt as
                            // stickerDir, separator, name and ".zip", and DownloadZipTask unzips
                            // it; the return leaves the rest to that task.
                            if (!new File(stickerDir.getAbsolutePath() + File.separator + stickerName).exists()) {
                                actionButton.setText("Extracting...");
                                progressBar.setVisibility(View.GONE);
                                progressText.setVisibility(View.GONE);
                                actionButton.setVisibility(View.VISIBLE);
                                StringBuilder sb = new StringBuilder();
                                FilePathUtil.appendPath(stickerDir, sb, File.separator);
                                new DownloadZipTask(sb.append(stickerName).append(".zip").toString()).execute(new Void[0]);
                                return;
                            }
                            actionButton.setClickable(true);
                            stickerDir.getAbsolutePath();
                            actionButton.setText("Done");
                            shimmerLayout.stopShimmer();
                            // With paid content enabled, a non-free pack reaches showRewardAd only
                            // when "isPaidThemeShowFull" is true. For example, paid content on, a
                            // non-free tier and the flag false means no ad. Free packs, or paid
                            // content off, always reach showRewardAd.
                            if (premiumHelper.isPaidContentEnabled()) {
                                if (!PremiumManager.isFreeTier(stickerTier) && !prefs.getBoolean("isPaidThemeShowFull", false)) {
                                    return;
                                }
                            }
                            showRewardAd(TAppGifStickerDetailActivity.this);
                        }

                        @Override
                        public void b(h5.a_2 downloadError) {
                            // The same ad rule as on completion is applied before the UI reset: a
                            // non-free pack with paid content on needs "isPaidThemeShowFull", and
                            // every other case shows the reward ad.
                            if (premiumHelper.isPaidContentEnabled()) {
                                if (!PremiumManager.isFreeTier(stickerTier)) {
                                    if (prefs.getBoolean("isPaidThemeShowFull", false)) {
                                        if (!PremiumManager.isFreeTier(stickerTier)) {
                                            showRewardAd(TAppGifStickerDetailActivity.this);
                                        }
                                    }
                                } else {
                                    showRewardAd(TAppGifStickerDetailActivity.this);
                                }
                            } else if (!premiumHelper.isPaidContentEnabled()) {
                                showRewardAd(TAppGifStickerDetailActivity.this);
                            }
                            // If nothing was extracted, the button returns to "Download Sticker",
                            // re-enabled, so the user can retry; otherwise the existing folder
                            // counts as success.
                            if (!new File(stickerDir.getAbsolutePath() + File.separator + stickerName).exists()) {
                                actionButton.setText("Download Sticker");
                                progressBar.setVisibility(View.GONE);
                                progressText.setVisibility(View.GONE);
                                actionButton.setVisibility(View.VISIBLE);
                                actionButton.setClickable(true);
                                shimmerLayout.stopShimmer();
                                Toast.makeText(TAppGifStickerDetailActivity.this, "Download Fail,Retry Sometime Later", 0).show();
                                return;
                            }
                            actionButton.setClickable(true);
                            actionButton.setText("Done");
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // API level 26 leaves the orientation unspecified; every other level locks the screen to
        // portrait.
        setRequestedOrientation(Build.VERSION.SDK_INT == 26 ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.main_sticker_detailpage);
        premiumHelper = new PremiumManager(getApplicationContext());

        // The editor is created once here and reused by every later preference write in this
        // activity.
        this.prefs = PrefsHelper.getDefaultSharedPreferences(getApplicationContext());
        this.prefsEditor = this.prefs.edit();

        this.thumbnail = findViewById(R.id.thumbnail);
        actionButton = findViewById(2131427607);
        this.backButton = findViewById(2131429012);
        shareButton = findViewById(2131428935);
        this.shareLayout = findViewById(2131428358);
        this.progressBar = findViewById(2131427757);
        this.progressText = findViewById(2131429239);
        this.shimmerLayout = findViewById(2131428351);
        this.premiumIcon = findViewById(2131427719);
        this.premiumLabel = findViewById(2131429221);
        this.premiumBanner = findViewById(2131428349);
        // The shimmer starts stopped and the button clickable; the download progress callback is
        // what starts the shimmer.
        this.shimmerLayout.stopShimmer();
        actionButton.setClickable(true);

        // With an empty visibleGifs list none of this setup runs and the activity finishes at the
        // end of onCreate.
        if (TAppGifStickersOnlineActivity.visibleGifs.size() > 0) {
            FrameLayout container = findViewById(2131427435);

            // The native ad choice mirrors showRewardAd: "GifNative" names the network and
            // "GifNativeAds" alternates between them for "ad-adx". Any other value passes the
            // container to LayoutResetHelper instead.
            if (prefs.getString("GifNative", "none").equals("admob")) {
                AdManager.getInstance(this).loadAdmobNativeAd(this, container);
            } else if (prefs.getString("GifNative", "none").equals("adx")) {
                AdManager.getInstance(this).loadAdxNativeAd(this, container);
            } else if (prefs.getString("GifNative", "none").equals("ad-adx")) {
                if (prefs.getBoolean("GifNativeAds", true)) {
                    prefsEditor.putBoolean("GifNativeAds", false);
                    AdManager.getInstance(this).loadAdmobNativeAd(this, container);
                } else {
                    prefsEditor.putBoolean("GifNativeAds", true);
                    AdManager.getInstance(this).loadAdxNativeAd(this, container);
                }
                prefsEditor.commit();
                prefsEditor.apply();
            } else {
                LayoutResetHelper.resetLayout(container, 0, 8);
            }

            this.position = getIntent().getIntExtra("position", 0);
            try {
                // An out-of-range position throws on this first lookup and is caught, so
                // stickerTier keeps "FREE" and the button keeps its layout text.
                this.stickerTier = TAppGifStickersOnlineActivity.visibleGifs.get(this.position).category;
                this.stickerName = TAppGifStickersOnlineActivity.visibleGifs.get(this.position).name;
                String str = KeyboardStorage.getGifPackPath() + ("/" + this.stickerName);
                // The banner shows only with paid content enabled: a free tier shows its category
                // uppercased without the icon, any other tier shows the icon and "Premium ". The
                // check after this hides the banner for premium users in every case.
                if (!premiumHelper.isPaidContentEnabled()) {
                    this.premiumBanner.setVisibility(8);
                } else {
                    this.premiumBanner.setVisibility(0);
                    if (PremiumManager.isFreeTier(this.stickerTier)) {
                        this.premiumIcon.setVisibility(View.GONE);
                        this.premiumLabel.setText(this.stickerTier.toUpperCase() + " ");
                    } else {
                        this.premiumIcon.setVisibility(View.VISIBLE);
                        this.premiumLabel.setText("Premium ");
                    }
                }

                if (premiumHelper.isPremiumUser()) {
                    this.premiumBanner.setVisibility(8);
                }
                // Whether the extracted folder exists sets the first state: "Download Sticker"
                // when absent, "Delete" with the delete background when present.
                if (!new File(str).exists()) {
                    actionButton.setText("Download Sticker");
                } else {
                    actionButton.setText("Delete");
                    actionButton.setBackground(getResources().getDrawable(R.drawable.round_rect_view_background_delete));
                }
            } catch (Exception e) {
            }

            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            try {
                // A failure loading the thumbnail is caught, so the listener setup below still
                // runs.
                Glide.with(this).load(TAppGifStickersOnlineActivity.visibleGifs.get(this.position).thumbnailUrl).placeholder(R.drawable.ic_placeholder_home).into(this.thumbnail);
            } catch (Exception e2) {
            }

            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("WrongConstant")
                public void onClick(View view) {
                    // Every branch, delete included, first needs a network connection. The button
                    // is disabled right away; the branches that finish re-enable it, while the
                    // "Extracting..." branch returns with it still disabled.
                    if (app.helpers.AppUtils.isNetworkConnected(TAppGifStickerDetailActivity.this)) {
                        actionButton.setClickable(false);
                        // "Done" only turns into "Delete", so a finished pack can be removed on
                        // the next tap.
                        if (actionButton.getText().equals("Done")) {
                            try {
                                actionButton.setClickable(true);
                                actionButton.setText("Delete");
                                actionButton.setBackground(TAppGifStickerDetailActivity.this.getResources().getDrawable(R.drawable.round_rect_view_background_delete));
                                return;
                            } catch (Exception e) {
                                TAppGifStickerDetailActivity.this.finish();
                                return;
                            }
                        } else if (actionButton.getText().equals("Delete")) {
                            // Delete clears the folder's contents through deleteRecursively,
                            // removes the folder, and resets the button to the download state and
                            // its normal background.
                            String str = KeyboardStorage.getGifPackPath();
                            File file = new File(str + ("/" + TAppGifStickerDetailActivity.this.stickerName));
                            try {
                                if (file.isDirectory()) {
                                    deleteRecursively(file);
                                }
                                file.delete();
                                Toast.makeText(TAppGifStickerDetailActivity.this, "Delete Successfully..", 0).show();
                                actionButton.setText("Download Sticker");
                                TAppGifStickerDetailActivity.this.shimmerLayout.stopShimmer();
                                actionButton.setBackground(TAppGifStickerDetailActivity.this.getResources().getDrawable(R.drawable.round_rect_view_background));
                                actionButton.setClickable(true);
                                return;
                            } catch (Exception e2) {
                                e2.getMessage();
                                return;
                            }
                        } else if (actionButton.getText().equals("Extracting...")) {
                            return;
                        } else {
                            // Any other label starts a download: the storage permission is
                            // requested first, and the download path runs in onGranted.
                            try {
                                PermissionHelper.requestPermissions(0, TAppGifStickerDetailActivity.this, new PermissionHelper.PermissionListener() {
                                    @Override
                                    public void onPermissionResult(boolean granted) {
                                    }

                                    @Override
                                    public void onGranted() {
                                        // The application context is stored on ConnectivityChecker
                                        // before its connectivity check is called.
                                        ConnectivityChecker.appContext = TAppGifStickerDetailActivity.this.getApplicationContext();
                                        if (ConnectivityChecker.INSTANCE.isActiveNetworkConnected(TAppGifStickerDetailActivity.this.getApplicationContext())) {
                                            if (premiumHelper.isPaidContentEnabled()) {
                                                // Paid packs need a rewarded video or premium unless the user is already premium
                                                if (!PremiumManager.isFreeTier(stickerTier) && !premiumHelper.isPremiumUser()) {
                                                    // The bottom-sheet dialog offers a reward video, a
                                                    // premium option only when "isRemoveAdsOptionIsOn"
                                                    // is true, and Cancel. GifDetailDialogListener with
                                                    // codes 0 and 1 and DismissEnableDialogListener
                                                    // handle the choices, and the return skips
                                                    // downloadSticker.
                                                    TAppGifStickerDetailActivity tAppGifStickerDetailActivity = TAppGifStickerDetailActivity.this;
                                                    View inflate = View.inflate(tAppGifStickerDetailActivity.getApplicationContext(), 2131624262, null);
                                                    CFAlertDialog.Builder builder = new CFAlertDialog.Builder(tAppGifStickerDetailActivity);
                                                    builder.a.m = CFAlertDialog.CFAlertStyle.BOTTOM_SHEET;
                                                    builder.c(inflate);
                                                    builder.a.g = "Download Gif Sticker Pack";
                                                    builder.a.f = "Watch Reward Video Or Subscribe Premium Version";
                                                    builder.a.r = false;
                                                    builder.addButton("Watch Video to Download", -1, -16711936, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new GifDetailDialogListener(tAppGifStickerDetailActivity,  0));
                                                    if (tAppGifStickerDetailActivity.prefs.getBoolean("isRemoveAdsOptionIsOn", false)) {
                                                        builder.addButton("Get Premium Version", -1, -16711936, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new GifDetailDialogListener(tAppGifStickerDetailActivity, 1));
                                                    }
                                                    builder.addButton("Cancel", -1, -65536, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DismissEnableDialogListener(1, tAppGifStickerDetailActivity));
                                                    builder.b();
                                                    builder.d();
                                                    return;
                                                }
                                            }
                                            // Free packs, paid content turned off, or premium
                                            // users download directly.
                                            TAppGifStickerDetailActivity.this.downloadSticker();
                                            return;
                                        }
                                        // The connectivity check failed here, so the button is
                                        // re-enabled for a retry.
                                        actionButton.setClickable(true);
                                        Toast.makeText(TAppGifStickerDetailActivity.this.getApplicationContext(), "Please Connect to Internet!", 0).show();
                                    }
                                }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                            } catch (Exception e3) {
                                // Any exception while requesting the permission ends in a "Try
                                // Again" toast.
                                Toast.makeText(TAppGifStickerDetailActivity.this, "Try Again", 0).show();
                                return;
                            }
                        }
                    } else {
                        actionButton.setClickable(true);
                        Toast.makeText(TAppGifStickerDetailActivity.this, "No Internet Connection", 0).show();
                    }
                }
            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("WrongConstant")
                public void onClick(View view) {
                    // Sharing captures shareLayout as a bitmap through its drawing cache, writes
                    // it as PNG to Share_Image.png in the app's external pictures folder, and
                    // sends it with the share text and this package's store page.
                    TAppGifStickerDetailActivity.this.shareLayout.setDrawingCacheEnabled(true);
                    Bitmap b = Bitmap.createBitmap(TAppGifStickerDetailActivity.this.shareLayout.getDrawingCache());
                    TAppGifStickerDetailActivity.this.shareLayout.setDrawingCacheEnabled(false);
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setFlags(32768);
                    intent.putExtra("android.intent.extra.TEXT", TAppGifStickerDetailActivity.this.getString(R.string.share_text) + "\nhttps://play.google.com/store/apps/details?id=" + TAppGifStickerDetailActivity.this.getPackageName() + "\n");
                    Activity activity = TAppGifStickerDetailActivity.this;
                    Uri uri = null;
                    try {
                        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Share_Image.png");
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        b.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                        fileOutputStream.close();
                        // The URI goes through FileProvider with the authority package name plus
                        // ".externalfiles"; if writing fails, uri stays null and the chooser still
                        // opens.
                        uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".externalfiles", file);
                    } catch (IOException e) {
                    }
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    intent.setType("image/*");
                    Intent createChooser = Intent.createChooser(intent, "Share via");
                    createChooser.setFlags(268435456);
                    TAppGifStickerDetailActivity.this.startActivity(createChooser);
                }
            });
            return;
        }
        // Reached only when visibleGifs is empty.
        finish();
    }

    /**
     * Depth-first: children are deleted before their parent, since File.delete removes a directory
     * only when it is empty.
     */
    public void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    @Override
    public void onBackPressed() {
        try {
            // Only when a download was started is the static call on e.a_2 made, with any
            // exception ignored, before the activity finishes.
            if (this.downloadId != 0) {
                e.a_2.c();
            }
        } catch (Exception unused) {
        }
        finish();
    }

    @Override
    public void onDestroy() {
        // Glide's request manager is torn down only when the activity is really finishing, not
        // when it is recreated for a configuration change.
        if (isFinishing()) {
            try {
                Glide.with(this).onDestroy();
            } catch (Exception unused) {
            }
        }
        super.onDestroy();
    }

    /**
     * Unzips the downloaded archive into stickerDir on a background thread. It then schedules
     * GifStickerDownloadDoneRunnable on the main thread one second later.
     */
    public class DownloadZipTask extends AsyncTask<Void, Void, Void> {
        public final TAppGifStickerDetailActivity activity = TAppGifStickerDetailActivity.this;
        public String zipFileName;

        public DownloadZipTask(String str) {
            this.zipFileName = str;
        }

        @Override
        public Void doInBackground(Void... voidArr) {
            ZipUtils.unzip(this.zipFileName, stickerDir.getAbsolutePath(), "");
            return null;
        }

        @Override
        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            try {
                // The fallback below runs only if posting the runnable throws. It repeats the
                // completion ad rule, then sets "Download Sticker" or "Done" from whether the
                // extracted folder exists.
                new Handler().postDelayed(new GifStickerDownloadDoneRunnable(this), 1000);
            } catch (Exception e) {
                if (premiumHelper.isPaidContentEnabled()) {
                    if (!PremiumManager.isFreeTier(stickerTier)) {
                        if (prefs.getBoolean("isPaidThemeShowFull", false)) {
                            if (!PremiumManager.isFreeTier(stickerTier)) {
                                showRewardAd(TAppGifStickerDetailActivity.this);
                            }
                        }
                    } else {
                        showRewardAd(TAppGifStickerDetailActivity.this);
                    }
                } else if (!premiumHelper.isPaidContentEnabled()) {
                    showRewardAd(TAppGifStickerDetailActivity.this);
                }
                if (!new File(stickerDir.getAbsolutePath() + File.separator + stickerName).exists()) {
                    actionButton.setText("Download Sticker");
                    shimmerLayout.stopShimmer();
                    Toast.makeText(TAppGifStickerDetailActivity.this, "Download Fail,Retry Sometime Later", 1).show();
                    return;
                }
                actionButton.setClickable(true);
                actionButton.setText("Done");
            }
        }
    }
}
