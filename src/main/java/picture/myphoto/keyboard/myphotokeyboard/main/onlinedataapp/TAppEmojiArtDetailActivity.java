/*
 * Shows the detail screen for one emoji-art pack, chosen from
 * TAppEmojiArtOnlineActivity.visibleItems by the "position" intent extra, and lets the user
 * download, delete or share it. The action button's text acts as the screen's state: "Download
 * Emoji Art", "Extracting...", "Done" and "Delete" decide what a tap does, and the download and
 * extraction callbacks rewrite that text as they go. A download runs through DownloadTask into the
 * emoji-art pack directory as "<packName>.zip", then ExtractPackTask unzips it on a background
 * thread into the same directory. The pack counts as installed whenever the folder
 * "<packDir>/<packName>" exists, and most branches test exactly that path. Shared preference
 * values pick which ad call serves native and reward ads, and a stored flag alternates between two
 * calls when the value is "ad-adx".
 */
package picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import app.helpers.EmojiDetailDialogListener;
import app.helpers.KeyboardStorage;
import app.helpers.SimpleDismissListener;

import app.ads.AdManager;
import app.ads.ConnectivityChecker;
import app.animation.FilePathUtil;
import app.animation.LayoutResetHelper;
import app.util.AdSessionHelper;

import app.helpers.PrefsHelper;
import premium.PremiumManager;
import base.BaseActivity;
import downloader.DownloadError;
import downloader.OnCancelListener;
import downloader.OnDownloadListener;
import downloader.OnPauseListener;
import downloader.OnProgressListener;
import downloader.OnStartListener;
import downloader.DownloadRequest;
import downloader.DownloadTask;
import zip.ZipUtils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.TAppFontTextView;
import picture.myphoto.keyboard.myphotokeyboard.permission.PermissionHelper;

/**
 * Holds the views and pack state shared by onCreate's click handlers, the download callbacks and
 * ExtractPackTask; within this class packDir is assigned only in downloadPack, so the callbacks
 * that read it run after that call.
 */
public class TAppEmojiArtDetailActivity extends BaseActivity {

    public File packDir;
    public String packName;
    /**
     * Index into TAppEmojiArtOnlineActivity.visibleItems, read once in onCreate and used again by
     * downloadPack to fetch the zip URL, so the static list must not shrink or reorder while this
     * screen is open.
     */
    public int position;
    public ImageView thumbnail, premiumIcon;
    /**
     * Stays 0 until downloadPack starts a task; onBackPressed treats any nonzero value as a
     * download that may still be running.
     */
    public int downloadId = 0;
    public TAppFontTextView actionButton, shareButton;
    public MaterialRippleLayout backButton;
    public PremiumManager premiumManager;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public TAppShimmerLayout shimmerLayout;
    public ProgressBar progressBar;
    public TextView tierText, statusText;
    public RelativeLayout shareArea, premiumLayout;
    /**
     * Starts as "FREE" and is replaced by the item's type in onCreate;
     * PremiumManager.isFreeTier(tier) decides whether the pack is gated behind a reward video or
     * premium, and whether reward ads follow a download.
     */
    public String tier = "FREE";

    /**
     * Picks the reward ad from the "ArtReward" preference: "admob" calls showAdmobRewardAd, "adx"
     * calls showAdxRewardAd, "ad-adx" alternates between them, and any other value, including the
     * "none" default, shows nothing.
     */
    public static void showRewardAd(TAppEmojiArtDetailActivity visibleArtActivity) {
        if (visibleArtActivity.prefs.getString("ArtReward", "none")
                .equals("admob")) {
            AdManager.getInstance(visibleArtActivity)
                    .showAdmobRewardAd(visibleArtActivity);
        } else if (visibleArtActivity.prefs.getString("ArtReward", "none")
                .equals("adx")) {
            AdManager.getInstance(visibleArtActivity)
                    .showAdxRewardAd(visibleArtActivity);
        } else if (visibleArtActivity.prefs.getString("ArtReward", "none")
                .equals("ad-adx")) {
            // The flag defaults to true, so the first "ad-adx" call uses showAdmobRewardAd and
            // stores false; the next uses showAdxRewardAd and stores true, and so on.
            if (visibleArtActivity.prefs.getBoolean("ArtRewardAds1", true)) {
                visibleArtActivity.prefsEditor.putBoolean("ArtRewardAds1", false);
                AdManager.getInstance(visibleArtActivity)
                        .showAdmobRewardAd(visibleArtActivity);
            } else {
                visibleArtActivity.prefsEditor.putBoolean("ArtRewardAds1", true);
                AdManager.getInstance(visibleArtActivity)
                        .showAdxRewardAd(visibleArtActivity);
            }
            // Saving the flag makes the alternation carry over between screens and launches.
            visibleArtActivity.prefsEditor.commit();
            visibleArtActivity.prefsEditor.apply();
        }
    }

    /**
     * Deletes depth first, so every child is removed before its parent; File.delete does not
     * remove a directory that still has entries.
     */
    public void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                this.deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * Creates the pack directory with mkdir, which makes one level only, then starts a download
     * only when neither a file named packName + ".zip" nor the extracted pack folder exists; any
     * exception thrown while setting up is swallowed and nothing starts.
     */
    public void downloadPack() {
        packDir = new File(KeyboardStorage.getEmojiArtPackPath() + "/");
        if (!packDir.exists()) {
            packDir.mkdir();
        }
        try {
            if (!new File(packName + ".zip").exists()) {
                if (!new File(packDir.getAbsolutePath() + File.separator + packName).exists()) {
                    // The URL comes from the same list entry onCreate used for packName, so
                    // position must still point at that item.
                    String url = TAppEmojiArtOnlineActivity.visibleItems.get(position).zipUrl;
                    String dirPath = packDir.getAbsolutePath();
                    String fileName = packName + ".zip";
                    // The zip lands at packDir/<packName>.zip, which is the path later handed to
                    // ExtractPackTask.
                    DownloadRequest request = new DownloadRequest(url, dirPath, fileName);
                    DownloadTask task = new DownloadTask(request);

                    // decide what to do when the downloading process is started.
                    task.onStartOrResumeListener = new OnStartListener() {
                        @Override
                        public void onStartOrResume() {
                        }
                    };

                    // decide what to do when the downloading process is pause.
                    task.onPauseListener = new OnPauseListener() {
                        @Override
                        public void onPause() {
                        }
                    };

                    // decide what to do when the downloading process is cancelled.
                    task.onCancelListener = new OnCancelListener() {
                        @Override
                        public void onCancel() {
                        }
                    };

                    // update the download progress
                    task.onProgressListener = new OnProgressListener() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void onProgress(Progress progress) {
                            // If the pack folder already exists, a progress tick only marks the
                            // button "Done" and re-enables it.
                            if (!new File(packDir.getAbsolutePath() + File.separator + packName).exists()) {
                                // Checking for GONE makes the swap from button to progress bar,
                                // status text and shimmer happen on the first tick only.
                                if (progressBar.getVisibility() == View.GONE) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    statusText.setVisibility(View.VISIBLE);
                                    shimmerLayout.startShimmer();
                                    actionButton.setVisibility(View.GONE);
                                }
                                // Percentage from the byte counts: 1,024,000 of 2,048,000 bytes
                                // gives 100 × 1024000 / 2048000 = 50, and the int cast drops any
                                // fraction.
                                int progressStatus = (int) (100.0f
                                        * (float) ((int) progress.currentBytes)
                                        / (float) ((int) progress.totalBytes));
                                progressBar.setProgress(progressStatus);
                                // Below 100 the tick only moves the bar; exactly 100 hides the bar
                                // and shows "Extracting..." before onDownloadComplete runs.
                                if (progressStatus != 100) {
                                    return;
                                }
                                progressBar.setVisibility(View.GONE);
                                statusText.setVisibility(View.GONE);
                                actionButton.setVisibility(View.VISIBLE);
                                actionButton.setText("Extracting...");
                            } else {
                                actionButton.setClickable(true);
                                actionButton.setText("Done");
                            }
                        }
                    };

                    // download finished
                    downloadId = task.start(new OnDownloadListener() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void onDownloadComplete() {
                            // A missing pack folder means the fresh zip still has to be unpacked,
                            // so the button shows "Extracting..." and extraction is handed to
                            // ExtractPackTask.
                            if (!new File(packDir.getAbsolutePath() + File.separator + packName).exists()) {
                                actionButton.setText("Extracting...");
                                progressBar.setVisibility(View.GONE);
                                statusText.setVisibility(View.GONE);
                                actionButton.setVisibility(View.VISIBLE);

                                // Builds the zip path from packDir, the separator, packName and
                                // ".zip" for ExtractPackTask.
                                StringBuilder sb = new StringBuilder();
                                FilePathUtil.appendPath(packDir, sb, File.separator);
                                sb.append(packName).append(".zip");
                                ExtractPackTask extractPackTask = new ExtractPackTask(sb.toString());
                                extractPackTask.execute();
                            } else {
                                actionButton.setClickable(true);
                                new File(packDir.getAbsolutePath(), packName);
                                actionButton.setText("Done");
                                shimmerLayout.stopShimmer();
                                // The reward ad is skipped only when premium is enabled, the tier
                                // is not free and "isPaidThemeShowFull" is false; for example a
                                // free-tier pack, or premium disabled, still shows the ad.
                                if (!(premiumManager.isPremiumEnabled() && !PremiumManager.isFreeTier(tier) &&
                                        !prefs.getBoolean("isPaidThemeShowFull", false))) {
                                    showRewardAd(TAppEmojiArtDetailActivity.this);
                                }
                            }
                        }

                        @SuppressLint("WrongConstant")
                        @Override
                        public void onError(DownloadError error) {
                            // Same reward-ad rule as onDownloadComplete, applied before the
                            // failure is handled.
                            if (!(premiumManager.isPremiumEnabled() && !PremiumManager.isFreeTier(tier) &&
                                    !prefs.getBoolean("isPaidThemeShowFull", false))) {
                                showRewardAd(TAppEmojiArtDetailActivity.this);
                            }

                            // With no pack folder the screen returns to its download state and
                            // shows a failure toast; if the folder exists, the pack is reported
                            // "Done" despite the error.
                            if (!new File(packDir.getAbsolutePath() + File.separator + packName).exists()) {
                                progressBar.setVisibility(View.GONE);
                                statusText.setVisibility(View.GONE);
                                shimmerLayout.stopShimmer();
                                actionButton.setVisibility(View.VISIBLE);
                                actionButton.setClickable(true);
                                actionButton.setText("Download Emoji Art");
                                Toast.makeText(TAppEmojiArtDetailActivity.this, "Download Fail,Retry Sometime Later", Toast.LENGTH_SHORT).show();
                            } else {
                                actionButton.setClickable(true);
                                actionButton.setText("Done");
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 26 gets an unspecified orientation; every other version is locked to portrait.
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.t_app_activity_art_detail);
        premiumManager = new PremiumManager(getApplicationContext());
        this.prefs = PrefsHelper.getPreferences(this.getApplicationContext());
        // One editor is kept for the activity and also used by showRewardAd and the native-ad
        // alternation.
        this.prefsEditor = prefs.edit();
        thumbnail = findViewById(R.id.thumbnail);
        actionButton = findViewById(R.id.actionButton);
        backButton = findViewById(R.id.backButton);
        shareButton = findViewById(R.id.shareButton);
        shareArea = (RelativeLayout) findViewById(R.id.shareArea);
        progressBar = findViewById(R.id.progressBar);
        statusText = findViewById(R.id.statusText);
        shimmerLayout = findViewById(R.id.shimmerLayout);
        premiumIcon = findViewById(R.id.premiumIcon);
        tierText = findViewById(R.id.tierText);
        premiumLayout = findViewById(R.id.premiumLayout);
        // The screen starts with the shimmer stopped and the button tappable; a download turns the
        // shimmer on later.
        shimmerLayout.stopShimmer();
        actionButton.setClickable(true);

        // An empty item list skips all setup and falls through to finish below.
        if (TAppEmojiArtOnlineActivity.visibleItems.size() > 0) {
            FrameLayout adContainerView = findViewById(R.id.adView);
            // "ArtNative" follows the same scheme as "ArtReward", with "ArtNativeAds" as the
            // alternation flag; any other value passes the container to
            // LayoutResetHelper.resetLayout instead of loading an ad.
            if (prefs.getString("ArtNative", "none")
                    .equals("admob")) {
                AdManager.getInstance(this)
                        .showAdmobNativeAd(this, adContainerView);
            } else if (prefs.getString("ArtNative", "none")
                    .equals("adx")) {
                AdManager.getInstance(this)
                        .showAdxNativeAd(this, adContainerView);
            } else if (prefs.getString("ArtNative", "none")
                    .equals("ad-adx")) {
                if (prefs.getBoolean("ArtNativeAds", true)) {
                    prefsEditor.putBoolean("ArtNativeAds", false);
                    AdManager.getInstance(this)
                            .showAdmobNativeAd(this, adContainerView);
                } else {
                    prefsEditor.putBoolean("ArtNativeAds", true);
                    AdManager.getInstance(this)
                            .showAdxNativeAd(this, adContainerView);
                }
                prefsEditor.commit();
                prefsEditor.apply();
            } else {
                LayoutResetHelper.resetLayout(adContainerView, 0, 8);
            }
            // Defaults to 0, the first item, when the extra is absent.
            position = getIntent().getIntExtra("position", 0);
            // An out-of-range position throws here and is swallowed, leaving tier at "FREE" and
            // packName null.
            try {
                tier = TAppEmojiArtOnlineActivity.visibleItems.get(position).type;
                packName = TAppEmojiArtOnlineActivity.visibleItems.get(position).name;
                StringBuilder sb = new StringBuilder();
                sb.append(KeyboardStorage.getEmojiArtPackPath())
                        .append("/" + packName);
                // The tier badge appears only when premium is enabled: free tiers show the tier in
                // upper case with a trailing space, others show a premium icon and "Premium ", and
                // a purchase hides the badge in every case.
                if (premiumManager.isPremiumEnabled()) {
                    premiumLayout.setVisibility(View.VISIBLE);
                    if (PremiumManager.isFreeTier(tier)) {
                        premiumIcon.setVisibility(View.GONE);
                        tierText.setText(tier.toUpperCase() + " ");
                    } else {
                        premiumIcon.setVisibility(View.VISIBLE);
                        tierText.setText("Premium ");
                    }
                } else {
                    premiumLayout.setVisibility(View.GONE);
                }
                if (premiumManager.isPurchased()) {
                    premiumLayout.setVisibility(View.GONE);
                }
                // The first button state depends only on whether the extracted pack folder exists.
                if (!new File(sb.toString()).exists()) {
                    actionButton.setText("Download Emoji Art");
                } else {
                    actionButton.setText("Delete");
                    actionButton.setBackground(getResources().getDrawable(R.drawable.t_app_deletedrawable));
                }
            } catch (Exception e) {
            }

            backButton.setOnClickListener(view -> finish());
            try {
                // Loads the pack preview with Glide, showing the empty-pack drawable until the
                // image arrives; failures are ignored.
                com.bumptech.glide.Glide.with(this).load(TAppEmojiArtOnlineActivity.visibleItems.get(position).imageUrl)
                        .placeholder(R.drawable.t_app_ic_empty_pack_img)
                        .into(thumbnail);
            } catch (Exception e) {
            }

            // Dispatches on the button's current text; without a network connection nothing
            // happens except a toast, including for "Delete".
            actionButton.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View view) {
                    if (app.helpers.AppUtils.isNetworkConnected(TAppEmojiArtDetailActivity.this)) {
                        // Disabling the button blocks repeat taps while this one is handled; the
                        // branches below turn it back on when they reach a final state.
                        actionButton.setClickable(false);
                        // "Done" only switches the button to its delete look; no file work is done
                        // here.
                        if (actionButton.getText().equals("Done")) {
                            try {
                                actionButton.setClickable(true);
                                actionButton.setText("Delete");
                                actionButton.setBackground(getResources().getDrawable(R.drawable.t_app_deletedrawable));
                            } catch (Exception e) {
                                finish();
                            }
                        } else {
                            // "Delete" removes the extracted pack folder, recursively when it is a
                            // directory, then resets the button to its download look and text.
                            if (actionButton.getText().equals("Delete")) {
                                StringBuilder sb = new StringBuilder();
                                sb.append(KeyboardStorage.getEmojiArtPackPath())
                                        .append("/" + packName);

                                TAppEmojiArtDetailActivity artDetailActivity = TAppEmojiArtDetailActivity.this;
                                File file = new File(sb.toString());
                                try {
                                    if (file.isDirectory()) {
                                        artDetailActivity.deleteRecursively(file);
                                    }
                                    file.delete();
                                    Toast.makeText(artDetailActivity, "Delete Successfully...", Toast.LENGTH_SHORT).show();
                                    actionButton.setText("Download Emoji Art");
                                    artDetailActivity.shimmerLayout.stopShimmer();
                                    actionButton.setBackground(artDetailActivity.getResources().getDrawable(R.drawable.t_app_downloaddrawable));
                                    actionButton.setClickable(true);
                                } catch (Exception e7) {
                                    e7.getMessage();
                                }
                            } else {
                                // Taps during extraction are ignored so a second download cannot
                                // start over the one being unpacked.
                                if (actionButton.getText().equals("Extracting...")) {
                                    return;
                                }
                                try {
                                    // Asks for WRITE_EXTERNAL_STORAGE with request code 0; all
                                    // work happens in onGranted, and onPermissionResult does
                                    // nothing.
                                    PermissionHelper.requestPermissions(0,
                                            TAppEmojiArtDetailActivity.this, new PermissionHelper.PermissionListener() {
                                                @Override
                                                public void onPermissionResult(boolean z) {
                                                }

                                                @Override
                                                public void onGranted() {
                                                    // The static context is assigned before the INSTANCE
                                                    // check reads network state.
                                                    ConnectivityChecker.appContext = getApplicationContext();
                                                    if (ConnectivityChecker.INSTANCE.isActiveNetworkConnected(getApplicationContext())) {

                                                        // A gated pack (premium enabled, non-free tier, not
                                                        // purchased) opens a dialog from the reward-video
                                                        // layout instead of downloading; every other case
                                                        // downloads straight away.
                                                        if (premiumManager.isPremiumEnabled() && !PremiumManager.isFreeTier(tier) && !premiumManager.isPurchased()) {
                                                            View inflate = View.inflate(getApplicationContext(), R.layout.t_app_dialog_rewardvideo, null);
                                                            CFAlertDialog.Builder cfAlertDialogBuilder = new CFAlertDialog.Builder(TAppEmojiArtDetailActivity.this);
                                                            cfAlertDialogBuilder.a.m = CFAlertDialog.CFAlertStyle.BOTTOM_SHEET;
                                                            cfAlertDialogBuilder.c(inflate);
                                                            cfAlertDialogBuilder.a.g = "Download EmojiArt Pack";
                                                            cfAlertDialogBuilder.a.f = "Watch Reward Video Or Subscribe Premium Version";
                                                            cfAlertDialogBuilder.a.r = false;
                                                            cfAlertDialogBuilder.addButton("Watch Video to Download", -1, Color.GREEN, CFAlertDialog.CFAlertActionStyle.POSITIVE,
                                                                    CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new EmojiDetailDialogListener(TAppEmojiArtDetailActivity.this, 0));
                                                            // The "Get Premium Version" button is added only
                                                            // when "isRemoveAdsOptionIsOn" is true, so the
                                                            // dialog has two or three buttons.
                                                            if (prefs.getBoolean("isRemoveAdsOptionIsOn", false)) {
                                                                cfAlertDialogBuilder.addButton("Get Premium Version", -1, Color.GREEN, CFAlertDialog.CFAlertActionStyle.NEGATIVE,
                                                                        CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new EmojiDetailDialogListener(TAppEmojiArtDetailActivity.this, 1));
                                                            }
                                                            cfAlertDialogBuilder.addButton("Cancel", -1, Color.RED, CFAlertDialog.CFAlertActionStyle.NEGATIVE,
                                                                    CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new SimpleDismissListener(0, TAppEmojiArtDetailActivity.this));
                                                            cfAlertDialogBuilder.b();

                                                            // Show the alert
                                                            cfAlertDialogBuilder.d();
                                                        } else {
                                                            downloadPack();
                                                        }
                                                    } else {
                                                        // Offline at grant time: the button is re-enabled so
                                                        // the user can try again.
                                                        actionButton.setClickable(true);
                                                        final Toast toast = Toast.makeText(getApplicationContext(), "Please Connect to Internet!", Toast.LENGTH_SHORT);
                                                        toast.show();
                                                    }
                                                }
                                            }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                                } catch (Exception e) {
                                    // If the permission request throws, a toast asks the user to
                                    // try again and the handler stops.
                                    final Toast toast = Toast.makeText(TAppEmojiArtDetailActivity.this,
                                            "Try Again", Toast.LENGTH_SHORT);
                                    toast.show();
                                    return;
                                }
                            }
                        }
                    } else {
                        actionButton.setClickable(true);
                        Toast.makeText(TAppEmojiArtDetailActivity.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Shares a snapshot of shareArea as a PNG together with the app's share text.
            shareButton.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View v) {
                    // The drawing is copied into a new bitmap before the cache is switched off
                    // again.
                    shareArea.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(shareArea.getDrawingCache());
                    shareArea.setDrawingCacheEnabled(false);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    String shareMessage = getString(R.string.t_app_share_text);
                    // Appends the app's store page address, built from getPackageName(), to the
                    // share text.
                    shareMessage = shareMessage + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "\n";
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);

                    TAppEmojiArtDetailActivity emojiArtDetailActivity = TAppEmojiArtDetailActivity.this;
                    Uri uri = null;
                    try {
                        // Writes into the app-specific external pictures directory under one fixed
                        // name, so each share overwrites the last image; PNG is lossless, so the
                        // quality value 90 has no effect.
                        File file = new File(
                                emojiArtDetailActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                                "Share_Image.png");

                        FileOutputStream out = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);

                        out.close();

                        // The authority is the package name plus ".externalfiles" and has to match
                        // a FileProvider declared for the app, otherwise getUriForFile throws.
                        uri = FileProvider.getUriForFile(emojiArtDetailActivity,
                                emojiArtDetailActivity.getApplicationContext().getPackageName() + ".externalfiles", file);
                    } catch (IOException e) {
                    }

                    // If writing the image failed with an IOException, uri is still null when it
                    // is attached here.
                    intent.putExtra(Intent.EXTRA_STREAM, uri);

                    intent.setType("image/*");
                    Intent starter = Intent.createChooser(intent, "Share via");
                    // The chooser is started with FLAG_ACTIVITY_NEW_TASK, replacing the flag set
                    // on the inner intent.
                    starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(starter);
                }
            });
            // Returning here keeps the activity open; only an empty item list reaches finish
            // below.
            return;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        try {
            if (this.downloadId != 0) {
                AdSessionHelper.cancelAll();
            }
        } catch (Exception e) {
        }
        finish();
    }

    /**
     * Unzips the downloaded pack off the main thread, then posts EmojiArtDownloadDoneRunnable to
     * run one second later.
     */
    public class ExtractPackTask extends AsyncTask<Void, Void, Void> {
        /**
         * Keeps a reference to the enclosing activity on the task.
         */
        public final TAppEmojiArtDetailActivity activity = TAppEmojiArtDetailActivity.this;
        public String zipName;

        public ExtractPackTask(String str) {
            this.zipName = str;
        }

        @SuppressLint("WrongConstant")
        @Override
        public Void doInBackground(Void[] voids) {
            String absolutePath = packDir.getAbsolutePath();
            // Extracts into packDir, the same directory that holds the zip.
            ZipUtils.unzip(this.zipName, absolutePath, "");
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            try {
                // onPostExecute runs on the main thread, so this Handler posts to the main looper
                // and the runnable starts 1000 ms later.
                new Handler().postDelayed(new EmojiArtDownloadDoneRunnable(this), 1000);
            } catch (Exception e) {
                // Runs only if posting the runnable throws: it applies the reward-ad rule, then
                // reports "Done" or a failure depending on whether the pack folder now exists.
                if (!(premiumManager.isPremiumEnabled() && !PremiumManager.isFreeTier(tier) &&
                        !prefs.getBoolean("isPaidThemeShowFull", false))) {
                    showRewardAd(TAppEmojiArtDetailActivity.this);
                }

                if (new File(packDir.getAbsolutePath() + File.separator + packName).exists()) {
                    actionButton.setClickable(true);
                    actionButton.setText("Done");
                } else {
                    actionButton.setText("Download Emoji Art");
                    shimmerLayout.stopShimmer();
                    Toast.makeText(TAppEmojiArtDetailActivity.this, "Download Fail,Retry Sometime Later", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Glide's onDestroy is called only when the activity is really finishing, not when it is
        // destroyed to be recreated.
        if (isFinishing()) {
            try {
                com.bumptech.glide.Glide.with(this).onDestroy();
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }
}
