package picture.myphoto.keyboard.myphotokeyboard.main.diyapp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.h0_2;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import appopen.ThemeFileResolver;

import app.diy.theme.PreferenceHelper;
import app.diy.theme.ThemeDialogHelper;
import app.helpers.KeyboardStorage;
import app.animatedbg.AnimatedBackgroundFragment;
import diytabs.DiyAnimationFragment;
import app.animatedbg.PritaTixFragment;
import app.animatedbg.DiyDataSource;
import diytabs.DiyFallingFragment;
import diytabs.EffectFragment;
import diytabs.FontStyleFragment;
import diytabs.SoundFragment;
import diytabs.SparkleFragment;

import java.io.File;
import java.io.FileOutputStream;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.TAppInstalledThemeDescription;

/**
 * Editor screen for building a DIY keyboard theme. It hosts a pager of editing tabs and, on save,
 * writes the chosen options to resources.json and opens a test screen.
 */
public class TAppDiyActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener {

    public TextView endText;
    public TextView headerText;
    public TextView nameText;
    public TextView captionText;
    public picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.DiyEditorView previewView;
    public Bitmap keyBitmap;
    public Bitmap effectBitmap;
    public Bitmap cropBitmap;
    public Bitmap animationBitmap;
    public Bitmap animationBitmap2;
    public Bitmap effectBitmap2;
    public NinePatchDrawable normalKeyPatch;
    public NinePatchDrawable pressedKeyPatch;
    public NinePatchDrawable spaceKeyPatch;
    public NinePatchDrawable pressedSpaceKeyPatch;
    public NinePatchDrawable enterKeyPatch;
    public NinePatchDrawable pressedEnterKeyPatch;

    public DisplayMetrics displayMetrics;
    public ImageView addThemeButton;
    public TMyAppInstalledThemeDescription selectedTheme;
    public ProgressBar progressBar;
    public boolean fromKeyboard;
    public AlertDialog alertDialog;

    public ThemeDialogHelper themeConfig;

    public static Bitmap backgroundBitmap2;

    /**
     * Upper bound on background decode width, in pixels.
     */
    public static int maxWidth = 780;

    public static SharedPreferences prefs;

    // Switches the pager to the reduced tab set
    public static boolean compactMode;
    /**
     * Same order as the compact pager positions 0 to 3.
     */
    public String[] diyTabTitles = {"EFFECT", "FONT STYLE", "SOUND", "SPARKLE"};

    /**
     * Same order as the full pager positions 0 to 6.
     */
    public String[] fullTabTitles = {"BACKGROUND", "GIF BACKGROUND", "KEY", "EFFECT", "FONT STYLE", "SOUND", "SPARKLE"};

    /**
     * Decodes the picked image as the keyboard background, saves it as a JPEG at crop_path, then
     * loads it into the preview.
     */
    public class BgImageLoadTask extends AsyncTask<String, String, String> {
        public File cropFile;
        public Uri imageUri;

        public BgImageLoadTask(Uri uri) {
            this.imageUri = uri;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            // 0 is View.VISIBLE and 8 is View.GONE: the spinner is shown while the add button is
            // hidden.
            TAppDiyActivity.this.progressBar.setVisibility(0);
            TAppDiyActivity.this.addThemeButton.setVisibility(8);
        }

        @Override
        @TargetApi(19)
        public String doInBackground(String... strArr) {
            Bitmap bitmap;
            // cropFile comes from the picked image's own path, not from crop_path. onPostExecute
            // tests this file to decide between loading and retrying.
            this.cropFile = new File(ThemeFileResolver.getPath(TAppDiyActivity.this, this.imageUri));
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // A stored height of 0 means no keyboard height has been saved yet, so the decode
                // height falls back to a third of the screen, e.g. 2400 px tall gives 800.
                if (TAppDiyActivity.prefs.getInt("height", 0) == 0) {
                    TAppDiyActivity activity = TAppDiyActivity.this;
                    bitmap = activity.decodeSampledBitmap(ThemeFileResolver.getPath(activity, this.imageUri), TAppDiyActivity.maxWidth, TAppDiyActivity.this.displayMetrics.heightPixels / 3);
                } else {
                    TAppDiyActivity activity2 = TAppDiyActivity.this;
                    bitmap = activity2.decodeSampledBitmap(ThemeFileResolver.getPath(activity2, this.imageUri), TAppDiyActivity.maxWidth, TAppDiyActivity.this.getPrefInt("height", 0));
                }
                // Static, so the decoded background is shared with every other user of this field,
                // not only this activity.
                TAppDiyActivity.backgroundBitmap2 = bitmap;
                TAppDiyActivity.prefs.getString("crop_path", "");
                // bg_bitmap_tmp is set to crop_path before the JPEG is written, so it is recorded
                // even when the write below fails.
                TAppDiyActivity.this.saveStringPreference("bg_bitmap_tmp", TAppDiyActivity.prefs.getString("crop_path", ""));
                // The decoded bitmap is written to crop_path as JPEG at quality 100.
                // Try-with-resources closes the stream even if compress throws.
                try (FileOutputStream fileOutputStream = new FileOutputStream(TAppDiyActivity.prefs.getString("crop_path", ""))) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                }
            } catch (Exception | OutOfMemoryError ignored) {
            }
            return null;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(String str) {
            TAppDiyActivity.this.progressBar.setVisibility(8);
            TAppDiyActivity.this.addThemeButton.setVisibility(View.VISIBLE);
            try {
                if (this.cropFile.exists()) {
                    Glide.with(TAppDiyActivity.this).asBitmap().load(this.cropFile).into(new BitmapReadyTarget(this));
                } else {
                    // The cropped file is not written yet, retry later
                    TAppDiyActivity.this.handler.postDelayed(new BgImageRetryRunnable(this), 1000L);
                }
            } catch (Exception | OutOfMemoryError ignored) {
                // On a load failure the preview background is cleared with null.
                TAppDiyActivity.this.setPreviewBackground(null);
            }
        }
    }

    public String imagePath;

    public Handler handler = new Handler();

    public int primaryColor;
    public View contentView;
    public TextView soundLabel, sparkleLabel;
    public TextView bgLabel;
    public TextView effectLabel;
    public TextView keyLabel;
    public TextView fontLabel;
    public ImageView backgroundPreview;
    public static ImageView previewImage2;

    public class DiyPagerAdapter extends h0_2 {
        public DiyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment a(int i) {
            // Compact mode drops the background, GIF background and key pages, so the effect page
            // moves from position 3 to position 0.
            if (compactMode) {
                switch (i) {
                    case 0:
                        return new EffectFragment(TAppDiyActivity.this, new ActionCallback() {
                            @Override
                            public void onAction() {
                                // An action in the effect tab rebuilds the editor preview.
                                TAppDiyActivity.this.initPreviewView();
                            }
                        });

                    case 1:
                        return new FontStyleFragment(TAppDiyActivity.this);
                    case 2:
                        return new SoundFragment(TAppDiyActivity.this);
                    case 3:
                        return new SparkleFragment(TAppDiyActivity.this);
                    case 4:
                        return new DiyAnimationFragment(TAppDiyActivity.this);
                    case 5:
                        return new DiyFallingFragment(TAppDiyActivity.this);
                    // Any unexpected position falls back to the effect page.
                    default:
                        return new EffectFragment(TAppDiyActivity.this, new ActionCallback() {
                            @Override
                            public void onAction() {
                                TAppDiyActivity.this.initPreviewView();
                            }
                        });

                }
            } else {
                switch (i) {
                    case 0:
                        return new PritaTixFragment(TAppDiyActivity.this);
                    case 1:
                        return new AnimatedBackgroundFragment(TAppDiyActivity.this, new DismissListener() {
                            public void onDismiss() {
                                TAppDiyActivity activity = TAppDiyActivity.this;
                                AlertDialog dialog = activity.alertDialog;
                                // Dismisses only when a dialog exists and is showing.
                                if (dialog != null && dialog.isShowing()) {
                                    activity.alertDialog.dismiss();
                                }
                            }
                        });
                    case 2:
                        return new DiyDataSource(TAppDiyActivity.this);
                    case 3:
                        return new EffectFragment(TAppDiyActivity.this, new ActionCallback() {
                            @Override
                            public void onAction() {
                                TAppDiyActivity.this.initPreviewView();
                            }
                        });
                    case 4:
                        return new FontStyleFragment(TAppDiyActivity.this);
                    case 5:
                        return new SoundFragment(TAppDiyActivity.this);
                    case 6:
                        return new SparkleFragment(TAppDiyActivity.this);
                    case 7:
                        return new DiyAnimationFragment(TAppDiyActivity.this);
                    case 8:
                        return new DiyFallingFragment(TAppDiyActivity.this);
                    // Any unexpected position falls back to the background page.
                    default:
                        return new PritaTixFragment(TAppDiyActivity.this);
                }
            }
        }

        @Override
        public int getCount() {
            return compactMode ? 5 : 8;
        }

        @Override
        public CharSequence getPageTitle(int i) {
            String title;
            if (compactMode) {
                title = diyTabTitles[i];
            } else {
                title = fullTabTitles[i];
            }
            return title.toUpperCase();
        }
    }

    /**
     * Collects the temporary DIY preferences into themeConfig, writes them as resources.json, then
     * applies the theme and opens the test screen.
     */
    public class ThemeSaveTask extends AsyncTask<String, String, String> {

        @Override
        @SuppressLint({"WrongThread", "WrongConstant"})
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            TAppDiyActivity.this.progressBar.setVisibility(View.GONE);
            TAppDiyActivity.this.addThemeButton.setVisibility(View.VISIBLE);
            // The theme is applied before the test screen starts, so that screen opens with it
            // already active.
            picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager.getInstance().applyTheme(TAppDiyActivity.this.selectedTheme);
            Intent intent = new Intent(TAppDiyActivity.this, TAppDiyKeyboardOpenTestActivity.class);
            intent.putExtra("isFromKbd", TAppDiyActivity.this.fromKeyboard);
            String itemPath;
            if (TAppDiyActivity.this.selectedTheme.from.equals("diy_advanced")) {
                itemPath = ((TAppInstalledThemeDescription) TAppDiyActivity.this.selectedTheme).path + "/DiyBg.jpg";
                String path = ThemeFileResolver.getPath(TAppDiyActivity.this, TAppDiyActivity.this.selectedTheme.getThumbnailUri());
                // The GIF is looked for in the thumbnail's directory: everything up to and
                // including the last "/" is kept, so "/x/y/thumb.png" gives "/x/y/DiyPreview.gif".
                File gifFile = new File(path.substring(0, path.lastIndexOf("/") + 1) + "DiyPreview.gif");
                if (gifFile.exists()) {
                    intent.putExtra("gif_path", gifFile.getAbsolutePath());
                }
            } else if (TAppDiyActivity.this.selectedTheme.from.equals("default")) {
                itemPath = "" + ThemeFileResolver.getPath(TAppDiyActivity.this, TAppDiyActivity.this.selectedTheme.getThumbnailUri());
            } else {
                String lastAppliedImagePath = ThemeFileResolver.getPath(TAppDiyActivity.this, TAppDiyActivity.this.selectedTheme.getThumbnailUri());
                // Non-default, non-advanced themes prefer ThemePreview.webp beside the thumbnail
                // and fall back to the thumbnail itself.
                itemPath = new File(lastAppliedImagePath).getParent() + "/ThemePreview.webp";
                if (!new File(itemPath).exists()) {
                    itemPath = ThemeFileResolver.getPath(TAppDiyActivity.this, TAppDiyActivity.this.selectedTheme.getThumbnailUri());
                }
            }
            try {
                TAppDiyThemeListActivity themeListActivity = TAppDiyThemeListActivity.instance;
                // Refreshes the theme list. Any failure here, such as no live list instance, is
                // ignored so the save still navigates on.
                themeListActivity.new ThemeListLoadTask(null).execute(new Void[0]);
            } catch (Exception ignored) {
            }
            intent.putExtra("itemPath", itemPath);
            intent.putExtra("checkThemeEdit", true);
            // Only "default" is passed through; every other source is reported as "sdcard".
            if (TAppDiyActivity.this.selectedTheme.from.equals("default")) {
                intent.putExtra("fromtheme", "default");
            } else {
                intent.putExtra("fromtheme", "sdcard");
            }
            TAppDiyActivity.this.startActivity(intent);
            // The editor finishes before the ad is shown, so the ad appears over the test screen.
            TAppDiyActivity.this.finish();
            TAppDiyActivity.this.showFancyThemeAd();
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            TAppDiyActivity.this.progressBar.setVisibility(0);
            TAppDiyActivity.this.addThemeButton.setVisibility(8);
            // Edit mode is switched on before the background work starts reading the temporary
            // preferences.
            TAppDiyActivity.showEditMode();
        }

        @Override
        public String doInBackground(String... strArr) {
            // If the stored name exists under the font directory, the full path is saved.
            // Otherwise the stored value is kept exactly as it is.
            if (new File(KeyboardStorage.getFontPath(), PreferenceHelper.getString(TAppDiyActivity.this, "font_path_tmp")).exists()) {
                TAppDiyActivity.this.themeConfig.fontPath = KeyboardStorage.getFontPath() + "/" + PreferenceHelper.getString(TAppDiyActivity.this, "font_path_tmp");
            } else {
                TAppDiyActivity.this.themeConfig.fontPath = PreferenceHelper.getString(TAppDiyActivity.this, "font_path_tmp");
            }
            // Text color is written only when a color was picked; otherwise themeConfig keeps
            // whatever value it already held.
            if (TAppDiyActivity.this.getPrefBoolean("color_select", false)) {
                // The mask keeps only the low 24 bits, so alpha is dropped. For example,
                // 0xFF336699 becomes "#336699", and the -1 default becomes "#FFFFFF".
                TAppDiyActivity.this.themeConfig.textColor = String.format("#%06X", new Object[]{Integer.valueOf(PreferenceHelper.getIntOrDefault(TAppDiyActivity.this, "ColorCode", -1) & 16777215)});
            }
            if (TAppDiyActivity.this.getPrefBoolean("preview_color_select", false)) {
                TAppDiyActivity.this.themeConfig.previewColor = String.format("#%06X", new Object[]{Integer.valueOf(PreferenceHelper.getIntOrDefault(TAppDiyActivity.this, "preview_color", -1) & 16777215)});
            }
            // Popup text color is always written, defaulting to "#FFFFFF".
            TAppDiyActivity.this.themeConfig.popupTextColor = String.format("#%06X", new Object[]{Integer.valueOf(PreferenceHelper.getIntOrDefault(TAppDiyActivity.this, "popup_text_color", -1) & 16777215)});
            TAppDiyActivity.this.themeConfig.menuColorEnabled = TAppDiyActivity.this.getPrefBoolean("menu_color_check", false);
            TAppDiyActivity.this.themeConfig.menuColor = String.format("#%06X", new Object[]{Integer.valueOf(PreferenceHelper.getIntOrDefault(TAppDiyActivity.this, "menu_color_final_tmp", -1) & 16777215)});
            TAppDiyActivity.this.themeConfig.onlinePrimaryValue = picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState.primaryValue;
            TAppDiyActivity.this.themeConfig.onlineSecondaryValue = picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState.secondaryValue;
            // Shadow is only ever switched on here, never reset to false.
            if (TAppDiyActivity.this.getPrefBoolean("text_shadow", false)) {
                TAppDiyActivity.this.themeConfig.textShadowEnabled = true;
                TAppDiyActivity.this.themeConfig.textShadowValue = PreferenceHelper.getFloat(TAppDiyActivity.this, "text_shadow_value_tmp", 0.0f);
            }
            TAppDiyActivity.this.themeConfig.resourceOptionEnabled = PreferenceHelper.getBoolean(TAppDiyActivity.this, TAppDiyActivity.this.getResources().getString(2131952028), false);
            // Effects are always marked enabled on save.
            TAppDiyActivity.this.themeConfig.effectEnabled = true;
            TAppDiyActivity.this.themeConfig.effectPosition = PreferenceHelper.getIntOrDefault(TAppDiyActivity.this, "effect_pos_tmp", 0);
            TAppDiyActivity.this.themeConfig.effectPath = PreferenceHelper.getString(TAppDiyActivity.this, "effect_path_tmp");
            if (new File(KeyboardStorage.getSoundPath(), PreferenceHelper.getString(TAppDiyActivity.this, "sound_path_tmp")).exists()) {
                TAppDiyActivity.this.themeConfig.soundPath = KeyboardStorage.getSoundPath() + PreferenceHelper.getString(TAppDiyActivity.this, "sound_path_tmp");
            } else {
                TAppDiyActivity.this.themeConfig.soundPath = PreferenceHelper.getString(TAppDiyActivity.this, "sound_path_tmp");
            }
            TAppDiyActivity.this.themeConfig.sparklePath = PreferenceHelper.getString(TAppDiyActivity.this, "sparkle_path_tmp");
            TAppDiyActivity.this.themeConfig.sparkleTransparency = PreferenceHelper.getInt(TAppDiyActivity.this, "sparkle_trans_tmp");
            TAppDiyActivity.this.themeConfig.animationPath = PreferenceHelper.getString(TAppDiyActivity.this, "animation_path_tmp");
            TAppDiyActivity.this.themeConfig.animationTransparency = PreferenceHelper.getInt(TAppDiyActivity.this, "animation_trans_tmp");
            TAppDiyActivity.this.themeConfig.fallingPath = PreferenceHelper.getString(TAppDiyActivity.this, "falling_path_tmp");
            TAppDiyActivity.this.themeConfig.fallingTransparency = PreferenceHelper.getInt(TAppDiyActivity.this, "falling_trans_tmp");
            // External font, sound and swipe-color flags are cleared on every save.
            PreferenceHelper.putBoolean(TAppDiyActivity.this, "isFontExternal", false);
            PreferenceHelper.putBoolean(TAppDiyActivity.this, "isSoundExternal", false);
            PreferenceHelper.putBoolean(TAppDiyActivity.this, "isSwipeColorExternal", false);
            // A theme with a folder gets its resources.json deleted and rewritten there. Without a
            // folder, only "default" themes write one, into the main path; other sources write
            // nothing.
            if (TAppDiyActivity.this.selectedTheme != null && ((TAppInstalledThemeDescription) TAppDiyActivity.this.selectedTheme).path != null) {
                File file = new File(((TAppInstalledThemeDescription) TAppDiyActivity.this.selectedTheme).path, "resources.json");
                if (file.exists()) {
                    file.delete();
                }
                TAppDiyActivity activity = TAppDiyActivity.this;
                activity.writeTextFile(((TAppInstalledThemeDescription) activity.selectedTheme).path, activity.themeToJson(), "resources.json");
                return null;
            } else if (!TAppDiyActivity.this.selectedTheme.from.equals("default")) {
                return null;
            } else {
                File file2 = new File(KeyboardStorage.getMainPath(), "resources.json");
                if (file2.exists()) {
                    file2.delete();
                }
                TAppDiyActivity activity2 = TAppDiyActivity.this;
                activity2.writeTextFile(KeyboardStorage.getMainPath(), TAppDiyActivity.this.themeToJson(), "resources.json");
                return null;
            }
        }
    }


    public interface DismissListener {

    }

    public interface ActionCallback {

        void onAction();
    }


}
