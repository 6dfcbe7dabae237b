package picture.myphoto.keyboard.myphotokeyboard.main.diyapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.crowdfire.cfalertdialog.CFAlertDialog;

import app.ads.AdManager;
import helpers.DialogActionListener;
import app.diy.theme.PreferenceHelper;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.DiyEditorView;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;
import theme.KeyboardTheme;

import java.io.File;

/**
 * Editor screen for building a custom keyboard theme. The image slots and preferences are static,
 * so other classes in the package can reach them through the class name, but they still refer to
 * this screen's views and must be assigned before any handler below runs.
 */
public class TAppDiyActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener {

    public static ImageView backgroundImageTwo;
    public static ImageView ornamentImageOne;
    public static RelativeLayout editorLayout;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    public static ImageView iconSlotImageView;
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
    public static ImageView ornamentImageTwo;
    public static ImageView backgroundImageThree;
    public static ImageView backgroundImageFour;
    public static ImageView backgroundImageFive;
    public TextView colorLabel, effectLabel, keyLabel, infoText, captionText, detailText, labelNineteen, labelT, nameText, labelTwentyFour, iconText, gifLabel, frameText, labelThirteen, fontLabel, bgLabel, footerText, animationLabel, fontTitle, colorTitle, headerLabel, durationText, headerText, labelTwentySeven, headerText2, endText, fallingLabel, accentText, badgeText;
    public ProgressBar progressBar;
    public AlertDialog alertDialog;
    public Display defaultDisplay;
    public CFAlertDialog.Builder quitDialogBuilder;
    public String[] diyTabTitles = {"EFFECT", "FONT STYLE", "SOUND", "SPARKLE"};
    public String backgroundPathOne, backgroundPathTwo, backgroundPathThree;
    public Bitmap backgroundBitmap, backgroundBitmapOne, backgroundBitmapTwo, backgroundBitmapFour, animationBitmap;
    public NinePatchDrawable backgroundDrawableOne, backgroundDrawableTwo, backgroundDrawableThree;
    public String fromSource;
    public String currentPath;
    public DiyEditorView previewView;
    public KeyboardTheme diyThemeState;

    /**
     * Saves the shadow radius and applies it to every key label. Each label gets the same radius,
     * a 0.5 px offset in x and y, and the colorShadow color. The flag and value are committed
     * before the labels change, so the stored state already matches the preview. A radius of 0
     * makes TextView draw no shadow, although the flag is still saved as true.
     */
    public void applyTextShadow(float bl) {
        saveBoolean("text_shadow", true);
        prefsEditor.putFloat("text_shadow_value_tmp", bl);
        prefsEditor.commit();
        frameText.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        fontLabel.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        labelT.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        gifLabel.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        iconText.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        nameText.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        animationLabel.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        labelTwentyFour.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        durationText.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        effectLabel.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        bgLabel.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        headerText.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        labelNineteen.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        footerText.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        colorTitle.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        fontTitle.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        infoText.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        detailText.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        accentText.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        keyLabel.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        labelThirteen.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        headerLabel.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        fallingLabel.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        captionText.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        colorLabel.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        badgeText.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        labelTwentySeven.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        headerText2.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        endText.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
    }

    /**
     * Builds the quit confirmation sheet without showing it. onBackPressed uses the stored builder
     * when it is non-null and otherwise leaves at once.
     */
    public final void showQuitDialog() {
        View dialogView = View.inflate(getApplicationContext(), R.layout.app_inner_exiting_dialog, null);
        FrameLayout frameLayout1 = (FrameLayout) dialogView.findViewById(R.id.frameLayout);

        // The ad source comes from "FancyThemeBackNative"; a missing key counts as "admob". A
        // value other than the three handled here hides the ad container, and the dialog is still
        // built.
        if (prefs.getString("FancyThemeBackNative", "admob").equals("admob")) {
            AdManager.getInstance(this)
                    .showAdmobNativeAd(this, frameLayout1, false);
        } else if (prefs.getString("FancyThemeBackNative", "admob").equals("adx")) {
            AdManager.getInstance(this)
                    .showAdxNativeAd(this, frameLayout1, false);
        } else if (prefs.getString("FancyThemeBackNative", "admob").equals("ad-adx")) {
            // Alternate between the two ad sources on each call
            if (prefs.getBoolean("FancyThemeBackNativeAds", true)) {
                AdManager.getInstance(this)
                        .showAdmobNativeAd(this, frameLayout1, false);
                prefsEditor.putBoolean("FancyThemeBackNativeAds", false);
            } else {
                AdManager.getInstance(this)
                        .showAdxNativeAd(this, frameLayout1, false);
                prefsEditor.putBoolean("FancyThemeBackNativeAds", true);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        } else {
            frameLayout1.setVisibility(View.GONE);
        }
        CFAlertDialog.Builder dialog = new CFAlertDialog.Builder(this);
        CFAlertDialog.d_2 params = dialog.a;
        params.m = CFAlertDialog.CFAlertStyle.BOTTOM_SHEET;
        params.n = dialogView;
        params.o = -1;
        params.g = "Quit Without Saving?";
        params.f = "Do you want to discard your theme changes?";
        // Both buttons share one listener class. The second argument tells Yes (0) apart from No
        // (1).
        dialog.addButton("Yes", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogActionListener(this, 0));
        dialog.addButton("No", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogActionListener(this, 1));
        // Kept in a field so the back handler can reuse this builder on every back press.
        quitDialogBuilder = dialog;
    }


    /**
     * Press handler for the preview. The matching slot is reloaded through loadBackgroundImage.
     * Background and ornament views are restored from the theme's own images instead. The selected
     * sound plays first whenever "sound_path_tmp" is non-empty.
     */
    public void getPressClick(final View view) {
        if (!PreferenceHelper.getString(this, "sound_path_tmp").equals("")) {
            playSelectedSound();
        }

        final ImageView imageView;
        if (view.getId() == R.id.bubbleSlotImage) {
            imageView = TAppDiyActivity.bubbleSlotImage;
        } else if (view.getId() == R.id.keyIconR2) {
            imageView = keyIconR2;
        } else if (view.getId() == R.id.iconZ) {
            imageView = iconZ;
        } else if (view.getId() == R.id.arrowSlotImage) {
            imageView = arrowSlotImage;
        } else if (view.getId() == R.id.flagSlotImage) {
            imageView = flagSlotImage;
        } else if (view.getId() == R.id.keyIconT2) {
            imageView = keyIconT2;
        } else if (view.getId() == R.id.boltSlotImage) {
            imageView = boltSlotImage;
        } else if (view.getId() == R.id.diyPreviewImage) {
            imageView = diyPreviewImage;
        } else if (view.getId() == R.id.keyIconJ2) {
            imageView = keyIconJ2;
        } else if (view.getId() == R.id.heartSlotImage) {
            imageView = heartSlotImage;
        } else if (view.getId() == R.id.iconSlotImageView) {
            imageView = iconSlotImageView;
        } else if (view.getId() == R.id.crownSlotImage) {
            imageView = crownSlotImage;
        } else if (view.getId() == R.id.frameSlotImageView) {
            imageView = frameSlotImageView;
        } else if (view.getId() == R.id.keyIconA2) {
            imageView = keyIconA2;
        } else if (view.getId() == R.id.badgeSlotImage) {
            imageView = badgeSlotImage;
        } else if (view.getId() == R.id.cornerSlotImage) {
            imageView = cornerSlotImage;
        } else if (view.getId() == R.id.glowSlotImage) {
            imageView = TAppDiyActivity.glowSlotImage;
        } else if (view.getId() == R.id.borderSlotImage) {
            imageView = borderSlotImage;
        } else if (view.getId() == R.id.keyIconG2) {
            imageView = keyIconG2;
        } else if (view.getId() == R.id.hatSlotImage) {
            imageView = hatSlotImage;
        } else if (view.getId() == R.id.previewImage2) {
            imageView = previewImage2;
        } else if (view.getId() == R.id.fontSlotImageView) {
            imageView = fontSlotImageView;
        } else if (view.getId() == R.id.cloudSlotImage) {
            imageView = cloudSlotImage;
        } else if (view.getId() == R.id.iconW) {
            imageView = iconW;
        } else if (view.getId() == R.id.pritaTixImage) {
            imageView = pritaTixImage;
        } else if (view.getId() == R.id.keyIconH2) {
            imageView = keyIconH2;
        } else {
            // Ids not in the slot list above land here. They return early and never reach
            // loadBackgroundImage. An id that matches no branch does nothing.
            try {
                if (view.getId() == R.id.backgroundImageTwo) {
                    // The old image is cleared first, so it does not stay on screen while Glide
                    // loads the new one asynchronously.
                    backgroundImageTwo.setImageBitmap(null);
                    // "online" themes come with decoded bitmaps. Other sources are loaded from
                    // local file paths.
                    if (fromSource.equals("online")) {
                        backgroundImageTwo.setImageBitmap(backgroundBitmapTwo);
                    } else {
                        // Nine-patch files use the prebuilt NinePatchDrawable so the stretch
                        // regions are kept. A plain file load through Glide would scale the whole
                        // image.
                        if (backgroundPathTwo.endsWith(".9.png")) {
                            backgroundImageTwo.setImageDrawable(backgroundDrawableTwo);
                        } else {
                            Glide.with(getApplicationContext())
                                    .load(Uri.fromFile(new File(backgroundPathTwo)))
                                    .into(backgroundImageTwo);
                        }
                    }
                } else if (view.getId() == R.id.backgroundImageFour) {
                    // backgroundImageTwo, Three, Four and Five all draw from the same source:
                    // backgroundBitmapTwo, backgroundPathTwo or backgroundDrawableTwo.
                    backgroundImageFour.setImageBitmap(null);

                    if (fromSource.equals("online")) {
                        backgroundImageFour.setImageBitmap(backgroundBitmapTwo);
                    } else {
                        if (backgroundPathTwo.endsWith(".9.png")) {
                            backgroundImageFour.setImageDrawable(backgroundDrawableTwo);
                        } else {
                            Glide.with(getApplicationContext())
                                    .load(Uri.fromFile(new File(backgroundPathTwo)))
                                    .into(backgroundImageFour);
                        }
                    }
                } else if (view.getId() == R.id.backgroundImageFive) {
                    backgroundImageFive.setImageBitmap(null);

                    if (fromSource.equals("online")) {
                        backgroundImageFive.setImageBitmap(backgroundBitmapTwo);
                    } else {
                        if (backgroundPathTwo.endsWith(".9.png")) {
                            backgroundImageFive.setImageDrawable(backgroundDrawableTwo);
                        } else {
                            Glide.with(getApplicationContext())
                                    .load(Uri.fromFile(new File(backgroundPathTwo)))
                                    .into(backgroundImageFive);
                        }
                    }
                } else if (view.getId() == R.id.backgroundImageThree) {
                    backgroundImageThree.setImageBitmap(null);
                    if (fromSource.equals("online")) {
                        backgroundImageThree.setImageBitmap(backgroundBitmapTwo);
                    } else {
                        if (backgroundPathTwo.endsWith(".9.png")) {
                            backgroundImageThree.setImageDrawable(backgroundDrawableTwo);
                        } else {
                            Glide.with(getApplicationContext())
                                    .load(Uri.fromFile(new File(backgroundPathTwo)))
                                    .into(backgroundImageThree);
                        }
                    }
                } else if (view.getId() == R.id.ornamentImageOne) {
                    // Both ornament views draw from the first source: backgroundBitmapOne,
                    // backgroundPathOne or backgroundDrawableOne.
                    ornamentImageOne.setImageBitmap(null);
                    if (fromSource.equals("online")) {
                        ornamentImageOne.setImageBitmap(backgroundBitmapOne);
                    } else {
                        if (backgroundPathOne.endsWith(".9.png")) {
                            ornamentImageOne.setImageDrawable(backgroundDrawableOne);
                        } else {
                            Glide.with(getApplicationContext())
                                    .load(Uri.fromFile(new File(backgroundPathOne)))
                                    .into(ornamentImageOne);
                        }
                    }
                } else if (view.getId() == R.id.ornamentImageTwo) {
                    ornamentImageTwo.setImageBitmap(null);
                    if (fromSource.equals("online")) {
                        ornamentImageTwo.setImageBitmap(backgroundBitmapOne);
                    } else {
                        if (backgroundPathOne.endsWith(".9.png")) {
                            ornamentImageTwo.setImageDrawable(backgroundDrawableOne);
                        } else {
                            Glide.with(getApplicationContext())
                                    .load(Uri.fromFile(new File(backgroundPathOne)))
                                    .into(ornamentImageTwo);
                        }
                    }
                } else if (view.getId() == R.id.backgroundImageOne) {
                    // The main background uses the third path. A "new" theme with no third path
                    // falls back to backgroundBitmap.
                    backgroundImageOne.setImageBitmap(null);
                    if (fromSource.equals("online")) {
                        backgroundImageOne.setImageBitmap(backgroundBitmap);
                    } else if (fromSource.equals("new") && backgroundPathThree == null) {
                        backgroundImageOne.setImageBitmap(backgroundBitmap);
                    } else {
                        if (backgroundPathThree.endsWith(".9.png")) {
                            backgroundImageOne.setImageDrawable(backgroundDrawableThree);
                        } else {
                            Glide.with(getApplicationContext())
                                    .load(Uri.fromFile(new File(backgroundPathThree)))
                                    .into(backgroundImageOne);
                        }
                    }
                }
                return;
            } catch (Exception ignored) {
                return;
            }
        }
        loadBackgroundImage(imageView);

    }

    /**
     * Edit-mode version of getPressClick. Here the two ornament views count as slots and go
     * through loadDrawable. Background views are reset from the current theme's backgroundSet
     * instead of from files or bitmaps.
     */
    public void getPressClickForEdit(final View view) {

        if (!PreferenceHelper.getString(this, "sound_path_tmp").equals("")) {
            playSelectedSound();
        }

        final ImageView imageView;
        if (view.getId() == R.id.bubbleSlotImage) {
            imageView = TAppDiyActivity.bubbleSlotImage;
        } else if (view.getId() == R.id.keyIconR2) {
            imageView = keyIconR2;
        } else if (view.getId() == R.id.iconZ) {
            imageView = iconZ;
        } else if (view.getId() == R.id.arrowSlotImage) {
            imageView = arrowSlotImage;
        } else if (view.getId() == R.id.flagSlotImage) {
            imageView = flagSlotImage;
        } else if (view.getId() == R.id.keyIconT2) {
            imageView = keyIconT2;
        } else if (view.getId() == R.id.boltSlotImage) {
            imageView = boltSlotImage;
        } else if (view.getId() == R.id.diyPreviewImage) {
            imageView = diyPreviewImage;
        } else if (view.getId() == R.id.keyIconJ2) {
            imageView = keyIconJ2;
        } else if (view.getId() == R.id.heartSlotImage) {
            imageView = heartSlotImage;
        } else if (view.getId() == R.id.iconSlotImageView) {
            imageView = iconSlotImageView;
        } else if (view.getId() == R.id.crownSlotImage) {
            imageView = crownSlotImage;
        } else if (view.getId() == R.id.frameSlotImageView) {
            imageView = frameSlotImageView;
        } else if (view.getId() == R.id.keyIconA2) {
            imageView = keyIconA2;
        } else if (view.getId() == R.id.badgeSlotImage) {
            imageView = badgeSlotImage;
        } else if (view.getId() == R.id.cornerSlotImage) {
            imageView = cornerSlotImage;
        } else if (view.getId() == R.id.glowSlotImage) {
            imageView = TAppDiyActivity.glowSlotImage;
        } else if (view.getId() == R.id.borderSlotImage) {
            imageView = borderSlotImage;
        } else if (view.getId() == R.id.keyIconG2) {
            imageView = keyIconG2;
        } else if (view.getId() == R.id.hatSlotImage) {
            imageView = hatSlotImage;
        } else if (view.getId() == R.id.previewImage2) {
            imageView = previewImage2;
        } else if (view.getId() == R.id.fontSlotImageView) {
            imageView = fontSlotImageView;
        } else if (view.getId() == R.id.cloudSlotImage) {
            imageView = cloudSlotImage;
        } else if (view.getId() == R.id.iconW) {
            imageView = iconW;
        } else if (view.getId() == R.id.pritaTixImage) {
            imageView = pritaTixImage;
        } else if (view.getId() == R.id.keyIconH2) {
            imageView = keyIconH2;
        } else if (view.getId() == R.id.ornamentImageOne) {
            imageView = ornamentImageOne;
        } else if (view.getId() == R.id.ornamentImageTwo) {
            imageView = ornamentImageTwo;
        } else {
            try {
                if (view.getId() == R.id.backgroundImageTwo) {
                    // The four secondary backgrounds take defaultDrawable. Only backgroundImageOne
                    // takes backgroundSet.drawable.
                    backgroundImageTwo.setImageDrawable(diyThemeState.backgroundSet.defaultDrawable);
                } else if (view.getId() == R.id.backgroundImageFour) {
                    backgroundImageFour.setImageDrawable(diyThemeState.backgroundSet.defaultDrawable);
                } else if (view.getId() == R.id.backgroundImageFive) {
                    backgroundImageFive.setImageDrawable(diyThemeState.backgroundSet.defaultDrawable);
                } else if (view.getId() == R.id.backgroundImageThree) {
                    backgroundImageThree.setImageDrawable(diyThemeState.backgroundSet.defaultDrawable);
                } else if (view.getId() == R.id.backgroundImageOne) {
                    backgroundImageOne.setImageDrawable(diyThemeState.backgroundSet.drawable);
                }
                return;
            } catch (Exception ignored) {
                return;
            }
        }
        loadDrawable(imageView);

    }


    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {

        // While the editor panel is open, Back only closes the panel and keeps every theme change.
        // The online state is not touched in that case.
        if (editorLayout != null && editorLayout.getVisibility() == View.VISIBLE) {
            closeEditor();
        } else {
            // Restore the previously saved online data values
            OnlineDataState.selectedFirst = OnlineDataState.savedFirst;
            OnlineDataState.selectedSecond = OnlineDataState.savedSecond;
            OnlineDataState.selectedThird = OnlineDataState.savedThird;
            OnlineDataState.selectedFourth = OnlineDataState.savedFourth;
            OnlineDataState.selectedFifth = OnlineDataState.savedFifth;

            try {
                // When the quit sheet was built, its builder takes over the exit. The Yes/No
                // listener then decides whether to leave.
                if (quitDialogBuilder != null) quitDialogBuilder.d();
                else {
                    returnToMainActivity();
                    showFancyThemeAd();
                }
            } catch (Exception e) {
                // Any failure while handling the dialog still leaves the screen, in the same way
                // as having no dialog builder.
                returnToMainActivity();
                showFancyThemeAd();

            }
        }

    }

}
