package picture.myphoto.keyboard.myphotokeyboard.main.diyapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import app.helpers.KeyboardStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import picture.myphoto.keyboard.myphotokeyboard.main.allview.TMySimAnimView;
import picture.myphoto.keyboard.myphotokeyboard.main.allview.Twinkle;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.DiyEditorView;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.TAppMovableFloatingActionButton;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

import theme.KeyboardTheme;

/**
 * The static view fields let the static helpers below reach this activity's views, and they keep
 * those views referenced until they are reassigned.
 */
public class TAppDiyActivity extends FragmentActivity implements ViewPager.j_2, View.OnTouchListener {
    public static ImageView previewImageTop;
    public static ImageView ornamentImageB;
    public static ImageView colorFilterImageC, colorFilterImageD, colorFilterImageE, colorFilterImageF;
    public static Drawable backgroundDrawable;
    public static Bitmap backgroundBitmap2;
    public static RelativeLayout editorLayout;
    /**
     * Default height used to place the touch effect; the effect's y is measured up from this
     * value.
     */
    public static int screenHeight = 1080;
    public static ImageView previewImage;
    public static LinearLayout toolbarLayout;
    public static SharedPreferences prefs;
    public static LinearLayout editModeLayout;
    public static SharedPreferences.Editor prefsEditor;
    public static LinearLayout normalModeLayout;
    public static ImageView backgroundImageView, borderImageView, colorIconT, colorIconU;
    public static ImageView iconSlotImageView;
    public static boolean compactMode;
    public static ImageView iconW;
    public static ImageView fontSlotImageView;
    public static RelativeLayout backgroundLayout;
    public static ImageView frameSlotImageView;
    public static ImageView iconZ;
    public static ImageView keyIconA2, badgeSlotImage, cornerSlotImage, diyPreviewImage, glowSlotImage, borderSlotImage, keyIconG2, keyIconH2, pritaTixImage;
    public static ImageView keyIconJ2, heartSlotImage, bubbleSlotImage, arrowSlotImage, crownSlotImage, flagSlotImage, boltSlotImage, cloudSlotImage, keyIconR2;
    public static ImageView previewImage2, keyIconT2, hatSlotImage;
    public static ImageView backgroundImageOne, backgroundImageTwo, backgroundImageThree, backgroundImageFour, backgroundImageFive;
    public TextView accentText, badgeText, colorLabel, durationText, effectLabel, frameText, gifLabel, headerText, iconText, animationLabel,
            fallingLabel, fontLabel, labelThirteen, nameText, keyLabel, labelTwentySeven, endText, headerText2, menuLabel, captionText,
            headerLabel, labelNineteen, labelT, footerText, colorTitle, fontTitle, labelTwentyFour, infoText, detailText;
    public String backgroundPathOne, backgroundPathTwo, backgroundPathThree;
    public Bitmap backgroundBitmapOne, backgroundBitmapThree, backgroundBitmapFour, backgroundBitmapTwo, animationBitmap, glowBitmap;
    public PowerManager.WakeLock wakeLock;
    public AssetManager assetManager;
    public RelativeLayout contentLayout;
    public RelativeLayout previewContainer;
    public File skinFolder;
    public DiyEditorView previewView;
    public String fromSource;
    public PopupWindow popupWindow;
    public String currentPath;
    public ProgressBar progressBar;
    public Bitmap effectBitmap2, topEmojiBitmap;
    public ImageView backgroundPreview;
    public TAppMovableFloatingActionButton floatingButtonA, floatingButtonB;
    public AlertDialog alertDialog;
    public RelativeLayout secondaryPanel, bottomPanel;
    public Bitmap backgroundBitmap, bitmapCache;
    public int selectedColor;
    public NinePatchDrawable backgroundDrawableOne, bottomPatchDrawable;
    public KeyboardTheme diyThemeState;
    public String keyPressedPath;
    public Twinkle twinkleEffect;
    public TMySimAnimView simAnimView;
    /**
     * These four titles are the last four of fullTabTitles.
     */
    public String[] diyTabTitles = {"EFFECT", "FONT STYLE", "SOUND", "SPARKLE"};
    public String[] fullTabTitles = {"BACKGROUND", "GIF BACKGROUND", "KEY", "EFFECT", "FONT STYLE", "SOUND", "SPARKLE"};
    /**
     * Subtracted from the effect's y while the toolbar is visible.
     */
    public int effectAlphaOffset = 100;

    /**
     * Each cleanup step sits in its own try so a failure there cannot skip super.onDestroy.
     */
    @Override
    public void onDestroy() {
        AlertDialog alertDialog = this.alertDialog;
        if (alertDialog != null && alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }
        getWindow().clearFlags(128);
        try {
            if (!isFinishing()) {
                PopupWindow popupWindow = this.popupWindow;
                if (popupWindow != null && popupWindow.isShowing()) {
                    this.popupWindow.dismiss();
                }
            }
        } catch (Exception ignored) {
        }
        // Glide requests for this activity are torn down only when it is really finishing, not on
        // a configuration change.
        if (isFinishing()) {
            try {
                Glide.with(this).onDestroy();
            } catch (Exception ignored) {
            }
        }
        try {
            if (this.twinkleEffect != null) {
                // Clearing running tells the Twinkle effect to stop; the flag is read by Twinkle
                // itself.
                this.twinkleEffect.running = false;
            }
            if (this.simAnimView != null) {
                System.gc();
                // The sensor listener must be unregistered, or the sensor manager keeps delivering
                // events to this view after the activity is gone.
                simAnimView.sensorManager.unregisterListener(simAnimView);
                simAnimView.removeAllViews();
            }
            if (wakeLock != null) {
                wakeLock.release();
            }
        } catch (Exception ignored2) {
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float touchX, touchY;
        int[] loc = new int[2];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (compactMode) {
                    getUnPressClickForEdit(view);
                } else {
                    getUnPressClick(view);
                }
                view.getLocationOnScreen(loc);
                // Offsets are raw screen coordinates minus the view's position inside its parent.
                touchX = event.getRawX() - view.getX();
                touchY = event.getRawY() - view.getY();
                // Touch effect is drawn from the bottom, shifted up when the toolbar is visible
                if (prefs.getBoolean("effect_on_tmp", false)) {
                    if (toolbarLayout.getVisibility() == 0) {
                        previewView.setPreviewOffset((int) touchX, (int) (((float) (screenHeight - effectAlphaOffset)) - touchY), true);
                    } else {
                        previewView.setPreviewOffset((int) touchX, (int) (((float) screenHeight) - touchY), true);
                    }
                }
                // Every branch returns true so the view consumes the gesture; returning false on
                // ACTION_DOWN would stop ACTION_UP from arriving.
                return true;
            case MotionEvent.ACTION_UP:
                if (compactMode) {
                    getPressClickForEdit(view);
                } else {
                    getPressClick(view);
                }
                return true;
            default:
                return true;
        }
    }

    @SuppressLint("WrongConstant")
    public static void showToolbar() {
        if (editorLayout.getVisibility() == 0) {
            toolbarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the stream in 8 KB chunks, records the move with OnlineDataState, then deletes
     * oldPath. oldPath is deleted on every outcome, success or failure; markDownloaded runs only
     * after a full copy. Any Throwable that is not an Exception is rethrown after the delete.
     */
    public static void copyStreamAndMove(InputStream inputStream, OutputStream outputStream, String oldPath, String newPath) {
        try {
            byte[] buffer = new byte[8192];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            inputStream.close();
            outputStream.flush();
            outputStream.close();
            OnlineDataState.markDownloaded(oldPath, newPath);
            new File(oldPath).delete();
        } catch (IOException | NullPointerException ignored) {
            new File(oldPath).delete();
        } catch (Exception ignored2) {
            new File(oldPath).delete();
        } catch (Throwable th) {
            new File(oldPath).delete();
            throw th;
        }
    }

    /**
     * Copies sourceFile to targetFile in 1 KB chunks, overwriting the target. An empty source
     * gives an empty target. IOException propagates to the caller; the streams are closed only
     * when the copy reaches the end.
     */
    public static void copyFile(File sourceFile, File targetFile) throws IOException {
        FileInputStream inputStream = new FileInputStream(sourceFile);
        FileOutputStream outputStream = new FileOutputStream(targetFile);
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer);
            if (read <= 0) {
                inputStream.close();
                outputStream.close();
                return;
            }
            outputStream.write(buffer, 0, read);
        }
    }

    public static void showBackgroundLayer() {
        backgroundLayout.setBackground(backgroundDrawable);
        backgroundLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Exactly one of the two layouts is visible after this; showEditMode flips them back.
     */
    @SuppressLint("WrongConstant")
    public static void showNormalMode() {
        editModeLayout.setVisibility(View.VISIBLE);
        normalModeLayout.setVisibility(View.GONE);
    }

    public static void hideBackgroundLayer() {
        backgroundLayout.setVisibility(View.GONE);
    }

    @SuppressLint("WrongConstant")
    public static void showEditMode() {
        editModeLayout.setVisibility(View.GONE);
        normalModeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The bitmap is set before the filter so the tint applies to the new image. The colour is then
     * persisted for the preview.
     */
    public static void applyPreviewColor(int color) {
        previewImage.setImageBitmap(backgroundBitmap2);
        previewImage.setColorFilter(color);
        saveInt("live_preview_color_tmp", color);
        saveBoolean("preview_color_change", true);
    }

    /**
     * commit writes synchronously on the calling thread, once per call.
     */
    public static void saveBoolean(String key, boolean value) {
        prefsEditor.putBoolean(key, value);
        prefsEditor.commit();
    }

    /**
     * commit writes synchronously on the calling thread, once per call.
     */
    public static void saveInt(String key, int value) {
        prefsEditor.putInt(key, value);
        prefsEditor.commit();
    }

    @SuppressLint({"RestrictedApi", "WrongConstant"})
    public void selectColor(int color) {
        if (editorLayout.getVisibility() == View.GONE) {
            KeyboardStorage.adsSettingEnabled = false;
            editorLayout.setVisibility(View.VISIBLE);
            floatingButtonB.setVisibility(View.VISIBLE);
            secondaryPanel.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.GONE);
            floatingButtonA.setVisibility(View.GONE);
            if (KeyboardStorage.themeIsDefault) {
                toolbarLayout.setVisibility(View.VISIBLE);
            } else {
                toolbarLayout.setVisibility(View.GONE);
            }
        }
        this.selectedColor = color;
        OnlineDataState.instance.getClass();
        setTextColors(color);
        saveInt("ColorCode", this.selectedColor);
        saveBoolean("color_select", true);
    }

    public void applyMenuColor(int color) {
        prefsEditor.putBoolean("menu_color_check", true);
        prefsEditor.putInt("menu_color_final_tmp", color);
        prefsEditor.commit();
        OnlineDataState.instance.getClass();
        OnlineDataState.instance.getClass();
        // SRC_IN keeps each icon's shape and transparency but replaces its colour with the chosen
        // one.
        backgroundImageView.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        borderImageView.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        colorIconT.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        colorIconU.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    /**
     * Clears the slots first, then puts drawable on the regular key slots. drawable2 goes to four
     * slots and drawable3 to backgroundImageOne.
     */
    public void applyDrawables(NinePatchDrawable drawable, NinePatchDrawable drawable2, NinePatchDrawable drawable3) {
        clearSlotImages();
        bubbleSlotImage.setImageDrawable(drawable);
        keyIconR2.setImageDrawable(drawable);
        iconZ.setImageDrawable(drawable);
        arrowSlotImage.setImageDrawable(drawable);
        flagSlotImage.setImageDrawable(drawable);
        keyIconT2.setImageDrawable(drawable);
        boltSlotImage.setImageDrawable(drawable);
        diyPreviewImage.setImageDrawable(drawable);
        keyIconJ2.setImageDrawable(drawable);
        heartSlotImage.setImageDrawable(drawable);
        iconSlotImageView.setImageDrawable(drawable);
        crownSlotImage.setImageDrawable(drawable);
        frameSlotImageView.setImageDrawable(drawable);
        keyIconA2.setImageDrawable(drawable);
        badgeSlotImage.setImageDrawable(drawable);
        cornerSlotImage.setImageDrawable(drawable);
        glowSlotImage.setImageDrawable(drawable);
        borderSlotImage.setImageDrawable(drawable);
        keyIconG2.setImageDrawable(drawable);
        hatSlotImage.setImageDrawable(drawable);
        previewImage2.setImageDrawable(drawable);
        fontSlotImageView.setImageDrawable(drawable);
        cloudSlotImage.setImageDrawable(drawable);
        iconW.setImageDrawable(drawable);
        pritaTixImage.setImageDrawable(drawable);
        keyIconH2.setImageDrawable(drawable);
        ornamentImageB.setImageDrawable(drawable);
        backgroundImageTwo.setImageDrawable(drawable);
        backgroundImageFour.setImageDrawable(drawable2);
        backgroundImageFive.setImageDrawable(drawable2);
        previewImageTop.setImageDrawable(drawable2);
        backgroundImageThree.setImageDrawable(drawable2);
        backgroundImageOne.setImageDrawable(drawable3);
    }

    public void loadUserImage(ImageView imageView) {
        try {
            imageView.setImageBitmap(null);
            // The user's key image is used unless the source is "online", or the source is "new"
            // with no keyPressedPath; those cases fall back to backgroundBitmapThree. A null
            // fromSource throws, is caught, and leaves the image cleared.
            if (!fromSource.equals("online") && (!fromSource.equals("new") || keyPressedPath != null)) {
                // Nine-patch files get the prepared bottomPatchDrawable instead of being decoded
                // from the file by Glide.
                if (keyPressedPath.endsWith(".9.png")) {
                    imageView.setImageDrawable(bottomPatchDrawable);
                } else {
                    Glide.with(getApplicationContext()).load(Uri.fromFile(new File(keyPressedPath))).into(imageView);
                }
            } else {
                imageView.setImageBitmap(backgroundBitmapThree);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the first state drawable of the theme's StateListDrawable. If the drawable is not a
     * StateListDrawable or the theme is null, the cast fails, is caught, and the image is left as
     * it was.
     */
    public void loadStateDrawable(ImageView imageView) {
        try {
            imageView.setImageDrawable(((StateListDrawable) diyThemeState.drawableHolder.drawable).getStateDrawable(0));
        } catch (Exception ignored) {
        }
    }

    /**
     * After this, only the view whose id equals selectedId is selected; an unknown id leaves all
     * nine unselected.
     */
    public void updateSelectedMenu(int selectedId) {
        // Menu item view ids
        int[] menuIds = {2131428193, 2131428197, 2131428198, 2131428194, 2131428196, 2131428199, 2131428192, 2131428195,
                2131428200};
        // The bound of 9 must match the length of menuIds.
        for (int i = 0; i < 9; i++) {
            if (selectedId == menuIds[i]) {
                findViewById(menuIds[i]).setSelected(true);
            } else {
                findViewById(menuIds[i]).setSelected(false);
            }
        }
    }

    /**
     * Replaces any previous preview with a new one built for this screen's density folder.
     */
    public void initPreviewView() {
        this.previewContainer.removeAllViews();
        this.previewView = new DiyEditorView(this, true, getDpiFolder(this));
        this.previewContainer.addView(this.previewView);
        // DensityLayoutRunnable runs 500 ms later on this thread's looper, after the new view has
        // been added.
        new Handler().postDelayed(new DensityLayoutRunnable(this), 500);
    }

    @SuppressLint({"RestrictedApi", "WrongConstant"})
    public void applyPreviewAlpha(int alpha) {
        if (editorLayout.getVisibility() == View.GONE) {
            KeyboardStorage.adsSettingEnabled = false;
            editorLayout.setVisibility(View.VISIBLE);
            floatingButtonB.setVisibility(View.VISIBLE);
            secondaryPanel.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.GONE);
            floatingButtonA.setVisibility(View.GONE);
            if (KeyboardStorage.themeIsDefault) {
                toolbarLayout.setVisibility(View.VISIBLE);
            } else {
                toolbarLayout.setVisibility(View.GONE);
            }
        }
        this.bubbleSlotImage.setAlpha(alpha);
        this.keyIconR2.setAlpha(alpha);
        this.iconZ.setAlpha(alpha);
        this.arrowSlotImage.setAlpha(alpha);
        this.flagSlotImage.setAlpha(alpha);
        this.keyIconT2.setAlpha(alpha);
        this.boltSlotImage.setAlpha(alpha);
        this.diyPreviewImage.setAlpha(alpha);
        this.keyIconJ2.setAlpha(alpha);
        this.heartSlotImage.setAlpha(alpha);
        this.iconSlotImageView.setAlpha(alpha);
        this.crownSlotImage.setAlpha(alpha);
        this.frameSlotImageView.setAlpha(alpha);
        this.keyIconA2.setAlpha(alpha);
        this.badgeSlotImage.setAlpha(alpha);
        this.cornerSlotImage.setAlpha(alpha);
        this.glowSlotImage.setAlpha(alpha);
        this.borderSlotImage.setAlpha(alpha);
        this.keyIconG2.setAlpha(alpha);
        this.hatSlotImage.setAlpha(alpha);
        this.previewImage2.setAlpha(alpha);
        this.fontSlotImageView.setAlpha(alpha);
        this.cloudSlotImage.setAlpha(alpha);
        this.iconW.setAlpha(alpha);
        this.pritaTixImage.setAlpha(alpha);
        this.keyIconH2.setAlpha(alpha);
        this.backgroundImageFour.setAlpha(alpha);
        this.previewImageTop.setAlpha(alpha);
        this.backgroundImageOne.setAlpha(alpha);
        this.backgroundImageTwo.setAlpha(alpha);
        this.ornamentImageB.setAlpha(alpha);
        this.backgroundImageThree.setAlpha(alpha);
        this.backgroundImageFive.setAlpha(alpha);
    }

    /**
     * Maps screen density to a resource folder name: 320 or below gives "xhdpi", 480 gives
     * "xxhdpi", 640 or above gives "xxxhdpi". Any exception falls back to "xhdpi".
     */
    public String getDpiFolder(Activity activity) {
        try {
            int displayDpi = activity.getResources().getDisplayMetrics().densityDpi;
            if (displayDpi <= 320) {
                return "xhdpi";
            }
            if (displayDpi >= 640) {
                return "xxxhdpi";
            }
            return "xxhdpi";
        } catch (Exception ignored) {
            return "xhdpi";
        }
    }

    /**
     * An "online" source uses the downloaded bitmap; otherwise backgroundPathOne is loaded, using
     * the prepared nine-patch for ".9.png" files. A null path or source throws, is caught, and
     * leaves the image cleared.
     */
    public void loadBackgroundImage(ImageView imageView) {
        try {
            imageView.setImageBitmap(null);
            if (this.fromSource.equals("online")) {
                imageView.setImageBitmap(this.backgroundBitmapOne);
            } else if (this.backgroundPathOne.endsWith(".9.png")) {
                imageView.setImageDrawable(this.backgroundDrawableOne);
            } else {
                Glide.with(getApplicationContext()).load(Uri.fromFile(new File(this.backgroundPathOne))).into(imageView);
            }
        } catch (Exception ignored) {
        }
    }

    public void loadDrawable(ImageView imageView) {
        try {
            imageView.setImageDrawable(diyThemeState.drawableHolder.drawable);
        } catch (Exception ignored) {
        }
    }

    /**
     * Copies each default DIY folder that exists into skinFolder under the same name, skipping
     * missing ones. The first exception stops all remaining copies.
     */
    public void copyIconFolders() {
        try {
            if (new File(KeyboardStorage.getDiyDefaultFolderPath() + "icons").exists()) {
                File file = new File(KeyboardStorage.getDiyDefaultFolderPath() + "icons");
                File dest = new File(this.skinFolder, file.getName());
                copyDirectory(file, dest);
            }
            if (new File(KeyboardStorage.getDiyDefaultFolderPath() + "drawable-hdpi").exists()) {
                File file = new File(KeyboardStorage.getDiyDefaultFolderPath() + "drawable-hdpi");
                File dest = new File(this.skinFolder, file.getName());
                copyDirectory(file, dest);
            }
            if (new File(KeyboardStorage.getDiyDefaultFolderPath() + "drawable-mdpi").exists()) {
                File file = new File(KeyboardStorage.getDiyDefaultFolderPath() + "drawable-mdpi");
                File dest = new File(this.skinFolder, file.getName());
                copyDirectory(file, dest);
            }
            if (new File(KeyboardStorage.getDiyDefaultFolderPath() + "drawable-xhdpi").exists()) {
                File file = new File(KeyboardStorage.getDiyDefaultFolderPath() + "drawable-xhdpi");
                File dest = new File(this.skinFolder, file.getName());
                copyDirectory(file, dest);
            }
            if (new File(KeyboardStorage.getDiyDefaultFolderPath() + "drawable-xxhdpi").exists()) {
                File file = new File(KeyboardStorage.getDiyDefaultFolderPath() + "drawable-xxhdpi");
                File dest = new File(this.skinFolder, file.getName());
                copyDirectory(file, dest);
            }
            if (new File(KeyboardStorage.getDiyDefaultFolderPath() + "drawable-xxxhdpi").exists()) {
                File file = new File(KeyboardStorage.getDiyDefaultFolderPath() + "drawable-xxxhdpi");
                copyDirectory(file, new File(this.skinFolder, file.getName()));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Also tints the four colour-filter images, so text and icons share the chosen colour.
     */
    public final void setTextColors(int color) {
        this.frameText.setTextColor(color);
        this.fontLabel.setTextColor(color);
        this.labelT.setTextColor(color);
        this.gifLabel.setTextColor(color);
        this.iconText.setTextColor(color);
        this.nameText.setTextColor(color);
        this.animationLabel.setTextColor(color);
        this.labelTwentyFour.setTextColor(color);
        this.durationText.setTextColor(color);
        this.effectLabel.setTextColor(color);
        this.menuLabel.setTextColor(color);
        this.headerText.setTextColor(color);
        this.labelNineteen.setTextColor(color);
        this.footerText.setTextColor(color);
        this.colorTitle.setTextColor(color);
        this.fontTitle.setTextColor(color);
        this.infoText.setTextColor(color);
        this.detailText.setTextColor(color);
        this.accentText.setTextColor(color);
        this.keyLabel.setTextColor(color);
        this.labelThirteen.setTextColor(color);
        this.headerLabel.setTextColor(color);
        this.fallingLabel.setTextColor(color);
        this.captionText.setTextColor(color);
        this.colorLabel.setTextColor(color);
        this.badgeText.setTextColor(color);
        this.labelTwentySeven.setTextColor(color);
        this.headerText2.setTextColor(color);
        this.endText.setTextColor(color);
        this.colorFilterImageE.setColorFilter(color);
        this.colorFilterImageF.setColorFilter(color);
        this.colorFilterImageC.setColorFilter(color);
        this.colorFilterImageD.setColorFilter(color);
    }

    public void setTextTypeface(Typeface typeface) {
        this.frameText.setTypeface(typeface);
        this.fontLabel.setTypeface(typeface);
        this.labelT.setTypeface(typeface);
        this.gifLabel.setTypeface(typeface);
        this.iconText.setTypeface(typeface);
        this.nameText.setTypeface(typeface);
        this.animationLabel.setTypeface(typeface);
        this.labelTwentyFour.setTypeface(typeface);
        this.durationText.setTypeface(typeface);
        this.effectLabel.setTypeface(typeface);
        this.menuLabel.setTypeface(typeface);
        this.headerText.setTypeface(typeface);
        this.labelNineteen.setTypeface(typeface);
        this.footerText.setTypeface(typeface);
        this.colorTitle.setTypeface(typeface);
        this.fontTitle.setTypeface(typeface);
        this.infoText.setTypeface(typeface);
        this.detailText.setTypeface(typeface);
        this.accentText.setTypeface(typeface);
        this.keyLabel.setTypeface(typeface);
        this.labelThirteen.setTypeface(typeface);
        this.headerLabel.setTypeface(typeface);
        this.fallingLabel.setTypeface(typeface);
        this.captionText.setTypeface(typeface);
        this.colorLabel.setTypeface(typeface);
        this.badgeText.setTypeface(typeface);
    }

    public String buildThemeJson(String name) {
        try {
            JSONObject json = new JSONObject();
            // The id is the text after the last space, so "My Theme 3" gives "3"; a name with no
            // space gives the whole name, because lastIndexOf returns -1.
            json.put("id", name.substring(name.lastIndexOf(" ") + 1));
            json.put("name", name);
            json.put("pkg_name", getPackageName());
            // is_live is stored as the string "true" or "false", not as a JSON boolean.
            json.put("is_live", OnlineDataState.stateHolder.gifPath.endsWith(".gif") ? "true" : "false");
            json.put("preview", "DiyResize.jpg");
            String packageName = getPackageName();
            // Saving prefs here is a side effect of building the JSON. For the name "My Theme 3",
            // folderName becomes the package name followed by ".My Theme 3". All three prefs are
            // committed before the JSON is returned.
            prefsEditor.putString("folderName", packageName + "." + name);
            prefsEditor.putBoolean("onlineThemeSelected", true);
            prefsEditor.putBoolean("diy_bg", true);
            prefsEditor.commit();
            return json.toString();
        } catch (JSONException e) {
            // Callers get null rather than an exception when a put fails; the prefs above have not
            // been committed in that case.
            return null;
        }
    }
}
