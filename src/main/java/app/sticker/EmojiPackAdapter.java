/*
 * Shows emoji packs as grid rows, where an entry named "Ads" becomes a native ad slot, and
 * downloads, extracts and applies packs. Click listeners made in onBindViewHolder and
 * showDownloadDialog get this adapter, the row position and its view holder. downloadOrApply
 * either applies a pack whose folder already exists under packDir or starts a download job whose
 * callbacks share that holder. The inner DownloadTask unzips the archive, may show a full-screen
 * ad and ends in applyEmojiPack. applyEmojiPack stores the choice in preferences, drops the cached
 * emoji strips and rebinds every row.
 */
package app.sticker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.dinuscxj.progressbar.CircleProgressBar;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Random;

import app.ads.AdManager;
import app.animation.LayoutResetHelper;
import app.diy.theme.DismissListener;
import app.diy.theme.PreferenceHelper;
import downloader.DownloadRequest;
import app.helpers.KeyboardStorage;
import model.EmojiPack;
import premium.PremiumManager;
import app.helpers.PrefsHelper;
import app.themes.list.ThemeDialogClickListener;
import zip.ZipUtils;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.emoji.ios.TAppEIosEmoji;

public class EmojiPackAdapter extends RecyclerView.Adapter {
    /**
     * Context for Glide loads, toasts, dialogs, ads and preference writes.
     */
    public Activity activity;
    /**
     * Indexed by adapter position; the listeners and DownloadTask look packs up by the index they
     * captured, so the list must not be reordered while a download for one of its rows is running.
     */
    public ArrayList<EmojiPack> packs;
    /**
     * Holds the ad settings, the alternation flags and the "whichemoji" key that decides which row
     * shows the selected mark.
     */
    public SharedPreferences prefs;
    /**
     * One editor shared by onBindViewHolder and showFullAd, which both write alternation flags
     * through it.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * Decides the price label, whether a paid pack is unlocked after download, and which users see
     * a full-screen ad.
     */
    public PremiumManager premiumChecker;
    /**
     * Root for both the downloaded zip and its extracted contents; a pack counts as installed when
     * packDir/folderName exists.
     */
    public File packDir;
    public long lastUpdate = 0;
    /**
     * One entry is picked at random on each bind and used as both the placeholder and the error
     * image for the thumbnail.
     */
    public int[] placeholderIds = new int[]{2131231627, 2131231628, 2131231629, 2131231630};
    /**
     * Fallback for "whichemoji" when nothing is stored, so a pack whose sheetName equals this
     * value shows as selected by default.
     */
    public String defaultEmojiName = "emoji_g_sheet_";
    public EmojiPackAdapter(Activity activity, ArrayList<EmojiPack> packs) {
        this.downloading = false;
        this.activity = activity;
        this.packs = packs;
        this.premiumChecker = new PremiumManager(activity);
        this.prefs = PrefsHelper.getPrefs(activity);
        this.prefsEditor = prefs.edit();
        // Must run before KeyboardStorage.preferences is read on the next line.
        KeyboardStorage.initPreferences();
        // The "Temoji_file_path" setting wins; KeyboardStorage.stickerPackPath is used only when
        // it is not set.
        String emojiPath = KeyboardStorage.preferences.getString("Temoji_file_path", KeyboardStorage.stickerPackPath);
        packDir = new File(emojiPath + "/");

        // mkdir creates only the last path level, so the parent directory must already exist for
        // this to succeed.
        if (!packDir.exists()) {
            packDir.mkdir();
        }
    }

    @Override
    public int getItemCount() {
        // Ad slots count as rows, since they are ordinary entries in packs.
        return packs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout; pack rows and ad rows differ only in the visibility set
        // during binding.
        return new PackViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(2131624282, parent, false));
    }

    /**
     * Carries both the pack card and the ad container, so any recycled holder can serve either
     * kind of row.
     */
    public class PackViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout packContainer, premiumContainer, progressContainer;
        public FrameLayout adContainer;
        public ImageView thumbnail, premiumBadge, selectedIcon;
        public TextView nameText;
        public CircleProgressBar progressBar;

        public PackViewHolder(View v) {
            super(v);
            this.thumbnail = v.findViewById(R.id.thumbnail);
            this.packContainer = v.findViewById(R.id.packContainer);
            this.nameText = v.findViewById(R.id.nameText);
            this.premiumBadge = v.findViewById(R.id.premiumBadge);
            this.selectedIcon = v.findViewById(R.id.selectedIcon);
            this.premiumContainer = v.findViewById(R.id.premiumContainer);
            this.adContainer = v.findViewById(R.id.adContainer);
            this.progressContainer = v.findViewById(R.id.progressContainer);
            this.progressBar = v.findViewById(R.id.progressBar);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        PackViewHolder viewHolder = (PackViewHolder) holder;
        // Both branches set the visibility of both containers, because a recycled holder may last
        // have shown the other kind of row.
        if (!packs.get(position).name.equals("Ads")) {
            viewHolder.packContainer.setVisibility(View.VISIBLE);
            viewHolder.adContainer.setVisibility(View.GONE);

            if (new File(KeyboardStorage.getEmojiPackPath() + "/"
                    + packs.get(position).name).exists()) {
                packs.remove(packs.get(position).name);
            }

            // The placeholder is drawn again on every bind, so the same row can show a different
            // one after scrolling.
            int randomNum = new Random().nextInt(placeholderIds.length);
            Glide.with(activity).load(packs.get(position).thumbnailUrl).placeholder(placeholderIds[randomNum]).error(placeholderIds[randomNum]).into(viewHolder.thumbnail);
            // Premium users see a price label: a free pack shows its price in upper case with no
            // badge, and any other pack shows "Premium" with the badge.
            if (premiumChecker.isPremiumUser()) {
                viewHolder.premiumContainer.setVisibility(View.VISIBLE);

                if (premiumChecker.isFreePack(packs.get(position).price)) {
                    viewHolder.premiumBadge.setVisibility(View.GONE);
                    viewHolder.nameText.setText(packs.get(position).price.toUpperCase() + " ");
                } else {
                    viewHolder.premiumBadge.setVisibility(View.VISIBLE);
                    viewHolder.nameText.setText("Premium ");
                }

            } else {
                viewHolder.premiumContainer.setVisibility(View.GONE);
            }
            // Runs after the premium check, so an ad-free user never sees the price label, even a
            // premium one.
            if (premiumChecker.isAdFree()) {
                viewHolder.premiumContainer.setVisibility(View.GONE);
            }

            // Reset on each bind so a recycled holder does not carry another row's download
            // overlay.
            viewHolder.progressContainer.setVisibility(View.GONE);

            // applyEmojiPack writes this key and then rebinds all rows, which moves the mark to
            // the applied pack.
            if (prefs.getString("whichemoji", defaultEmojiName).equals(packs.get(position).sheetName)) {
                viewHolder.selectedIcon.setVisibility(View.VISIBLE);

            } else {
                viewHolder.selectedIcon.setVisibility(View.GONE);

            }

            // The thumbnail and the card get different listeners; both capture the position and
            // holder of this bind.
            viewHolder.thumbnail.setOnClickListener(new ThemeDownloadClickListener(this, position, viewHolder));
            viewHolder.packContainer.setOnClickListener(new ThemeRetryClickListener(this, position, viewHolder));
        } else {
            viewHolder.packContainer.setVisibility(View.GONE);
            viewHolder.adContainer.setVisibility(View.VISIBLE);

            final FrameLayout inHouseContainer = viewHolder.adContainer;
            // "admob" and "adx" always use one loader; "ad-adx" alternates; any other value,
            // including the default "none", loads nothing into the slot.
            if (prefs.getString("EmojiActNative", "none").equals("admob")) {
                AdManager.getInstance(activity).loadAdmobNative(activity, inHouseContainer, false);
            } else if (prefs.getString("EmojiActNative", "none").equals("adx")) {
                AdManager.getInstance(activity).loadAdxNative(activity, inHouseContainer, false);
            } else if (prefs.getString("EmojiActNative", "none").equals("ad-adx")) {
                // The flag is one preference for all ad rows: with the default true, the first
                // bind loads the first loader and stores false, the next loads the second and
                // stores true, and so on.
                if (prefs.getBoolean("EmojiActNativeAds", true)) {
                    prefsEditor.putBoolean("EmojiActNativeAds", false);
                    AdManager.getInstance(activity).loadAdmobNative(activity, inHouseContainer, false);
                } else {
                    prefsEditor.putBoolean("EmojiActNativeAds", true);
                    AdManager.getInstance(activity).loadAdxNative(activity, inHouseContainer, false);
                }
                prefsEditor.commit();
                prefsEditor.apply();
            } else {
                LayoutResetHelper.resetLayout(inHouseContainer, 0, 8);
            }
        }

    }

    /**
     * Builds a bottom-sheet dialog with two or three actions: watch a video
     * (ConfirmDownloadClickListener, given this row's position and holder), get premium only when
     * "isRemoveAdsOptionIsOn" is true, and cancel.
     */
    public static void showDownloadDialog(EmojiPackAdapter emojiPackAdapter, int position, PackViewHolder viewHolder) {
        View dialogView = View.inflate(emojiPackAdapter.activity, 2131624233, null);
        CFAlertDialog.b_2 builder1 = new CFAlertDialog.b_2(emojiPackAdapter.activity);
        builder1.a.m = CFAlertDialog.CFAlertStyle.BOTTOM_SHEET;
        builder1.c(dialogView);
        builder1.a.g = "Download Emoji Pack";
        builder1.a.f = "Watch Reward Video Or Subscribe Premium Version";
        builder1.a.r = false;
        builder1.a("Watch Video to Download", Color.WHITE, Color.GREEN, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new ConfirmDownloadClickListener(emojiPackAdapter, position, viewHolder));
        if (emojiPackAdapter.prefs.getBoolean("isRemoveAdsOptionIsOn", false)) {
            builder1.a("Get Premium Version", Color.WHITE, Color.GREEN, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new ThemeDialogClickListener(emojiPackAdapter));
        }
        builder1.a("Cancel", Color.WHITE, Color.RED, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, DismissListener.DISMISS_FALLBACK);
        builder1.b();
        builder1.d();
    }

    /**
     * Example: packDir "/data/packs" and folderName "hearts" give the pack folder
     * "/data/packs/hearts" and the archive "/data/packs/hearts.zip"; if the folder exists the pack
     * is applied at once with no download.
     */
    public static void downloadOrApply(EmojiPackAdapter emojiPackAdapter, int position, PackViewHolder viewHolder) {
        StringBuilder emojiPath = new StringBuilder();
        emojiPath.append(emojiPackAdapter.packDir.getAbsolutePath());
        emojiPath.append(File.separator);
        emojiPath.append(emojiPackAdapter.packs.get(position).folderName);
        String url = emojiPackAdapter.packs.get(position).downloadUrl;

        String filePath = emojiPackAdapter.packDir.getAbsolutePath();
        String fileName = emojiPackAdapter.packs.get(position).folderName + ".zip";
        File emojiFolder = new File(emojiPath.toString());
        if (!emojiFolder.exists()) {
            // Stays true until DownloadTask.onPostExecute finishes, whether it succeeds or fails.
            emojiPackAdapter.downloading = true;
            viewHolder.progressContainer.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setProgress(0);
            // The overlay takes the thumbnail's current size, for example 200 by 200 pixels;
            // before the thumbnail is laid out both values are 0.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewHolder.thumbnail.getWidth(), viewHolder.thumbnail.getHeight());
            viewHolder.progressContainer.setLayoutParams(layoutParams);

            // Saved as folderName.zip in packDir, which is the exact path DownloadTask later
            // extracts and deletes.
            DownloadRequest downloadRequest = new DownloadRequest(url, filePath, fileName);
            downloader.DownloadTask downloadJob = new downloader.DownloadTask(downloadRequest);
            downloadJob.onStartOrResumeListener = new NoOpStartListener(emojiPackAdapter);
            downloadJob.onPauseListener = new NoOpPauseListener(emojiPackAdapter);
            downloadJob.onCancelListener = new NoOpCancelListener(emojiPackAdapter);
            // Gets the pack folder path and the holder, so progress can be drawn on this row's
            // progress bar.
            DownloadProgressListener downloadProgressListener = new DownloadProgressListener(emojiPackAdapter, emojiPath, viewHolder);
            downloadJob.onProgressListener = downloadProgressListener;

            DownloadCallback downloadCallback = new DownloadCallback(emojiPackAdapter, emojiPath, position, viewHolder);
            // Each new download overwrites the stored id, so it refers to the most recent job
            // only.
            emojiPackAdapter.downloadRequestId = downloadJob.start(downloadCallback);
        } else {
            emojiPackAdapter.applyEmojiPack(emojiPackAdapter.packs.get(position).sheetName, emojiPackAdapter.packs.get(position).folderName);
        }
    }

    // Extracts the downloaded pack archive, then applies the pack
    public class DownloadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Index into packs, read again on the main thread in onPostExecute.
         */
        public int position;
        public PackViewHolder holder;



        public DownloadTask(int position, PackViewHolder viewHolder, ThemeDownloadClickListener themeDownloadClickListener) {
            this.position = position;
            this.holder = viewHolder;
        }

        /**
         * Runs off the main thread and extracts the archive into packDir itself, so the
         * packDir/folderName folder that downloadOrApply checks must come from the archive's
         * contents.
         */
        @Override
        public Void doInBackground(Void[] voidArr) {
            StringBuilder sb = new StringBuilder();
            sb.append(packDir.getAbsolutePath());
            sb.append(File.separator);
            sb.append(packs.get(this.position).folderName);
            sb.append(".zip");
            final String absolutePath = packDir.getAbsolutePath();
            ZipUtils.unzip(sb.toString(), absolutePath, "");
            return null;
        }

        @Override
        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            try {
                new File(packDir.getAbsolutePath() + File.separator + packs.get(this.position).folderName + ".zip").delete();
                Toast.makeText(activity, "Emoji Pack Download Successfully!", Toast.LENGTH_LONG).show();
                downloading = false;
                if (premiumChecker.isPremiumUser()) {
                    if (!premiumChecker.isFreePack(packs.get(position).price)) {
                        // The price must parse as an int; a price such as "free" that isFreePack
                        // rejects would throw here, sending control to the failure branch after
                        // extraction has already finished.
                        premiumChecker.unlockPack(Integer.parseInt(packs.get(position).price));
                    }
                }
                if (premiumChecker.isPremiumUser()) {
                    if (!premiumChecker.isFreePack(packs.get(position).price)) {
                        if (prefs.getBoolean("isPaidThemeShowFull", false)) {
                            if (!premiumChecker.isFreePack(packs.get(position).price)) {
                                showFullAd(EmojiPackAdapter.this);
                            }
                        }
                    } else {
                        showFullAd(EmojiPackAdapter.this);
                    }
                } else if (!premiumChecker.isPremiumUser()) {
                    showFullAd(EmojiPackAdapter.this);
                }
                holder.progressContainer.setVisibility(View.GONE);
                // Applied only after the overlay is hidden; this also rebinds every row.
                applyEmojiPack(packs.get(position).sheetName, packs.get(position).folderName);
            } catch (Exception e) {
                downloading = false;
                if (premiumChecker.isPremiumUser()) {
                    if (!premiumChecker.isFreePack(packs.get(position).price)) {
                        if (prefs.getBoolean("isPaidThemeShowFull", false)) {
                            if (!premiumChecker.isFreePack(packs.get(position).price)) {
                                showFullAd(EmojiPackAdapter.this);
                            }
                        }
                    } else {
                        showFullAd(EmojiPackAdapter.this);
                    }
                } else if (!premiumChecker.isPremiumUser()) {
                    showFullAd(EmojiPackAdapter.this);
                }
                Toast.makeText(activity, "Download Fail,Retry Sometime Later", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same choice as the native ad slot, driven by "EmojiActFull" and alternated through
     * "EmojiActFullAds1"; any other value shows no ad.
     */
    public static void showFullAd(EmojiPackAdapter emojiPackAdapter) {
        if (emojiPackAdapter.prefs.getString("EmojiActFull", "none").equals("admob")) {
            AdManager.getInstance(emojiPackAdapter.activity).showAdmobFullAd(emojiPackAdapter.activity);
        } else if (emojiPackAdapter.prefs.getString("EmojiActFull", "none").equals("adx")) {
            AdManager.getInstance(emojiPackAdapter.activity).showAdxFullAd(emojiPackAdapter.activity);
        } else if (emojiPackAdapter.prefs.getString("EmojiActFull", "none").equals("ad-adx")) {
            if (emojiPackAdapter.prefs.getBoolean("EmojiActFullAds1", true)) {
                emojiPackAdapter.prefsEditor.putBoolean("EmojiActFullAds1", false);
                AdManager.getInstance(emojiPackAdapter.activity).showAdmobFullAd(emojiPackAdapter.activity);
            } else {
                emojiPackAdapter.prefsEditor.putBoolean("EmojiActFullAds1", true);
                AdManager.getInstance(emojiPackAdapter.activity).showAdxFullAd(emojiPackAdapter.activity);
            }
            emojiPackAdapter.prefsEditor.commit();
            emojiPackAdapter.prefsEditor.apply();
        }
    }

    public int downloadRequestId = 0;
    /**
     * One flag for the whole adapter, not per row.
     */
    public boolean downloading = false;


    /**
     * "whichemoji" is what onBindViewHolder compares against sheetName; "whichTypeemojiPath" holds
     * the pack's folder name.
     */
    public final void applyEmojiPack(String sheetName, String folderName) {
        PreferenceHelper.putString2(activity, "whichemoji", sheetName);
        PreferenceHelper.putString2(activity, "whichTypeemojiPath", folderName);
        // Drop the cached emoji strips so the newly selected pack gets loaded
        for (int i = 0; i < 56; ++i) {
            TAppEIosEmoji.STRIP_REFS[i] = new SoftReference(null);
        }
        // Rebinds every row so the selected mark moves to this pack.
        this.notifyDataSetChanged();
        Toast.makeText(activity, "Emoji Pack Applied Successfully!", Toast.LENGTH_LONG).show();
    }


}
