package picture.myphoto.keyboard.myphotokeyboard.main.diyapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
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

import app.diy.theme.DialogHelper;

import theme.KeyboardTheme;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.DiyEditorView;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.TAppMovableFloatingActionButton;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

/**
 * Theme editor screen. It listens to ViewPager page changes and touch events. It holds the preview
 * keyboard's key images, labels and layer images in fields, and the ones other classes reach are
 * static.
 */
public class TAppDiyActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener {
    public static ImageView numberKeyImage;
    public static ImageView dotKeyImage;
    public static ImageView thirdDecorImage;
    public static ImageView secondDecorImage;
    public static ImageView firstDecorImage;
    public static ImageView fourthDecorImage;
    public static RelativeLayout editorLayout;
    public static ImageView previewImage;
    public static LinearLayout editorControlsLayout;
    public static SharedPreferences.Editor prefsEditor;
    public static TextView previewText;
    public static ImageView firstLayerImage;
    public static ImageView secondLayerImage;
    public static ImageView thirdLayerImage;
    public static ImageView fourthLayerImage;
    public static ImageView keyAImage;
    /**
     * When true, the pager starts at the fourth tab: page position p uses the icon and menu of
     * full-mode position p + 3, so positions 0 to 5 are valid.
     */
    public static boolean reducedTabsMode;
    public static ImageView keyBImage;
    public static ViewPager viewPager;
    public static ImageView keyCImage;
    public static ImageView keyDImage;
    public static TextView popupPreviewText;
    public static ImageView keyEImage;
    public static ImageView keyFImage;
    public static ImageView keyGImage;
    public static ImageView keyHImage;
    public static ImageView keyIImage;
    public static ImageView keyJImage;
    public static ImageView keyKImage;
    public static ImageView keyLImage;
    public static ImageView keyMImage;
    public static ImageView keyNImage;
    public static ImageView keyOImage;
    public static ImageView keyPImage;
    public static ImageView keyQImage;
    public static ImageView keyRImage;
    public static ImageView keySImage;
    public static ImageView keyTImage;
    public static ImageView keyUImage;
    public static ImageView keyVImage;
    public static ImageView keyWImage;
    public static ImageView keyXImage;
    public static ImageView keyYImage;
    public static ImageView keyZImage;
    public static ImageView spaceKeyImage;
    public static ImageView commaKeyImage;
    public static ImageView enterKeyImage;
    public static ImageView shiftKeyImage;
    public static ImageView deleteKeyImage;
    public TextView keyLLabel;
    public TextView keyMLabel;
    public TextView keyNLabel;
    public TextView keyOLabel;
    public TextView keyPLabel;
    public TextView keyQLabel;
    public TextView keyRLabel;
    public Bitmap sourceBitmap;
    public TextView keySLabel;
    public TextView keyTLabel;
    public TextView keyULabel;
    public TextView keyVLabel;
    public TextView keyWLabel;
    public AssetManager assetManager;
    public TextView keyXLabel;
    public TextView keyYLabel;
    public TextView keyZLabel;
    public RelativeLayout editorContainer;
    public DiyEditorView diyEditorView;
    public File themeFolder;
    public Typeface selectedTypeface;
    public TextView numberKeyLabel;
    public TextView dotKeyLabel;
    public TextView commaKeyLabel;
    public PopupWindow popupWindow;
    public String themeName;
    public ProgressBar progressBar;
    public TextView popupTextView;
    public Bitmap firstLayerBitmap;
    public TAppMovableFloatingActionButton editFab;
    public Bitmap secondLayerBitmap;
    public TAppMovableFloatingActionButton saveFab;
    public Bitmap thirdLayerBitmap;
    public AlertDialog alertDialog;
    public Bitmap fourthLayerBitmap;
    public RelativeLayout editPanelLayout;
    public ImageView tabIconImage;
    public Bitmap keyBitmap;
    public RelativeLayout previewPanelLayout;
    public Bitmap pressedKeyBitmap;
    public TextView keyALabel;
    public Bitmap spaceKeyBitmap;
    public TextView keyBLabel;
    public NinePatchDrawable keyNinePatch;
    public TextView keyCLabel;
    public NinePatchDrawable pressedKeyNinePatch;
    public TextView keyDLabel;
    public NinePatchDrawable specialKeyNinePatch;
    public TextView keyELabel;
    public NinePatchDrawable pressedSpecialKeyNinePatch;
    public TextView keyFLabel;
    public TextView keyGLabel;
    public KeyboardTheme keyboardTheme;
    public TextView keyHLabel;
    public TextView keyILabel;
    public TextView keyJLabel;
    public TextView keyKLabel;
    /**
     * Must be set before saveCurrentBitmap is called; a null value there throws past its
     * IOException handler.
     */
    public Bitmap currentBitmap = null;

    /**
     * Restores a key's unpressed look after an edit-mode press. Letter, dot, comma and number keys
     * then open the preview popup; shift, delete, enter and space only get their image back; any
     * other id stops after the reset.
     */
    public void getUnPressClickForEdit(View view) {
        ImageView imageView;
        TextView textView;
        // This runs before any id is matched, so even an unknown view id resets the pressed keys.
        resetPressedKeys();
        if (view.getId() == 2131427631) {
            // When resetKeyImage returns false, the handler ends and no popup is shown. Every
            // letter, dot and comma branch follows this pattern with the same string resource id.
            if (!DialogHelper.resetKeyImage(this, keyQImage, 2131952028, true)) {
                return;
            }
            imageView = keyQImage;
            textView = keyQLabel;
        } else if (view.getId() == 2131427639) {
            if (!DialogHelper.resetKeyImage(this, keyWImage, 2131952028, true)) {
                return;
            }
            imageView = keyWImage;
            textView = keyWLabel;
        } else if (view.getId() == 2131427618) {
            if (!DialogHelper.resetKeyImage(this, keyEImage, 2131952028, true)) {
                return;
            }
            imageView = keyEImage;
            textView = keyELabel;
        } else if (view.getId() == 2131427632) {
            if (!DialogHelper.resetKeyImage(this, keyRImage, 2131952028, true)) {
                return;
            }
            imageView = keyRImage;
            textView = keyRLabel;
        } else if (view.getId() == 2131427636) {
            if (!DialogHelper.resetKeyImage(this, keyTImage, 2131952028, true)) {
                return;
            }
            imageView = keyTImage;
            textView = keyTLabel;
        } else if (view.getId() == 2131427641) {
            if (!DialogHelper.resetKeyImage(this, keyYImage, 2131952028, true)) {
                return;
            }
            imageView = keyYImage;
            textView = keyYLabel;
        } else if (view.getId() == 2131427637) {
            if (!DialogHelper.resetKeyImage(this, keyUImage, 2131952028, true)) {
                return;
            }
            imageView = keyUImage;
            textView = keyULabel;
        } else if (view.getId() == 2131427622) {
            if (!DialogHelper.resetKeyImage(this, keyIImage, 2131952028, true)) {
                return;
            }
            imageView = keyIImage;
            textView = keyILabel;
        } else if (view.getId() == 2131427629) {
            if (!DialogHelper.resetKeyImage(this, keyOImage, 2131952028, true)) {
                return;
            }
            imageView = keyOImage;
            textView = keyOLabel;
        } else if (view.getId() == 2131427630) {
            if (!DialogHelper.resetKeyImage(this, keyPImage, 2131952028, true)) {
                return;
            }
            imageView = keyPImage;
            textView = keyPLabel;
        } else if (view.getId() == 2131427612) {
            if (!DialogHelper.resetKeyImage(this, keyAImage, 2131952028, true)) {
                return;
            }
            imageView = keyAImage;
            textView = keyALabel;
        } else if (view.getId() == 2131427633) {
            if (!DialogHelper.resetKeyImage(this, keySImage, 2131952028, true)) {
                return;
            }
            imageView = keySImage;
            textView = keySLabel;
        } else if (view.getId() == 2131427616) {
            if (!DialogHelper.resetKeyImage(this, keyDImage, 2131952028, true)) {
                return;
            }
            imageView = keyDImage;
            textView = keyDLabel;
        } else if (view.getId() == 2131427619) {
            if (!DialogHelper.resetKeyImage(this, keyFImage, 2131952028, true)) {
                return;
            }
            imageView = keyFImage;
            textView = keyFLabel;
        } else if (view.getId() == 2131427620) {
            if (!DialogHelper.resetKeyImage(this, keyGImage, 2131952028, true)) {
                return;
            }
            imageView = keyGImage;
            textView = keyGLabel;
        } else if (view.getId() == 2131427621) {
            if (!DialogHelper.resetKeyImage(this, keyHImage, 2131952028, true)) {
                return;
            }
            imageView = keyHImage;
            textView = keyHLabel;
        } else if (view.getId() == 2131427623) {
            if (!DialogHelper.resetKeyImage(this, keyJImage, 2131952028, true)) {
                return;
            }
            imageView = keyJImage;
            textView = keyJLabel;
        } else if (view.getId() == 2131427624) {
            if (!DialogHelper.resetKeyImage(this, keyKImage, 2131952028, true)) {
                return;
            }
            imageView = keyKImage;
            textView = keyKLabel;
        } else if (view.getId() == 2131427625) {
            if (!DialogHelper.resetKeyImage(this, keyLImage, 2131952028, true)) {
                return;
            }
            imageView = keyLImage;
            textView = keyLLabel;
        } else if (view.getId() == 2131427642) {
            if (!DialogHelper.resetKeyImage(this, keyZImage, 2131952028, true)) {
                return;
            }
            imageView = keyZImage;
            textView = keyZLabel;
        } else if (view.getId() == 2131427640) {
            if (!DialogHelper.resetKeyImage(this, keyXImage, 2131952028, true)) {
                return;
            }
            imageView = keyXImage;
            textView = keyXLabel;
        } else if (view.getId() == 2131427614) {
            if (!DialogHelper.resetKeyImage(this, keyCImage, 2131952028, true)) {
                return;
            }
            imageView = keyCImage;
            textView = keyCLabel;
        } else if (view.getId() == 2131427638) {
            if (!DialogHelper.resetKeyImage(this, keyVImage, 2131952028, true)) {
                return;
            }
            imageView = keyVImage;
            textView = keyVLabel;
        } else if (view.getId() == 2131427613) {
            if (!DialogHelper.resetKeyImage(this, keyBImage, 2131952028, true)) {
                return;
            }
            imageView = keyBImage;
            textView = keyBLabel;
        } else if (view.getId() == 2131427627) {
            if (!DialogHelper.resetKeyImage(this, keyNImage, 2131952028, true)) {
                return;
            }
            imageView = keyNImage;
            textView = keyNLabel;
        } else if (view.getId() == 2131427626) {
            if (!DialogHelper.resetKeyImage(this, keyMImage, 2131952028, true)) {
                return;
            }
            imageView = keyMImage;
            textView = keyMLabel;
        } else if (view.getId() == 2131427617) {
            if (!DialogHelper.resetKeyImage(this, dotKeyImage, 2131952028, true)) {
                return;
            }
            imageView = dotKeyImage;
            textView = dotKeyLabel;
        } else if (view.getId() == 2131427615) {
            if (!DialogHelper.resetKeyImage(this, commaKeyImage, 2131952028, true)) {
                return;
            }
            imageView = commaKeyImage;
            textView = commaKeyLabel;
        } else {
            if (view.getId() != 2131427628) {
                // Keys without a preview popup only get their unpressed state back
                ImageView imageView2;
                Drawable drawable;
                try {
                    // Shift, delete and enter share the special-key background, and space has its
                    // own.
                    if (view.getId() == 2131427635) {
                        imageView2 = shiftKeyImage;
                        drawable = keyboardTheme.keyBackgrounds.specialKeyBackground;
                    } else if (view.getId() == 2131427594) {
                        imageView2 = deleteKeyImage;
                        drawable = keyboardTheme.keyBackgrounds.specialKeyBackground;
                    } else if (view.getId() == 2131427596) {
                        imageView2 = enterKeyImage;
                        drawable = keyboardTheme.keyBackgrounds.specialKeyBackground;
                    } else if (view.getId() != 2131427604) {
                        return;
                    } else {
                        imageView2 = spaceKeyImage;
                        drawable = keyboardTheme.keyBackgrounds.spaceKeyBackground;
                    }
                    // State drawable 0 is the first entry of the StateListDrawable. If the
                    // background is not a StateListDrawable, or the theme is null, the exception
                    // is swallowed and the image is left as it was.
                    imageView2.setImageDrawable(((StateListDrawable) drawable).getStateDrawable(0));
                    return;
                } catch (Exception unused) {
                    return;
                }
            }
            // The number key gets its unpressed image back before the preference is read, so the
            // reset happens even when its popup is turned off.
            try {
                numberKeyImage.setImageDrawable(((StateListDrawable) keyboardTheme.keyBackgrounds.specialKeyBackground).getStateDrawable(0));
            } catch (Exception unused) {
            }
            // This preference is keyed by the same string resource the letter keys pass to
            // resetKeyImage, and it defaults to true when unset.
            if (!getPrefBoolean(getResources().getString(2131952028), true)) {
                return;
            }
            imageView = numberKeyImage;
            textView = numberKeyLabel;
        }
        // Reached only from the letter, dot, comma and number-key branches.
        showPreviewPopup(imageView, textView);
    }

    public void saveCurrentBitmap(String path) {
        try (FileOutputStream fileOutputStream = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 80 has no effect on the written file.
            currentBitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream);
        } catch (IOException e) {
            // Only IOException is caught; a failed write is logged and the method returns
            // normally.
            e.printStackTrace();
        }
    }

    /**
     * Clears all 33 key images: 26 letters plus dot, comma, shift, delete, number, enter and
     * space.
     */
    public void clearSlotImages() {
        keyQImage.setImageBitmap(null);
        keyWImage.setImageBitmap(null);
        keyEImage.setImageBitmap(null);
        keyRImage.setImageBitmap(null);
        keyTImage.setImageBitmap(null);
        keyYImage.setImageBitmap(null);
        keyUImage.setImageBitmap(null);
        keyIImage.setImageBitmap(null);
        keyOImage.setImageBitmap(null);
        keyPImage.setImageBitmap(null);
        keyAImage.setImageBitmap(null);
        keySImage.setImageBitmap(null);
        keyDImage.setImageBitmap(null);
        keyFImage.setImageBitmap(null);
        keyGImage.setImageBitmap(null);
        keyHImage.setImageBitmap(null);
        keyJImage.setImageBitmap(null);
        keyKImage.setImageBitmap(null);
        keyLImage.setImageBitmap(null);
        keyZImage.setImageBitmap(null);
        keyXImage.setImageBitmap(null);
        keyCImage.setImageBitmap(null);
        keyVImage.setImageBitmap(null);
        keyBImage.setImageBitmap(null);
        keyNImage.setImageBitmap(null);
        keyMImage.setImageBitmap(null);
        dotKeyImage.setImageBitmap(null);
        commaKeyImage.setImageBitmap(null);
        shiftKeyImage.setImageBitmap(null);
        deleteKeyImage.setImageBitmap(null);
        numberKeyImage.setImageBitmap(null);
        enterKeyImage.setImageBitmap(null);
        spaceKeyImage.setImageBitmap(null);
    }

    @SuppressLint("WrongConstant")
    public void setPreviewBitmaps(Bitmap firstLayer, Bitmap secondLayer, Bitmap thirdLayer, Bitmap fourthLayer, Bitmap firstDecor, Bitmap secondDecor, Bitmap thirdDecor, Bitmap fourthDecor) {
        secondLayerImage.setBackground(null);
        firstLayerImage.setBackground(null);
        fourthLayerImage.setBackground(null);
        fourthLayerImage.setImageBitmap(null);
        try {
            // Each layer has its own try, so a failure on one layer falls back to that layer's
            // resource image without affecting the others.
            firstLayerImage.setImageBitmap(firstLayer);
        } catch (Exception unused) {
            firstLayerImage.setImageResource(2131231442);
        }
        try {
            secondLayerImage.setImageBitmap(secondLayer);
        } catch (Exception unused2) {
            secondLayerImage.setImageResource(2131231379);
        }
        try {
            thirdLayerImage.setImageBitmap(thirdLayer);
        } catch (Exception unused3) {
            thirdLayerImage.setImageResource(2131231478);
        }
        try {
            fourthLayerImage.setImageBitmap(fourthLayer);
        } catch (Exception unused4) {
            fourthLayerImage.setImageResource(2131231443);
        }
        try {
            // All four decor images share one try, so an exception on one skips the decors after
            // it, and no fallback is shown.
            firstDecorImage.setImageBitmap(firstDecor);
            secondDecorImage.setImageBitmap(secondDecor);
            thirdDecorImage.setImageBitmap(thirdDecor);
            fourthDecorImage.setImageBitmap(fourthDecor);
        } catch (Exception unused5) {
        }
    }

    public void setPreviewColor(int color) {
        try {
            previewText.setTextColor(color);
            // Both preferences are saved before the instance check, so a null
            // OnlineDataState.instance still leaves the color stored.
            saveBoolean("preview_color_select", true);
            saveInt("preview_color", color);
            Objects.requireNonNull(OnlineDataState.instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPopupTextColor(int color) {
        try {
            popupTextView.setTextColor(color);
            popupPreviewText.setTextColor(color);
            // The check comes before saveInt. With a null instance, the NullPointerException is
            // caught after both text views are recolored but before the color is saved.
            Objects.requireNonNull(OnlineDataState.instance);
            saveInt("popup_text_color", color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Glide's request manager for this activity is torn down only when the activity is already
        // finishing. A Glide failure here, such as on a destroyed activity, is ignored.
        if (isFinishing()) {
            try {
                Glide.with(this).onDestroy();
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The pager is set to the page it just reported as selected.
        viewPager.setCurrentItem(position);
        int menuId;
        if (!reducedTabsMode) {
            // Position must be 0 to 8 here because updateTabIcon indexes a nine-entry array.
            updateTabIcon(position);
            switch (position) {
                case 1:
                    menuId = 2131428197;
                    break;
                case 2:
                    menuId = 2131428198;
                    break;
                case 3:
                    menuId = 2131428194;
                    break;
                case 4:
                    menuId = 2131428196;
                    break;
                case 5:
                    menuId = 2131428199;
                    break;
                case 6:
                    menuId = 2131428192;
                    break;
                case 7:
                    menuId = 2131428195;
                    break;
                case 8:
                    menuId = 2131428200;
                    break;
                default:
                    // Position 0 and any position outside 1 to 8 select this menu.
                    menuId = 2131428193;
                    break;
            }
        } else {
            // Only the tabs from the fourth on are shown in this mode
            updateTabIcon(position + 3);
            // Each id equals the one full mode uses for position + 3. For example, position 2 here
            // selects the same menu as full-mode position 5, and position 0 selects the menu of
            // full-mode position 3.
            if (position == 1) {
                menuId = 2131428196;
            } else if (position == 2) {
                menuId = 2131428199;
            } else if (position == 3) {
                menuId = 2131428192;
            } else if (position == 4) {
                menuId = 2131428195;
            } else if (position == 5) {
                menuId = 2131428200;
            } else {
                menuId = 2131428194;
            }
        }
        updateSelectedMenu(menuId);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The popup is dismissed on both pause and resume, so it never stays open across
            // either while the activity is still running.
            if (!isFinishing()) {
                PopupWindow popupWindow = this.popupWindow;
                if (popupWindow != null && popupWindow.isShowing()) {
                    this.popupWindow.dismiss();
                }
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!isFinishing()) {
                PopupWindow popupWindow = this.popupWindow;
                if (popupWindow != null && popupWindow.isShowing()) {
                    this.popupWindow.dismiss();
                }
            }
        } catch (Exception unused) {
        }
    }

    public void saveStringPreference(String key, String value) {
        prefsEditor.putString(key, value);
        // commit writes synchronously on the calling thread. The editor is static, so every
        // instance writes through the same editor.
        prefsEditor.commit();
    }

    @SuppressLint("WrongConstant")
    public void applySlotDrawables(Drawable keyDrawable, Drawable firstLayer, Drawable secondLayer, Drawable thirdLayer, Drawable fourthLayer, Drawable specialKeyDrawable, Drawable spaceKeyDrawable, Drawable firstDecor, Drawable fourthDecor, Drawable secondDecor, Drawable thirdDecor) {
        // One Drawable object is set on every letter, dot and comma key, so state changes on it,
        // such as alpha or level, show on all of them at once.
        keyQImage.setImageDrawable(keyDrawable);
        keyWImage.setImageDrawable(keyDrawable);
        keyEImage.setImageDrawable(keyDrawable);
        keyRImage.setImageDrawable(keyDrawable);
        keyTImage.setImageDrawable(keyDrawable);
        keyYImage.setImageDrawable(keyDrawable);
        keyUImage.setImageDrawable(keyDrawable);
        keyIImage.setImageDrawable(keyDrawable);
        keyOImage.setImageDrawable(keyDrawable);
        keyPImage.setImageDrawable(keyDrawable);
        keyAImage.setImageDrawable(keyDrawable);
        keySImage.setImageDrawable(keyDrawable);
        keyDImage.setImageDrawable(keyDrawable);
        keyFImage.setImageDrawable(keyDrawable);
        keyGImage.setImageDrawable(keyDrawable);
        keyHImage.setImageDrawable(keyDrawable);
        keyJImage.setImageDrawable(keyDrawable);
        keyKImage.setImageDrawable(keyDrawable);
        keyLImage.setImageDrawable(keyDrawable);
        keyZImage.setImageDrawable(keyDrawable);
        keyXImage.setImageDrawable(keyDrawable);
        keyCImage.setImageDrawable(keyDrawable);
        keyBImage.setImageDrawable(keyDrawable);
        keyNImage.setImageDrawable(keyDrawable);
        keyMImage.setImageDrawable(keyDrawable);
        keyVImage.setImageDrawable(keyDrawable);
        // The third layer keeps its background here as well.
        secondLayerImage.setBackground(null);
        firstLayerImage.setBackground(null);
        fourthLayerImage.setBackground(null);
        firstDecorImage.setImageDrawable(firstDecor);
        fourthDecorImage.setImageDrawable(fourthDecor);
        thirdDecorImage.setImageDrawable(thirdDecor);
        secondDecorImage.setImageDrawable(secondDecor);
        firstLayerImage.setImageDrawable(firstLayer);
        // A null third layer gets the fallback resource. Other layers given null are simply left
        // empty.
        if (thirdLayer != null) {
            try {
                thirdLayerImage.setImageDrawable(thirdLayer);
            } catch (Exception unused) {
                thirdLayerImage.setImageResource(2131232018);
            }
        } else {
            thirdLayerImage.setImageResource(2131232018);
        }
        secondLayerImage.setImageDrawable(secondLayer);
        fourthLayerImage.setImageDrawable(fourthLayer);
        dotKeyImage.setImageDrawable(keyDrawable);
        commaKeyImage.setImageDrawable(keyDrawable);
        deleteKeyImage.setImageDrawable(specialKeyDrawable);
        enterKeyImage.setImageDrawable(specialKeyDrawable);
        numberKeyImage.setImageDrawable(specialKeyDrawable);
        shiftKeyImage.setImageDrawable(specialKeyDrawable);
        spaceKeyImage.setImageDrawable(spaceKeyDrawable);
    }

    @SuppressLint({"WrongConstant", "RestrictedApi"})
    public void showPreviewImage(String url) {
        // 8 is View.GONE and 0 is View.VISIBLE. The switch into editor mode, including turning off
        // adsSettingEnabled, happens only when the editor is currently hidden.
        if (editorLayout.getVisibility() == 8) {
            KeyboardStorage.adsSettingEnabled = false;
            editorLayout.setVisibility(0);
            saveFab.setVisibility(0);
            editPanelLayout.setVisibility(0);
            previewPanelLayout.setVisibility(8);
            editFab.setVisibility(8);
            editorControlsLayout.setVisibility(0);
        }
        // The color-change flag is reset and the color filter removed before the new image loads,
        // so it shows without the earlier tint.
        saveBoolean("preview_color_change", false);
        previewImage.setColorFilter(null);
        com.guardanis.imageloader.c_2 request = com.guardanis.imageloader.c_2.a(previewImage);
        request.j(url);
        request.b();
    }

    public void updateTabIcon(int position) {
        // Nine icons, so position must be 0 to 8; any other value throws
        // ArrayIndexOutOfBoundsException.
        int[] iArr = {2131231049, 2131231053, 2131231054, 2131231050, 2131231052, 2131231055, 2131231048, 2131231051, 2131231056};
        tabIconImage.setImageResource(iArr[position]);
    }

    @SuppressLint({"RestrictedApi", "WrongConstant"})
    public void applyFontFromPath(String path) {
        // The editor view is rebuilt only when switching from the hidden state. If the editor is
        // already visible, the existing diyEditorView is kept.
        if (editorLayout.getVisibility() == 8) {
            KeyboardStorage.adsSettingEnabled = false;
            editorLayout.setVisibility(0);
            saveFab.setVisibility(0);
            editPanelLayout.setVisibility(0);
            previewPanelLayout.setVisibility(8);
            editFab.setVisibility(8);
            editorControlsLayout.setVisibility(0);
            editorContainer.removeAllViews();
            DiyEditorView editorView = diyEditorView = new DiyEditorView(this, true, resolveThemeName(this));
            editorContainer.addView(editorView);
        }
        try {
            // "Default" selects the system default, and "asset" selects font.ttf from the app
            // assets. Any other value is treated as a file path, and a path to a missing file
            // falls back to the default. If font creation throws, selectedTypeface keeps its
            // previous value and no typeface is applied.
            this.selectedTypeface = path.equals("Default") ? Typeface.DEFAULT : path.equals("asset") ? Typeface.createFromAsset(getAssets(), "font.ttf") : new File(path).exists() ? Typeface.createFromFile(path) : Typeface.DEFAULT;
            // With a null instance, the new typeface is stored but setTextTypeface is skipped.
            Objects.requireNonNull(OnlineDataState.instance);
            setTextTypeface(this.selectedTypeface);
        } catch (Exception unused) {
        }
    }
}
