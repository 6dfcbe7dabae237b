/*
 * Shows one online sticker pack, picked by index from TAppStickersOnlineActivity.visibleStickers,
 * with its preview, a native ad and one action button that downloads, extracts or deletes the pack
 * under the emoji pack directory. The button's label also serves as its state. "Download Sticker"
 * starts a permission check and then the download, progress callbacks switch the label to
 * "Extracting...", and ExtractTask unzips the archive and sets "Done". A tap on "Done" turns it
 * into "Delete", and deleting goes back to "Download Sticker". Fields set in onCreate and
 * downloadPack (position, pkgName, packType, imageDir) are read later by the download callbacks
 * and by ExtractTask, and rewarded ads follow download outcomes through showRewardAd.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.helpers.DismissClickListener;
import app.helpers.KeyboardStorage;
import app.helpers.StickerDetailClickListener;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.ads.AdManager;
import app.ads.ConnectivityChecker;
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
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.permission.PermissionHelper;
import zip.ZipUtils;

import picture.myphoto.keyboard.myphotokeyboard.main.TAppFontTextView;

public class TAppStickerDetailActivity extends BaseActivity {
    public TAppFontTextView actionButton;
    public TAppFontTextView shareButton;
    public RelativeLayout contentLayout;
    /**
     * Stays 0 until downloadTask.start returns an id; onBackPressed treats any nonzero value as a
     * started download and cancels pending work.
     */
    public int downloadId = 0;
    public ProgressBar progressBar;
    public TAppShimmerLayout shimmerLayout;
    public TAppFontTextView progressText;
    /**
     * Stays "FREE" until onCreate reads the sticker's type. For a non-free pack in paid mode,
     * ExtractTask parses this text as an integer price, so non-free types are expected to be
     * numeric.
     */
    public String packType = "FREE";
    public ImageView premiumIcon,imgView;
    public TextView typeLabel;
    public RelativeLayout premiumLayout;
    /**
     * Used both as the extracted folder name and as the zip file name (pkgName + ".zip") under
     * imageDir. It is null if onCreate could not read the sticker, and isInsidePackDir then
     * refuses both download and delete.
     */
    public String pkgName;
    public PremiumManager _billing;
    public SharedPreferences prefs;
    /**
     * A single editor shared by the ad-alternation flags in showRewardAd and onCreate.
     */
    public SharedPreferences.Editor prefsEditor;
    public MaterialRippleLayout btnBack;
    /**
     * Index into TAppStickersOnlineActivity.visibleStickers, taken from the "position" intent
     * extra and defaulting to 0.
     */
    public int position;
    /**
     * Assigned only in downloadPack. The download callbacks and ExtractTask build their paths from
     * it, so they depend on downloadPack having run first.
     */
    public File imageDir;

    // Picks the rewarded ad network from the "StickerReward" setting; "ad-adx" alternates between both
    public static void showRewardAd(TAppStickerDetailActivity mContext) {
        // The setting is read with default "none". Any value other than "admob", "adx" or "ad-adx"
        // shows no ad at all.
        if (mContext.prefs.getString("StickerReward", "none").equals("admob")) {
            AdManager.getInstance(mContext).showAdmobReward(mContext);
        } else if (mContext.prefs.getString("StickerReward", "none").equals("adx")) {
            AdManager.getInstance(mContext).showAdxReward(mContext);
        } else if (mContext.prefs.getString("StickerReward", "none").equals("ad-adx")) {
            // StickerRewardAds1 starts out true, so the first "ad-adx" call shows the admob ad and
            // stores false, and the next call shows adx and stores true. The flag is saved in
            // preferences, so the alternation carries over between sessions.
            if (mContext.prefs.getBoolean("StickerRewardAds1", true)) {
                mContext.prefsEditor.putBoolean("StickerRewardAds1", false);
                AdManager.getInstance(mContext).showAdmobReward(mContext);
            } else {
                mContext.prefsEditor.putBoolean("StickerRewardAds1", true);
                AdManager.getInstance(mContext).showAdxReward(mContext);
            }
            mContext.prefsEditor.commit();
            mContext.prefsEditor.apply();
        }
    }

    /**
     * Downloads the selected pack's zip to imageDir/pkgName.zip unless the extracted folder
     * already exists. The attached listeners drive the progress UI and hand the finished zip to
     * ExtractTask. Exceptions thrown while setting up the download are caught and ignored.
     */
    public void downloadPack() {
        imageDir = new File(KeyboardStorage.getEmojiPackPath() + "/");

        // mkdir creates only the last directory level, so the parent path from KeyboardStorage has
        // to exist already.
        if (!imageDir.exists()) {
            imageDir.mkdir();

        }

        try {
            // Returns before any file work when pkgName is null or resolves outside the pack
            // directory.
            if (!isInsidePackDir(pkgName)) {
                return;
            }

            if (!new File(pkgName + ".zip").exists() ) {
                // An existing folder named pkgName means the pack is already extracted, so no new
                // download starts.
                if (!new File(imageDir.getAbsolutePath() + File.separator + pkgName).exists()) {
                        // The source URL comes from the visible sticker at position, and the
                        // target file is imageDir + "/" + pkgName + ".zip".
                        DownloadRequest downloadRequest = new DownloadRequest(TAppStickersOnlineActivity.visibleStickers.get(position).downloadUrl, imageDir.getAbsolutePath(), pkgName + ".zip");
                        DownloadTask downloadTask = new DownloadTask(downloadRequest);
                        // The start, pause and cancel listeners do nothing; only progress,
                        // completion and error change the screen.
                        downloadTask.onStartOrResumeListener = new OnStartListener() {
                            @Override
                            public void onStartOrResume() {
                            }
                        };
                        downloadTask.onPauseListener = new OnPauseListener() {
                            @Override
                            public void onPause() {
                            }
                        };
                        downloadTask.onCancelListener = new OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        };
                        downloadTask.onProgressListener = new OnProgressListener() {
                            @Override
                            @SuppressLint("WrongConstant")
                            public void onProgress(Progress progress) {
                                // Once the extracted folder exists, a progress tick only marks the
                                // button as done.
                                if (!new File(imageDir.getAbsolutePath() + File.separator + pkgName).exists()) {
                                    int progressPrecentage;
                                    // The first tick swaps the button for the progress bar,
                                    // percentage text and shimmer. Later ticks skip this block
                                    // because the bar is already visible.
                                    if (progressBar.getVisibility() == View.GONE) {
                                        progressBar.setVisibility(View.VISIBLE);
                                        progressText.setVisibility(View.VISIBLE);
                                        shimmerLayout.startShimmer();
                                        actionButton.setVisibility(View.GONE);
                                    }

                                    // Both byte counts are cast to int before the float division.
                                    // For example, 512 of 2048 bytes gives 512 * 100 / 2048 = 25,
                                    // and the fraction is truncated.
                                    progressPrecentage = (int) ((((float) ((int) progress.currentBytes)) * 100.0F) / ((float) ((int) progress.totalBytes)));
                                    progressBar.setProgress(progressPrecentage);
                                    // At 100 percent the label becomes "Extracting...", which the
                                    // click handler ignores until ExtractTask replaces it.
                                    if (progressPrecentage == 100) {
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
                        // The id returned by start is kept so that onBackPressed can tell a
                        // download was begun.
                        downloadId = downloadTask.start(new OnDownloadListener() {
                            @Override
                            @SuppressLint("WrongConstant")
                            public void onDownloadComplete() {
                                // Normal case: unzipping runs off the main thread in ExtractTask,
                                // which later sets the label to "Done".
                                if (!new File(imageDir.getAbsolutePath() + File.separator + pkgName).exists()) {
                                    actionButton.setText("Extracting...");
                                    progressBar.setVisibility(View.GONE);
                                    progressText.setVisibility(View.GONE);
                                    actionButton.setVisibility(View.VISIBLE);
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(imageDir);
                                    sb.append(File.separator);
                                    sb.append(pkgName);
                                    // This path is the same zip file the DownloadRequest wrote
                                    // into imageDir.
                                    new ExtractTask(sb.append(".zip").toString()).execute(new Void[0]);


                                } else {
                                    // If the folder already exists on completion, the button is
                                    // marked done and the reward-ad rule below still runs.
                                    actionButton.setClickable(true);
                                    imageDir.getAbsolutePath();
                                    actionButton.setText("Done");
                                    shimmerLayout.stopShimmer();

                                    // Effective rule, also used in onError and ExtractTask. With
                                    // paid mode on, an ad is shown for a free pack, or for a paid
                                    // pack when isPaidThemeShowFull is true. With paid mode off,
                                    // an ad is always shown. Both inner branches make the same
                                    // call.
                                    if(_billing.isPaidModeEnabled()) {
                                        if (PremiumManager.isFree(packType) || (!PremiumManager.isFree(packType) && prefs.getBoolean("isPaidThemeShowFull", false))) {
                                            if (PremiumManager.isFree(packType)) {
                                                showRewardAd(TAppStickerDetailActivity.this);
                                            } else {
                                                showRewardAd(TAppStickerDetailActivity.this);
                                            }
                                        }
                                    }else{
                                        if(_billing.isPaidModeEnabled()){

                                        }else {
                                            showRewardAd(TAppStickerDetailActivity.this);
                                        }
                                    }
                                }
                            }

                            @Override
                            @SuppressLint("WrongConstant")
                            public void onError(DownloadError downloadError) {

                                // On error, the same reward-ad rule runs before the button state
                                // is restored.
                                if(_billing.isPaidModeEnabled()) {
                                    if (PremiumManager.isFree(packType) || (!PremiumManager.isFree(packType) && prefs.getBoolean("isPaidThemeShowFull", false))) {
                                        if (PremiumManager.isFree(packType)) {
                                            showRewardAd(TAppStickerDetailActivity.this);
                                        } else {
                                            showRewardAd(TAppStickerDetailActivity.this);
                                        }
                                    }
                                }else{
                                    if(_billing.isPaidModeEnabled()){

                                    }else {
                                        showRewardAd(TAppStickerDetailActivity.this);
                                    }
                                }
                                StringBuilder sb = new StringBuilder();
                                sb.append(imageDir.getAbsolutePath());
                                sb.append(File.separator);
                                sb.append(pkgName);
                                // With no extracted folder, the button goes back to "Download
                                // Sticker" and becomes clickable so the user can retry. Otherwise
                                // the pack is already present and the button shows "Done".
                                if (!new File(sb.toString()).exists()) {
                                    actionButton.setText("Download Sticker");
                                    progressBar.setVisibility(View.GONE);
                                    progressText.setVisibility(View.GONE);
                                    shimmerLayout.stopShimmer();
                                    actionButton.setVisibility(View.VISIBLE);
                                    actionButton.setClickable(true);
                                    Toast.makeText(TAppStickerDetailActivity.this, "Download Fail,Retry Sometime Later", Toast.LENGTH_SHORT).show();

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is left unspecified only on API level 26 (Build.VERSION_CODES.O); every
        // other level is locked to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_tapp_sticker_detail_layout);
        // Billing and preferences are created here, before any listener or showRewardAd call reads
        // them.
        _billing = new PremiumManager(getApplicationContext());
        prefs = PrefsHelper.getPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        imgView = findViewById(R.id.stickerView);
        actionButton = findViewById(R.id.btnInstall);
        btnBack = findViewById(R.id.btnBack);
        shareButton = findViewById(R.id.btnShare);
        contentLayout = findViewById(R.id.contentLayout);
        progressBar = findViewById(R.id.loadingProgress);
        progressText = findViewById(R.id.progressPercentage);
        shimmerLayout = findViewById(R.id.shimmer_view_container);
        premiumIcon = findViewById(R.id.premiumIcon);
        typeLabel = findViewById(R.id.typeLabel);
        premiumLayout = findViewById(R.id.premiumLayout);
        shimmerLayout.stopShimmer();

        actionButton.setClickable(true);

        // With an empty list the activity finishes at once, because everything below indexes into
        // visibleStickers.
        if (TAppStickersOnlineActivity.visibleStickers.size() > 0) {
            FrameLayout nativeView = (FrameLayout) findViewById(R.id.native_admob);

            // Native ad network from the "StickerNative" setting; "ad-adx" alternates between both
            if (prefs.getString("StickerNative", "none").equals("admob")) {
                AdManager.getInstance(TAppStickerDetailActivity.this).loadAdmobNative(TAppStickerDetailActivity.this, nativeView);
            } else if (prefs.getString("StickerNative", "none").equals("adx")) {
                AdManager.getInstance(TAppStickerDetailActivity.this).loadAdxNative(TAppStickerDetailActivity.this, nativeView);
            } else if (prefs.getString("StickerNative", "none").equals("ad-adx")) {
                // Same alternation as showRewardAd, but using its own saved flag,
                // StickerNativeAds.
                if (prefs.getBoolean("StickerNativeAds", true)) {
                    prefsEditor.putBoolean("StickerNativeAds", false);
                    AdManager.getInstance(TAppStickerDetailActivity.this).loadAdmobNative(TAppStickerDetailActivity.this, nativeView);
                } else {
                    prefsEditor.putBoolean("StickerNativeAds", true);
                    AdManager.getInstance(TAppStickerDetailActivity.this).loadAdxNative(TAppStickerDetailActivity.this, nativeView);
                }
                prefsEditor.commit();
                prefsEditor.apply();
            } else {
                // Any other setting, including the "none" default, passes nativeView to
                // LayoutResetHelper.resetLayout instead of loading an ad.
                LayoutResetHelper.resetLayout(nativeView, 0, 8);
            }

            // An out-of-range position throws inside the try below. packType then stays "FREE",
            // pkgName stays null, and download and delete are both refused by isInsidePackDir.
            position = getIntent().getIntExtra("position", 0);
            try {
                packType = TAppStickersOnlineActivity.visibleStickers.get(position).type;
                pkgName = TAppStickersOnlineActivity.visibleStickers.get(position).name;
                String _path = KeyboardStorage.getEmojiPackPath()+"/"+pkgName;
                // The badge appears only in paid mode. A free pack shows its type uppercased with
                // a trailing space, for example "FREE ", and any other pack shows "Premium " with
                // the premium icon.
                if(_billing.isPaidModeEnabled()){
                    premiumLayout.setVisibility(View.VISIBLE);
                    if(PremiumManager.isFree(packType)){
                        premiumIcon.setVisibility(View.GONE);
                        typeLabel.setText(packType.toUpperCase()+" ");
                    }else{
                        premiumIcon.setVisibility(View.VISIBLE);
                        typeLabel.setText("Premium ");
                    }
                }else {
                    premiumLayout.setVisibility(View.GONE);
                }

                // Premium users never see the badge, overriding the choice made just above.
                if(_billing.isPremiumUser()){
                    premiumLayout.setVisibility(View.GONE);
                }

                // The initial label depends only on whether the extracted folder already exists on
                // disk.
                if (!new File(_path).exists()) {
                    actionButton.setText("Download Sticker");
                } else {
                    actionButton.setText("Delete");
                    actionButton.setBackground(getResources().getDrawable(R.drawable.ic_delete));
                }
            } catch (Exception e) {

            }

            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });


            try {
                ((RequestBuilder) Glide.with(TAppStickerDetailActivity.this).load(TAppStickersOnlineActivity.visibleStickers.get(position).previewUrl).placeholder(R.drawable.img_download_banner)).into(imgView);
            } catch (Exception e) {

            }


            actionButton.setOnClickListener(new View.OnClickListener() {

                @Override
                @SuppressLint("WrongConstant")
                public void onClick(View view) {
                    // Every tap requires a network connection, even "Done" and "Delete". When
                    // offline, the button is made clickable again and a toast is shown.
                    if (app.helpers.AppUtils.isNetworkConnected(TAppStickerDetailActivity.this)) {
                        // Disabled to block repeated taps while a branch runs. The branches
                        // re-enable it when they end in an idle state.
                        actionButton.setClickable(false);

                        // "Done" only relabels the button as "Delete" with the delete background;
                        // no files are touched here.
                        if (actionButton.getText().equals("Done")) {
                            try {
                                actionButton.setClickable(true);
                                actionButton.setText("Delete");
                                actionButton.setBackground(getResources().getDrawable(R.drawable.ic_delete));
                            } catch(Exception e){
                                finish();
                            }
                            return;

                        } else if (actionButton.getText().equals("Delete")) {
                            // Deletion is refused when pkgName fails the pack-directory check, and
                            // the button becomes clickable again.
                            if (!isInsidePackDir(pkgName)) {
                                actionButton.setClickable(true);
                                return;
                            }
                            File packFile = new File(KeyboardStorage.getEmojiPackPath()+"/"+pkgName);
                            try {
                                // deleteRecursive removes a folder's children before the folder
                                // itself.
                                if (packFile.isDirectory()) {
                                    deleteRecursive(packFile);
                                }
                                packFile.delete();
                                Toast.makeText(TAppStickerDetailActivity.this, "Delete Successfull..", Toast.LENGTH_SHORT).show();
                                actionButton.setText("Download Sticker");
                                shimmerLayout.stopShimmer();
                                actionButton.setBackground(getResources().getDrawable(R.drawable.ic_download_new));
                                actionButton.setClickable(true);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                            return;
                        }
                        else if(actionButton.getText().equals("Extracting...")){
                            return;
                        }

                        try {
                            // Request code 0 for WRITE_EXTERNAL_STORAGE. The download continues
                            // only from onGranted.
                            PermissionHelper.requestPermissions(0, TAppStickerDetailActivity.this, new PermissionHelper.PermissionListener() {
                                @Override
                                public void onPermissionResult(boolean isAllGranted) {
                                }

                                @Override
                                public void onGranted() {
                                    // The checker's context is assigned before its network check
                                    // is called. Connectivity is checked again here because the
                                    // grant can arrive after the earlier check.
                                    ConnectivityChecker.appContext = getApplicationContext();
                                    if (ConnectivityChecker.INSTANCE.isActiveNetworkConnected(getApplicationContext())) {
                                        if(_billing.isPaidModeEnabled()) {
                                            // Free packs, and any pack for a premium user,
                                            // download directly. Otherwise a bottom-sheet dialog
                                            // is shown, whose listeners receive 0 for the video
                                            // button and 1 for the premium button.
                                            if (PremiumManager.isFree(packType) || _billing.isPremiumUser()) {
                                                downloadPack();
                                            } else {
                                                // Paid pack: offer a rewarded video or the premium version
                                                View v = View.inflate(getApplicationContext(), R.layout.dialog_rewards_ad, null);
                                                CFAlertDialog.Builder alertBuilder = new CFAlertDialog.Builder(TAppStickerDetailActivity.this);
                                                alertBuilder.a.m = CFAlertDialog.CFAlertStyle.BOTTOM_SHEET;
                                                alertBuilder.c(v);
                                                CFAlertDialog.d_2 dialogParams = alertBuilder.a;
                                                dialogParams.g = "Download Sticker Pack";
                                                dialogParams.f = "Watch Reward Video Or Subscribe Premium Version";
                                                dialogParams.r = false;
                                                alertBuilder.addButton("Watch Video to Download", Color.WHITE, Color.GREEN, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new StickerDetailClickListener(TAppStickerDetailActivity.this, 0));
                                                // The premium-version button is added only when the
                                                // isRemoveAdsOptionIsOn preference is true.
                                                if (prefs.getBoolean("isRemoveAdsOptionIsOn", false)) {
                                                    alertBuilder.addButton("Get Premium Version", Color.WHITE, Color.GREEN, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new StickerDetailClickListener(TAppStickerDetailActivity.this, 1));
                                                }
                                                alertBuilder.addButton("Cancel", Color.WHITE, Color.RED, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, DismissClickListener.INSTANCE);
                                                alertBuilder.b();
                                                alertBuilder.d();
                                                // The dialog itself starts no download, so the
                                                // button is re-enabled for the next tap.
                                                actionButton.setClickable(true);

                                            }
                                        }else{
                                            // With paid mode off, every pack downloads without the
                                            // reward dialog.
                                            downloadPack();
                                        }
                                    } else {
                                        actionButton.setClickable(true);
                                        Toast.makeText(getApplicationContext(), "Please Connect to Internet!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});

                            return;
                        } catch (Exception e) {
                            // Only an exception thrown while requesting the permission reaches
                            // this toast.
                            Toast.makeText(TAppStickerDetailActivity.this, "Try Again", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    actionButton.setClickable(true);
                    Toast.makeText(TAppStickerDetailActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });


            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("WrongConstant")
                public void onClick(View view) {
                    // The drawing cache is enabled just long enough to copy a bitmap of
                    // contentLayout, then turned off again.
                    contentLayout.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(contentLayout.getDrawingCache());
                    contentLayout.setDrawingCacheEnabled(false);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    StringBuilder stringBuilder = new StringBuilder();
                    // The share text is the share_msg string followed by a store listing line
                    // built from getPackageName().
                    stringBuilder.append(getString(R.string.share_msg));
                    stringBuilder.append("\nhttps://play.google.com/store/apps/details?id=");
                    stringBuilder.append(getPackageName());
                    stringBuilder.append("\n");
                    shareIntent.putExtra("android.intent.extra.TEXT", stringBuilder.toString());

                    Activity activity = TAppStickerDetailActivity.this;

                    Uri bmpUri = null;

                    String filename = "Share_Image.png";
                    // Written to the app's external Pictures directory under a fixed name, so each
                    // share overwrites the previous image. PNG is lossless, so the quality value
                    // 90 has no effect.
                    File dest= new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), filename);
                    try {
                        FileOutputStream out = new FileOutputStream(dest);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                        out.close();
                        // The authority is the package name plus ".externalfiles", which must
                        // match a FileProvider declared for the app.
                        bmpUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName()+".externalfiles", dest);
                    } catch (IOException ignored) {
                    }

                    // If writing the file threw an IOException, bmpUri is still null here and the
                    // share goes ahead with the text only.
                    shareIntent.putExtra("android.intent.extra.STREAM", bmpUri);
                    shareIntent.setType("image/*");
                    // The chooser intent replaces shareIntent, and setFlags gives it NEW_TASK in
                    // place of any earlier flags.
                    shareIntent = Intent.createChooser(shareIntent, "Share via");
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(shareIntent);
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. With base
     * packs, the name "cats" becomes packs/cats and passes, while "../other" becomes a sibling of
     * packs and fails. The check requires a separator after the base, so the base folder itself
     * also fails. Null names and IOException both return false.
     */
    private boolean isInsidePackDir(String name) {
        if (name == null) {
            return false;
        }
        try {
            File base = new File(KeyboardStorage.getEmojiPackPath()).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Depth-first: children are deleted before their parent, because a directory can only be
     * removed once it is empty.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }

        fileOrDirectory.delete();

    }


    @Override
    public void onBackPressed() {
        try {
            // Pending work is cancelled only when a download id was recorded. Exceptions are
            // ignored so that finish always runs.
            if (this.downloadId != 0) {
                AdSessionHelper.cancelAll();
            }
        } catch (Exception e) {
        }

        finish();
    }

        @Override
        public void onDestroy() {
            // Glide's onDestroy is called only when the activity is really finishing, not when it
            // is destroyed for a configuration change.
            if (isFinishing()) {
                try {
                    Glide.with(TAppStickerDetailActivity.this).onDestroy();
                } catch (Exception e) {

                }
            }
            super.onDestroy();
        }

    /**
     * Unzips on a background thread, then on the main thread deletes the zip, marks the pack done,
     * charges for a paid pack and shows the reward ad. As an inner class it reads imageDir,
     * pkgName, packType and _billing from the activity at run time.
     */
    public class ExtractTask extends AsyncTask<Void, String, Void> {
        public String zipPath;

        public ExtractTask(String zipPath) {
            this.zipPath = zipPath;
        }

        @Override
        protected Void doInBackground(Void... args) {
            // Extracts into imageDir itself, so the archive's contents determine the folder that
            // the existence checks look for.
            ZipUtils.unzip(this.zipPath, imageDir.getAbsolutePath(), "");
            return null;
        }

        @Override
        protected void onPostExecute(Void value) {
            super.onPostExecute(value);
            try {
                // The zip is removed after extraction; the pack then exists only as its extracted
                // folder.
                new File(imageDir.getAbsolutePath() + File.separator + pkgName + ".zip").delete();

                Toast.makeText(TAppStickerDetailActivity.this, "Pack " + pkgName + " Downloaded..", Toast.LENGTH_LONG).show();
                actionButton.setClickable(true);
                actionButton.setText("Done");
                shimmerLayout.stopShimmer();

                if (_billing.isPaidModeEnabled()) {
                    if (!PremiumManager.isFree(packType)) {
                        // packType is parsed as the price, so "50" deducts 50. A non-numeric type
                        // throws here, control moves to the catch block, and the label set above
                        // is replaced with "Download Sticker".
                        _billing.deductPrice(Integer.parseInt(packType));
                    }
                }

                if(_billing.isPaidModeEnabled()) {
                    if (PremiumManager.isFree(packType) || (!PremiumManager.isFree(packType) && prefs.getBoolean("isPaidThemeShowFull", false))) {
                        if (PremiumManager.isFree(packType)) {
                            showRewardAd(TAppStickerDetailActivity.this);
                        } else {
                            showRewardAd(TAppStickerDetailActivity.this);
                        }
                    }
                }else{
                    if(_billing.isPaidModeEnabled()){

                    }else {
                        showRewardAd(TAppStickerDetailActivity.this);
                    }
                }

            } catch (Exception e) {
                // Failure path: the reward-ad rule runs, the label goes back to "Download Sticker"
                // and a failure toast is shown.
                try {

                    if(_billing.isPaidModeEnabled()) {
                        if (PremiumManager.isFree(packType) || (!PremiumManager.isFree(packType) && prefs.getBoolean("isPaidThemeShowFull", false))) {
                            if (PremiumManager.isFree(packType)) {
                                showRewardAd(TAppStickerDetailActivity.this);
                            } else {
                                showRewardAd(TAppStickerDetailActivity.this);
                            }
                        }
                    }else{
                        if(_billing.isPaidModeEnabled()){

                        }else {
                            showRewardAd(TAppStickerDetailActivity.this);
                        }
                    }

                    actionButton.setText("Download Sticker");
                    shimmerLayout.stopShimmer();
                    Toast.makeText(TAppStickerDetailActivity.this, "Download Fail,Retry Sometime Later", Toast.LENGTH_LONG).show();

                } catch (Exception e2){
                    // Reached only if the failure path itself throws. In that case the presence of
                    // the extracted folder decides between a retry label and "Done".
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(imageDir.getAbsolutePath());
                    sb2.append(File.separator);
                    sb2.append(pkgName);


                    if(_billing.isPaidModeEnabled()) {
                        if (PremiumManager.isFree(packType) || (!PremiumManager.isFree(packType) && prefs.getBoolean("isPaidThemeShowFull", false))) {
                            if (PremiumManager.isFree(packType)) {
                                showRewardAd(TAppStickerDetailActivity.this);
                            } else {
                                showRewardAd(TAppStickerDetailActivity.this);
                            }
                        }
                    }else{
                        if(_billing.isPaidModeEnabled()){

                        }else {
                            showRewardAd(TAppStickerDetailActivity.this);
                        }
                    }

                    if (!new File(sb2.toString()).exists()) {
                        actionButton.setText("Download Sticker");
                        shimmerLayout.stopShimmer();
                        Toast.makeText(TAppStickerDetailActivity.this, "Download Fail,Retry Sometime Later", Toast.LENGTH_LONG).show();

                    } else {
                        actionButton.setClickable(true);
                        actionButton.setText("Done");
                    }
                }
            }
        }
    }

}
