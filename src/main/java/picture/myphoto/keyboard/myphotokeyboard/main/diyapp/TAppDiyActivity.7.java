package picture.myphoto.keyboard.myphotokeyboard.main.diyapp;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;
import android.media.SoundPool;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import adapters.ViewListPagerAdapter;
import app.helpers.KeyboardStorage;
import model.BackgroundCategory;
import settings.AppSettings;
import theme.ThemeUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

/**
 * Screen for building a DIY keyboard theme. It listens to pager page changes and touches. The
 * views, pager, adapter and sound pool are static, so they are shared across instances of this
 * class.
 */
public class TAppDiyActivity extends FragmentActivity implements ViewPager.j_2, View.OnTouchListener {

    public static ImageView previewImageTop;
    public static ImageView ornamentImageB;
    public static ViewListPagerAdapter pagerAdapter;
    public static TAppDiyActivity activityInstance;
    public static boolean soundLoaded;
    public static int soundId;
    public static SoundPool soundPool;
    public static ImageView iconSlotImageView;
    public static boolean compactMode;
    public static ViewPager pagerView;
    public static ImageView iconW;
    public static ImageView fontSlotImageView;
    public static ImageView frameSlotImageView;
    public static ImageView iconZ;
    public static ImageView keyIconA2;
    public static ImageView badgeSlotImage;
    public static ImageView cornerSlotImage;
    public static ImageView diyPreviewImage;
    public static ImageView glowSlotImage;
    public static ImageView borderSlotImage;
    public static ImageView keyIconG2;
    public static ImageView keyIconH2;
    public static ImageView pritaTixImage;
    public static ImageView keyIconJ2;
    public static ImageView heartSlotImage;
    public static ImageView bubbleSlotImage;
    public static ImageView arrowSlotImage;
    public static ImageView crownSlotImage;
    public static ImageView flagSlotImage;
    public static ImageView boltSlotImage;
    public static ImageView cloudSlotImage;
    public static ImageView keyIconR2;
    public static ImageView previewImage2;
    public static ImageView keyIconT2;
    public static ImageView hatSlotImage;
    public static ImageView backgroundImageOne;
    public static ImageView backgroundImageTwo;
    public static ImageView backgroundImageFive;
    public static ImageView backgroundImageFour;
    public static ImageView backgroundImageThree;
    public TextView accentText;
    public TextView badgeText;
    public TextView colorLabel;
    public TextView durationText;
    public TextView effectLabel;
    public Bitmap defaultBgBitmap;
    public TextView frameText;
    public TextView gifLabel;
    public Bitmap glowBitmap;
    public TextView headerText;
    public TextView iconText;
    public Bitmap gifBitmap;
    public TextView animationLabel;
    public TextView fallingLabel;
    public TextView fontLabel;
    public TextView labelThirteen;
    public TextView nameText;
    public TextView keyLabel;
    public RelativeLayout previewContainer;
    public File outputFile;
    public String fromSource;
    public TextView labelTwentySeven;
    public TextView endText;
    public TextView headerText2;
    public String currentPath;
    public ProgressBar progressBar;
    public ImageView backgroundPreview;
    public AlertDialog alertDialog;
    public ImageView addThemeButton;
    public TextView bgLabel;
    public int selectedColor;
    public TextView captionText;
    public TextView headerLabel;
    public NinePatchDrawable bottomPatchDrawable;
    public TextView labelNineteen;
    public NinePatchDrawable backgroundDrawableTwo;
    public TextView labelT;
    public NinePatchDrawable animationDrawable;
    public TextView footerText;
    public TextView colorTitle;
    public NinePatchDrawable frameNinePatch;
    public TextView fontTitle;
    public TextView labelTwentyFour;
    public String keyPressedPath;
    public TextView infoText;
    public String imagePath;
    public TextView detailText;
    public String gifPath;
    /**
     * Starts at 100 until something changes it.
     */
    public int effectAlphaOffset = 100;

    /**
     * Binds the nine tab icons to pager pages. The index passed to updateTabIcon always runs 0 to
     * 8, whatever the mode. The pager page is that index, minus 3 in compact mode. For example,
     * frameTab is tab 7 and opens page 4 in compact mode, or page 7 otherwise.
     */
    public final void setupTabs() {
        ImageView bgTab = (ImageView) findViewById(2131428193);
        ImageView menuTab = (ImageView) findViewById(2131428197);
        ImageView hintTab = (ImageView) findViewById(2131428198);
        ImageView backTab = (ImageView) findViewById(2131428194);
        ImageView textTab = (ImageView) findViewById(2131428196);
        ImageView popupTab = (ImageView) findViewById(2131428199);
        ImageView blurTab = (ImageView) findViewById(2131428200);
        ImageView iconTab = (ImageView) findViewById(2131428192);
        ImageView frameTab = (ImageView) findViewById(2131428195);
        // In compact mode the first three tabs are hidden, so the pager pages shift down by three.
        if (compactMode) {
            bgTab.setVisibility(View.GONE);
            menuTab.setVisibility(View.GONE);
            hintTab.setVisibility(View.GONE);
            // Compact mode opens on backTab, tab 3, which maps to pager page 0.
            updateSelectedMenu(2131428194);
            updateTabIcon(3);
        } else {
            bgTab.setVisibility(View.VISIBLE);
            menuTab.setVisibility(View.VISIBLE);
            hintTab.setVisibility(View.VISIBLE);
            updateSelectedMenu(2131428193);
            updateTabIcon(0);
        }

        // These first three listeners always use pages 0 to 2. In compact mode their tabs are
        // GONE, so they cannot be tapped there.
        bgTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateSelectedMenu(2131428193);
                updateTabIcon(0);
                pagerView.setCurrentItem(0);
            }
        });
        menuTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateSelectedMenu(2131428197);
                updateTabIcon(1);
                pagerView.setCurrentItem(1);
            }
        });
        hintTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateSelectedMenu(2131428198);
                updateTabIcon(2);
                pagerView.setCurrentItem(2);
            }
        });
        backTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateSelectedMenu(2131428194);
                updateTabIcon(3);
                if (compactMode) {
                    pagerView.setCurrentItem(0);
                } else {
                    pagerView.setCurrentItem(3);
                }
            }
        });
        textTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateSelectedMenu(2131428196);
                updateTabIcon(4);
                if (compactMode) {
                    pagerView.setCurrentItem(1);
                } else {
                    pagerView.setCurrentItem(4);
                }
            }
        });
        popupTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateSelectedMenu(2131428199);
                updateTabIcon(5);
                if (compactMode) {
                    pagerView.setCurrentItem(2);
                } else {
                    pagerView.setCurrentItem(5);
                }
            }
        });
        iconTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateSelectedMenu(2131428192);
                updateTabIcon(6);
                if (compactMode) {
                    pagerView.setCurrentItem(3);
                } else {
                    pagerView.setCurrentItem(6);
                }
            }
        });
        frameTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateSelectedMenu(2131428195);
                updateTabIcon(7);
                if (compactMode) {
                    pagerView.setCurrentItem(4);
                } else {
                    pagerView.setCurrentItem(7);
                }
            }
        });
        // blurTab is found before iconTab and frameTab but is the last tab, index 8.
        blurTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateSelectedMenu(2131428200);
                updateTabIcon(8);
                if (compactMode) {
                    pagerView.setCurrentItem(5);
                } else {
                    pagerView.setCurrentItem(8);
                }
            }
        });
    }

    /**
     * Copies the default theme files when the folder is new or empty. Otherwise it loads the files
     * already there. loadStarted is set first, so it is already true while the copy task runs.
     */
    public void checkThemeFolder() {
        loadStarted = true;
        File dest = new File(KeyboardStorage.getDiyDefaultThemeFilePath());
        if (!dest.exists()) {
            dest.mkdir();
            // Returns so a freshly created folder goes only through the copy task and never
            // reaches loadSkinAssets.
            new ThemeCopyTask(null).execute(new Void[0]);
            return;
        }
        File[] files = dest.listFiles();
        // listFiles returns null when the path is not a readable directory. That case is treated
        // like an empty folder and triggers a copy.
        if (files == null || files.length == 0) {
            new ThemeCopyTask(null).execute(new Void[0]);
        } else {
            loadSkinAssets();
        }
    }

    /**
     * Only set to true by checkAccess's caller path in checkThemeFolder. Nothing here resets it.
     */
    public boolean loadStarted = false;


    /**
     * Plays the key sound only once a pool exists, a non-zero sound id is held and loading has
     * finished. Otherwise it does nothing.
     */
    public final void playSoundEffect() {
        if (soundPool != null && soundId != 0 && soundLoaded) {
            AppSettings prefs = AppSettings.getInstance();
            float volume = prefs.getSoundVolume();
            // A stored volume of exactly 0 means "use the default", so the sound still plays
            // rather than being muted.
            if (volume == 0.0f) {
                volume = OnlineDataState.defaultVolume;
            }
            // Same volume on left and right, priority 1, loop count 0 (play once), normal rate
            // 1.0.
            soundPool.play(soundId, volume, volume, 1, 0, 1.0f);
        }
    }

    /**
     * Rebuilds the color tab entries in a fixed order: text, menu, bg, hint, popup, blur. All of
     * them use the "from_bg" source.
     */
    public void refreshColorMenu() {
        ArrayList<BackgroundCategory> colorItems = new ArrayList<>();
        colorItems.add(new BackgroundCategory("TEXT COLOR", "from_bg"));
        colorItems.add(new BackgroundCategory("MENU COLOR", "from_bg"));
        colorItems.add(new BackgroundCategory("BG COLOR", "from_bg"));
        colorItems.add(new BackgroundCategory("HINT COLOR", "from_bg"));
        colorItems.add(new BackgroundCategory("POPUP COLOR", "from_bg"));
        colorItems.add(new BackgroundCategory("BLUR", "from_bg"));
        populateColorItems(colorItems);
        // notifyDataSetChanged is posted to the UI thread through the static instance, so this
        // method can be called from a worker thread. Errors from the refresh are swallowed.
        activityInstance.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Handles release of a key slot in the preview. The layout is refreshed first. Each slot id
     * then maps to one image and one label. If checkAccess returns false, the popup is skipped.
     */
    public void getUnPressClick(View v) {
        refreshLayout();
        if (v.getId() == 2131427631) {
            if (!ThemeUtils.checkAccess(this, bubbleSlotImage, 2131952028, true))
                return;
            showPreviewPopup(bubbleSlotImage, frameText);
        } else if (v.getId() == 2131427639) {
            if (!ThemeUtils.checkAccess(this, keyIconR2, 2131952028, true))
                return;
            showPreviewPopup(keyIconR2, fontLabel);
        } else if (v.getId() == 2131427618) {
            if (!ThemeUtils.checkAccess(this, iconZ, 2131952028, true))
                return;
            showPreviewPopup(iconZ, labelT);
        } else if (v.getId() == 2131427632) {
            if (!ThemeUtils.checkAccess(this, arrowSlotImage, 2131952028, true))
                return;
            showPreviewPopup(arrowSlotImage, gifLabel);
        } else if (v.getId() == 2131427636) {
            if (!ThemeUtils.checkAccess(this, flagSlotImage, 2131952028, true))
                return;
            showPreviewPopup(flagSlotImage, iconText);
        } else if (v.getId() == 2131427641) {
            if (!ThemeUtils.checkAccess(this, keyIconT2, 2131952028, true))
                return;
            showPreviewPopup(keyIconT2, nameText);
        } else if (v.getId() == 2131427637) {
            if (!ThemeUtils.checkAccess(this, boltSlotImage, 2131952028, true))
                return;
            showPreviewPopup(boltSlotImage, animationLabel);
        } else if (v.getId() == 2131427622) {
            if (!ThemeUtils.checkAccess(this, diyPreviewImage, 2131952028, true))
                return;
            showPreviewPopup(diyPreviewImage, labelTwentyFour);
        } else if (v.getId() == 2131427629) {
            if (!ThemeUtils.checkAccess(this, keyIconJ2, 2131952028, true))
                return;
            showPreviewPopup(keyIconJ2, durationText);
        } else if (v.getId() == 2131427630) {
            if (!ThemeUtils.checkAccess(this, heartSlotImage, 2131952028, true))
                return;
            showPreviewPopup(heartSlotImage, effectLabel);
        } else if (v.getId() == 2131427612) {
            if (!ThemeUtils.checkAccess(this, iconSlotImageView, 2131952028, true))
                return;
            showPreviewPopup(iconSlotImageView, bgLabel);
        } else if (v.getId() == 2131427633) {
            if (!ThemeUtils.checkAccess(this, crownSlotImage, 2131952028, true))
                return;
            showPreviewPopup(crownSlotImage, headerText);
        } else if (v.getId() == 2131427616) {
            if (!ThemeUtils.checkAccess(this, frameSlotImageView, 2131952028, true))
                return;
            showPreviewPopup(frameSlotImageView, labelNineteen);
        } else if (v.getId() == 2131427619) {
            if (!ThemeUtils.checkAccess(this, keyIconA2, 2131952028, true))
                return;
            showPreviewPopup(keyIconA2, footerText);
        } else if (v.getId() == 2131427620) {
            if (!ThemeUtils.checkAccess(this, badgeSlotImage, 2131952028, true))
                return;
            showPreviewPopup(badgeSlotImage, colorTitle);
        } else if (v.getId() == 2131427621) {
            if (!ThemeUtils.checkAccess(this, cornerSlotImage, 2131952028, true))
                return;
            showPreviewPopup(cornerSlotImage, fontTitle);
        } else if (v.getId() == 2131427623) {
            if (!ThemeUtils.checkAccess(this, glowSlotImage, 2131952028, true))
                return;
            showPreviewPopup(glowSlotImage, infoText);
        } else if (v.getId() == 2131427624) {
            if (!ThemeUtils.checkAccess(this, borderSlotImage, 2131952028, true))
                return;
            showPreviewPopup(borderSlotImage, detailText);
        } else if (v.getId() == 2131427625) {
            if (!ThemeUtils.checkAccess(this, keyIconG2, 2131952028, true))
                return;
            showPreviewPopup(keyIconG2, accentText);
        } else if (v.getId() == 2131427642) {
            if (!ThemeUtils.checkAccess(this, hatSlotImage, 2131952028, true))
                return;
            showPreviewPopup(hatSlotImage, keyLabel);
        } else if (v.getId() == 2131427640) {
            if (!ThemeUtils.checkAccess(this, previewImage2, 2131952028, true))
                return;
            showPreviewPopup(previewImage2, labelThirteen);
        } else if (v.getId() == 2131427614) {
            if (!ThemeUtils.checkAccess(this, fontSlotImageView, 2131952028, true))
                return;
            showPreviewPopup(fontSlotImageView, headerLabel);
        } else if (v.getId() == 2131427638) {
            if (!ThemeUtils.checkAccess(this, cloudSlotImage, 2131952028, true))
                return;
            showPreviewPopup(cloudSlotImage, fallingLabel);
        } else if (v.getId() == 2131427613) {
            if (!ThemeUtils.checkAccess(this, iconW, 2131952028, true))
                return;
            showPreviewPopup(iconW, captionText);
        } else if (v.getId() == 2131427627) {
            if (!ThemeUtils.checkAccess(this, pritaTixImage, 2131952028, true))
                return;
            showPreviewPopup(pritaTixImage, colorLabel);
        } else if (v.getId() == 2131427626) {
            if (!ThemeUtils.checkAccess(this, keyIconH2, 2131952028, true))
                return;
            showPreviewPopup(keyIconH2, badgeText);
        } else if (v.getId() == 2131427628) {
            // Clearing first keeps the previous image from showing while Glide loads
            // asynchronously. Source "online", or "new" with no imagePath, takes the built-in
            // glowBitmap. A ".9.png" path uses the prepared nine-patch so its stretch areas apply.
            // Any other path is loaded from the file. A null fromSource or path throws here, is
            // caught, and leaves the view cleared.
            try {
                previewImageTop.setImageBitmap(null);
                if (fromSource.equals("online") || (fromSource.equals("new") && imagePath == null)) {
                    previewImageTop.setImageBitmap(glowBitmap);
                } else if (imagePath.endsWith(".9.png")) {
                    previewImageTop.setImageDrawable(animationDrawable);
                } else {
                    Glide.with(getApplicationContext()).load(Uri.fromFile(new File(imagePath))).into(previewImageTop);
                }
            } catch (Exception ignored) {
            }
            // This slot is gated by the preference flag, which defaults to true, instead of
            // checkAccess. The image is reloaded even when the popup is then skipped.
            if (!getPrefBoolean(getResources().getString(2131952028), true))
                return;
            showPreviewPopup(previewImageTop, labelTwentySeven);
        } else if (v.getId() == 2131427635) {
            try {
                // Reloads this background view from imagePath but shows no popup.
                backgroundImageFour.setImageBitmap(null);
                if (fromSource.equals("online") || (fromSource.equals("new") && imagePath == null)) {
                    backgroundImageFour.setImageBitmap(glowBitmap);
                } else if (imagePath.endsWith(".9.png")) {
                    backgroundImageFour.setImageDrawable(animationDrawable);
                } else {
                    Glide.with(getApplicationContext()).load(Uri.fromFile(new File(imagePath))).into(backgroundImageFour);
                }
            } catch (Exception ignored) {
            }
        } else if (v.getId() == 2131427594) {
            try {
                // Same reload as the branch above, into backgroundImageThree, with no popup.
                backgroundImageThree.setImageBitmap(null);
                if (fromSource.equals("online") || (fromSource.equals("new") && imagePath == null)) {
                    backgroundImageThree.setImageBitmap(glowBitmap);
                } else if (imagePath.endsWith(".9.png")) {
                    backgroundImageThree.setImageDrawable(animationDrawable);
                } else {
                    Glide.with(getApplicationContext()).load(Uri.fromFile(new File(imagePath))).into(backgroundImageThree);
                }
            } catch (Exception ignored) {
            }
        } else if (v.getId() == 2131427596) {
            try {
                // Same reload into backgroundImageFive, with no popup.
                backgroundImageFive.setImageBitmap(null);
                if (fromSource.equals("online") || (fromSource.equals("new") && imagePath == null)) {
                    backgroundImageFive.setImageBitmap(glowBitmap);
                } else if (imagePath.endsWith(".9.png")) {
                    backgroundImageFive.setImageDrawable(animationDrawable);
                } else {
                    Glide.with(getApplicationContext()).load(Uri.fromFile(new File(imagePath))).into(backgroundImageFive);
                }
            } catch (Exception ignored) {
            }
        } else if (v.getId() == 2131427617) {
            try {
                // Pressed-key slots use keyPressedPath, with defaultBgBitmap and
                // bottomPatchDrawable as the built-in and nine-patch forms. The "online" check
                // wins even when a path is set.
                ornamentImageB.setImageBitmap(null);
                if (fromSource.equals("online") || (fromSource.equals("new") && keyPressedPath == null)) {
                    ornamentImageB.setImageBitmap(defaultBgBitmap);
                } else if (keyPressedPath.endsWith(".9.png")) {
                    ornamentImageB.setImageDrawable(bottomPatchDrawable);
                } else {
                    Glide.with(getApplicationContext())
                            .load(Uri.fromFile(new File(keyPressedPath))).into(ornamentImageB);
                }
            } catch (Exception ignored) {
            }
            // The popup is gated by the preference flag, as in the imagePath slot above.
            if (!getPrefBoolean(getResources().getString(2131952028), true))
                return;
            showPreviewPopup(ornamentImageB, endText);
        } else if (v.getId() == 2131427615) {
            try {
                // Same keyPressedPath reload into backgroundImageTwo, followed by the same
                // preference-gated popup.
                backgroundImageTwo.setImageBitmap(null);
                if (fromSource.equals("online") || (fromSource.equals("new") && keyPressedPath == null)) {
                    backgroundImageTwo.setImageBitmap(defaultBgBitmap);
                } else if (keyPressedPath.endsWith(".9.png")) {
                    backgroundImageTwo.setImageDrawable(bottomPatchDrawable);
                } else {
                    Glide.with(getApplicationContext())
                            .load(Uri.fromFile(new File(keyPressedPath))).into(backgroundImageTwo);
                }
            } catch (Exception ignored) {
            }
            if (!getPrefBoolean(getResources().getString(2131952028), true))
                return;
            showPreviewPopup(backgroundImageTwo, headerText2);
        } else if (v.getId() == 2131427604) {
            try {
                // This slot reads gifPath and falls back to gifBitmap or frameNinePatch. It only
                // reloads the image and opens no popup.
                backgroundImageOne.setImageBitmap(null);
                if (fromSource.equals("online") || (fromSource.equals("new") && gifPath == null)) {
                    backgroundImageOne.setImageBitmap(gifBitmap);
                } else if (gifPath.endsWith(".9.png")) {
                    backgroundImageOne.setImageDrawable(frameNinePatch);
                } else {
                    Glide.with(getApplicationContext()).load(Uri.fromFile(new File(gifPath))).into(backgroundImageOne);
                }
            } catch (Exception ignored) {
            }
        }
    }

}
