package picture.myphoto.keyboard.myphotokeyboard.main.diyapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;
import app.helpers.KeyboardStorage;
import app.diy.theme.ThemeDialogHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.DiyEditorView;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.TAppMovableFloatingActionButton;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineThemeData;
import settings.AppSettings;

/**
 * Keyboard theme editor screen. It toggles between the main panel and the editor, shows a
 * short-lived preview popup, and writes the theme JSON. Several views and the preferences are
 * static, so they are shared across instances.
 */
public class TAppDiyActivity extends FragmentActivity implements ViewPager.j_2, View.OnTouchListener {

    public String currentPath;

    public TAppMovableFloatingActionButton TAPP_FLOATINGBUTTONA;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    public DiyEditorView previewView;
    public RelativeLayout previewContainer;
    public static ImageView previewImage2;
    public RelativeLayout secondaryPanel;
    public RelativeLayout bottomPanel;

    public ThemeDialogHelper themeConfig;
    public String folderName;

    public static TextView colorPreviewText;

    public TextView iconText;
    public TextView colorTitleText;

    public String[] fileNames;

    public TextView headerText2;

    public static RelativeLayout editorLayout;
    public static LinearLayout toolbarLayout;
    public LinearLayout dialogLayout;

    public TAppMovableFloatingActionButton TAPP_FLOATINGBUTTONB;

    public boolean fromKeyboard;
    public File outputFile;
    public static Drawable backgroundDrawable;

    public View contentView;

    public PopupWindow popupWindow;
    /**
     * Serializes the current editor settings into the theme JSON. It returns null if any put
     * fails, so callers must handle null before writing the file.
     */
    public String themeToJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("background", themeConfig.background);
            obj.put("font_file", themeConfig.fontFile);
            obj.put("top_menu", themeConfig.topMenu);
            obj.put("top_emoji", themeConfig.topEmoji);
            obj.put("top_voice", themeConfig.topVoice);
            obj.put("top_menu_right", themeConfig.topMenuRight);
            obj.put("top_menu_right_clean", themeConfig.topMenuRightClean);
            obj.put("top_battery", themeConfig.topBattery);
            obj.put("top_cool", themeConfig.topCool);
            obj.put("top_boost", themeConfig.topBoost);
            obj.put("key_presed", themeConfig.keyPresed);
            obj.put("key_unpresed", themeConfig.keyUnpresed);
            obj.put("sidekey_presed", themeConfig.sidekeyPresed);
            obj.put("sidekey_unpresed", themeConfig.sidekeyUnpresed);
            obj.put("spacekey_presed", themeConfig.spacekeyPresed);
            obj.put("spacekey_unpresed", themeConfig.spacekeyUnpresed);
            obj.put("sym_delete", themeConfig.symDelete);
            obj.put("sym_done", themeConfig.symDone);
            obj.put("sym_enter", themeConfig.symEnter);
            obj.put("sym_go", themeConfig.symGo);
            obj.put("sym_next", themeConfig.symNext);
            obj.put("sym_search", themeConfig.symSearch);
            obj.put("sym_send", themeConfig.symSend);
            obj.put("sym_shift_def", themeConfig.symShiftDef);
            obj.put("sym_shift_locked", themeConfig.symShiftLocked);
            obj.put("sym_shift_pressed", themeConfig.symShiftPressed);
            obj.put("sym_space", themeConfig.symSpace);
            obj.put("top_bg", themeConfig.topBg);
            obj.put("popup_bg", themeConfig.popupBg);
            obj.put("space_long_press_bg", themeConfig.spaceLongPressBg);

            obj.put("normal_key_label_color", themeConfig.keyLabelColor);
            // All five label-color keys take the same configured key label color, so the editor
            // cannot set them separately.
            obj.put("function_key_label_color", themeConfig.keyLabelColor);
            obj.put("space_key_label_color", themeConfig.keyLabelColor);

            obj.put("big_normal_key_label_color", themeConfig.keyLabelColor);
            obj.put("big_no_preview_key_label_color", themeConfig.keyLabelColor);

            obj.put("topmenu_color", themeConfig.topmenuColor);
            obj.put("hint_color", themeConfig.hintColor);

            obj.put("popup_text_color", themeConfig.popupTextColor);
            // The swipe trail reuses the hint color; no separate swipe color is stored.
            obj.put("swipe_color", themeConfig.hintColor);
            obj.put("opt_ram", themeConfig.optRam);
            obj.put("opt_cancel_press", themeConfig.optCancelPress);
            obj.put("opt_cancel_up", themeConfig.optCancelUp);
            obj.put("opt_fix_press", themeConfig.optFixPress);
            obj.put("opt_fix_up", themeConfig.optFixUp);

            obj.put("opt_bg_img", themeConfig.optBgImg);
            obj.put("opt_bg_color", themeConfig.optBgColor);
            obj.put("opt_status_color", themeConfig.optStatusColor);
            obj.put("opt_percent_color", themeConfig.optPercentColor);
            obj.put("opt_full_color", themeConfig.optFullColor);
            obj.put("opt_fill_color", themeConfig.optFillColor);
            obj.put("opt_unfill_color", themeConfig.optUnfillColor);

            obj.put("isBgColorApply", themeConfig.isBgColorApply);
            obj.put("bg_color", themeConfig.bgColor);
            obj.put("isMenuColorApply", themeConfig.isMenuColorApply);
            obj.put("is_text_shadow", themeConfig.isTextShadow);
            obj.put("text_shadow_value", themeConfig.textShadowValue);

            obj.put("KeyTrans", themeConfig.keyTrans);
            obj.put("TopTrans", themeConfig.topTrans);
            obj.put("SparkleTrans", themeConfig.sparkleTrans);
            obj.put("AnimationTrans", themeConfig.animationTrans);
            obj.put("FallingTrans", themeConfig.fallingTrans);

            obj.put("is_effect_on", themeConfig.isEffectOn);
            obj.put("effect_path", themeConfig.effectPath);
            obj.put("selectedSountID", themeConfig.selectedSoundId);
            obj.put("sparkle_path", themeConfig.sparklePath);
            obj.put("animation_path", themeConfig.animationPath);
            obj.put("falling_path", themeConfig.fallingPath);
            obj.put("effect_pos", themeConfig.effectPos);
            obj.put("suggestiontextsize", themeConfig.suggestionTextSize);
            obj.put("textsize", themeConfig.textSize);
            obj.put("prevEnable", themeConfig.prevEnable);
            obj.put("keyboardHeight", themeConfig.keyboardHeight);

            obj.put("package_name", themeConfig.packageName);
            // Marks the theme as user-edited, whereas onlineThemeToJson writes false for the
            // unmodified online theme.
            obj.put("isEdited", true);

            obj.put("isRgbEditable", themeConfig.isRgbEditable);
            obj.put("ledType", themeConfig.ledType);
            obj.put("ledMode", themeConfig.ledMode);
            obj.put("ledSpeed", themeConfig.ledSpeed);
            obj.put("ledColorRange", themeConfig.ledColorRange);
            obj.put("ledAngle", themeConfig.ledAngle);

            String rgbColorsStr = "";

            Iterator<Integer> iterator = themeConfig.rgbColors.iterator();

            while (iterator.hasNext()) {
                Integer value = iterator.next();
                rgbColorsStr += value + ",";
            }

            // The loop leaves a trailing comma, and cutting at the last comma removes it, e.g. [3,
            // 7, 9] gives "3,7,9," and then "3,7,9". This needs at least one color, since the cut
            // relies on a comma being present.
            obj.put("rgbColors", rgbColorsStr.substring(0, rgbColorsStr.lastIndexOf(',')));
        } catch (JSONException e) {
            e.getMessage();
            return null;
        }
        return obj.toString();
    }

    // Builds the theme JSON from the currently selected online theme, using the default asset file names.
    public String onlineThemeToJson() {
        try {
            String rgbColorsStr = "";
            JSONObject obj = new JSONObject();
            // The background is stored under a fixed local name. Only the extension follows the
            // online source, so GIF backgrounds stay animated.
            obj.put("background", OnlineThemeData.currentTheme.backgroundPath.endsWith(".gif")
                    ? "DiyPreview.gif" : "DiyPreview.jpg");
            String fontPath = OnlineThemeData.currentTheme.fontPath;
            // Keeps only the file name after the last '/', e.g. "fonts/a.ttf" becomes "a.ttf".
            // With no '/', lastIndexOf gives -1, so the whole path is kept.
            obj.put("font_file", fontPath.substring(fontPath.lastIndexOf('/') + 1));
            obj.put("top_menu", "top_menu.png");
            obj.put("top_emoji", "top_emoji.png");
            obj.put("top_voice", "top_voice.png");
            obj.put("top_menu_right", "top_menu_right.png");
            obj.put("top_menu_right_clean", "top_menu_right_clean.png");
            obj.put("top_battery", "top_battery.png");
            obj.put("top_cool", "top_cool.png");
            obj.put("top_boost", "top_boost.png");
            obj.put("key_presed", "key_presed.9.png");
            obj.put("key_unpresed", "key_unpresed.9.png");
            obj.put("sidekey_presed", "sidekey_presed.9.png");
            obj.put("sidekey_unpresed", "sidekey_unpresed.9.png");
            obj.put("spacekey_presed", "spacekey_presed.9.png");
            obj.put("spacekey_unpresed", "spacekey_unpresed.9.png");
            obj.put("sym_delete", "sym_delete.png");
            obj.put("sym_done", "sym_done.png");
            obj.put("sym_enter", "sym_enter.png");
            obj.put("sym_go", "sym_go.png");
            obj.put("sym_next", "sym_next.png");
            obj.put("sym_search", "sym_search.png");
            obj.put("sym_send", "sym_send.png");
            obj.put("sym_shift_def", "sym_shift_def.png");
            obj.put("sym_shift_locked", "sym_shift_locked.png");
            obj.put("sym_shift_pressed", "sym_shift_pressed.png");
            obj.put("sym_space", "sym_space.png");
            obj.put("top_bg", "top_bg.9.png");
            obj.put("popup_bg", "popup_bg.9.png");
            obj.put("space_long_press_bg", "space_long_press_bg.9.png");

            // Masking with 0xFFFFFF drops the alpha byte, so the stored color is always six hex
            // digits, e.g. 0xFF1A2B3C becomes "#1A2B3C". Any transparency in the online theme is
            // lost here.
            String keyLabelColor = String.format("#%06X", (0xFFFFFF & OnlineThemeData.currentTheme.keyTextColor));
            obj.put("normal_key_label_color", keyLabelColor);
            obj.put("function_key_label_color", keyLabelColor);
            obj.put("space_key_label_color", keyLabelColor);
            obj.put("big_normal_key_label_color", keyLabelColor);
            obj.put("big_no_preview_key_label_color", keyLabelColor);

            obj.put("topmenu_color", String.format("#%06X", (0xFFFFFF & OnlineThemeData.currentTheme.topMenuColor)));
            String hintColor = String.format("#%06X", (0xFFFFFF & OnlineThemeData.currentTheme.hintColor));
            obj.put("hint_color", hintColor);
            obj.put("swipe_color", hintColor);
            obj.put("popup_text_color", String.format("#%06X", (0xFFFFFF & OnlineThemeData.currentTheme.popupTextColor)));

            obj.put("opt_ram", "opt_ram.png");
            obj.put("opt_cancel_press", "opt_cancel_press.png");
            obj.put("opt_cancel_up", "opt_cancel_up.png");
            obj.put("opt_fix_press", "opt_fix_press.png");
            obj.put("opt_fix_up", "opt_fix_up.png");

            obj.put("opt_bg_img", "opt_bg.png");
            obj.put("opt_bg_color", "");
            obj.put("opt_status_color", "");
            obj.put("opt_percent_color", "");
            obj.put("opt_full_color", "");
            obj.put("opt_fill_color", "");
            obj.put("opt_unfill_color", "");

            obj.put("isBgColorApply", OnlineThemeData.currentTheme.isBgColorApply);
            obj.put("bg_color", OnlineThemeData.currentTheme.bgColor);
            obj.put("isMenuColorApply", OnlineThemeData.currentTheme.isMenuColorApply);
            obj.put("is_text_shadow", OnlineThemeData.currentTheme.isTextShadow);
            obj.put("text_shadow_value", OnlineThemeData.currentTheme.textShadowValue);

            obj.put("KeyTrans", OnlineThemeData.currentTheme.keyTrans);
            obj.put("TopTrans", OnlineThemeData.currentTheme.topTrans);
            obj.put("SparkleTrans", OnlineThemeData.currentTheme.sparkleTrans);
            obj.put("AnimationTrans", OnlineThemeData.currentTheme.animationTrans);
            obj.put("FallingTrans", OnlineThemeData.currentTheme.fallingTrans);

            obj.put("is_effect_on", OnlineThemeData.currentTheme.isEffectOn);
            obj.put("effect_path", OnlineThemeData.currentTheme.effectPath);
            obj.put("selectedSountID", OnlineThemeData.currentTheme.selectedSoundId);
            obj.put("sparkle_path", OnlineThemeData.currentTheme.sparklePath);
            obj.put("animation_path", OnlineThemeData.currentTheme.animationPath);
            obj.put("falling_path", OnlineThemeData.currentTheme.fallingPath);
            obj.put("effect_pos", OnlineThemeData.currentTheme.effectPos);
            obj.put("suggestiontextsize", OnlineThemeData.currentTheme.suggestionTextSize);
            obj.put("textsize", OnlineThemeData.currentTheme.textSize);
            obj.put("prevEnable", OnlineThemeData.currentTheme.prevEnable);
            obj.put("keyboardHeight", OnlineThemeData.currentTheme.keyboardHeight);

            obj.put("package_name", "");
            // An online theme starts with no package and as not edited. Its LED settings start at
            // fixed defaults with RGB editing enabled.
            obj.put("isEdited", false);

            obj.put("isRgbEditable", true);
            obj.put("ledType", 0);
            obj.put("ledMode", 0);
            obj.put("ledSpeed", 20);
            obj.put("ledColorRange", 50);
            obj.put("ledAngle", 50);

            Iterator<Integer> iterator = OnlineThemeData.currentTheme.rgbColors.iterator();

            while (iterator.hasNext()) {
                Integer value = iterator.next();
                rgbColorsStr += value + ",";
            }

            // Same trailing-comma cut as in themeToJson, so the online theme must carry at least
            // one RGB color.
            obj.put("rgbColors", rgbColorsStr.substring(0, rgbColorsStr.lastIndexOf(',')));
            return obj.toString();
        } catch (JSONException e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * The non-appending FileWriter truncates any existing file, so the file ends up holding
     * exactly s. Write errors are only printed, and the caller is not told.
     */
    public void writeTextFile(String filePath, String s, String fileNme) {
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(new File(filePath, fileNme));
            fileWriter.append(s);
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void dismissPopup() {
        // A finishing activity's window may already be gone, so dismissing is skipped. Any failure
        // while dismissing is ignored.
        if (this.isFinishing()) return;
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public final void showPreviewPopup(ImageView v1, TextView v2) {
        try {
            // The content view is inflated only once and then reused. Every later call only
            // refreshes its background and title, but still wraps it in a new PopupWindow.
            if (dialogLayout == null) {
                LayoutInflater inflater = null;
                inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                contentView = inflater.inflate(2131624349, null);
                dialogLayout = (LinearLayout) contentView.findViewById(R.id.diy_preview_layout);
                colorTitleText = contentView.findViewById(R.id.diy_colorTitleText_AppDiyFrgmntBckpDlg);
            }
            dialogLayout.setBackground(backgroundDrawable);
            colorTitleText.setText(v2.getText());

            if (contentView != null) {
                popupWindow = new PopupWindow(getBaseContext());

                popupWindow.setContentView(contentView);
                popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(null);
                popupWindow.setFocusable(true);
            }

            if (popupWindow != null) {
                popupWindow.showAsDropDown(v1, 0, -230, Gravity.TOP);
                popupWindow.setAnimationStyle(2132017506);
                Handler handler = new Handler();

                // No dismiss task is posted once the activity is finishing.
                if (TAppDiyActivity.this.isFinishing()) return;
                if (popupWindow.isShowing()) {
                    if (popupWindow != null)
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    popupWindow.dismiss();
                                } catch (NullPointerException e) {
                                }
                            }
                        }, 200);
                }
            }
        } catch (Exception e) {
        }
    }

    public int getPrefInt(String key, int defaultValue) {
        // Falls back to the default while the shared preferences are not yet assigned.
        final SharedPreferences prefs = this.prefs;

        if (prefs != null) {
            return prefs.getInt(key, defaultValue);
        }

        return defaultValue;
    }

    public Boolean getPrefBoolean(String key, boolean value) {
        final SharedPreferences prefs = TAppDiyActivity.prefs;
        return prefs.getBoolean(key, value);
    }

    @SuppressLint("WrongConstant")
    public void applySuggestionSize() {
        int suggestionTextSize = AppSettings.getInstance().getSuggestionTextSize();
        // commit writes synchronously, so the stored size is on disk before the preview text is
        // resized.
        prefs.edit().putInt("suggestion_size", suggestionTextSize).commit();
        colorPreviewText.setVisibility(View.VISIBLE);
        colorPreviewText.setTextSize((float) suggestionTextSize);
    }

    @SuppressLint({"RestrictedApi", "WrongConstant"})
    public void openEditor() {
        // The second button takes the first one's horizontal position, so the swap appears to
        // happen in place. closeEditor copies it back the other way.
        TAPP_FLOATINGBUTTONB.setX(TAPP_FLOATINGBUTTONA.getX());
        KeyboardStorage.adsSettingEnabled = false;

        // The preview view is rebuilt only when the editor was hidden. Repeated calls while it is
        // open keep the existing preview.
        if (editorLayout.getVisibility() != View.VISIBLE) {
            editorLayout.setVisibility(View.VISIBLE);
            TAPP_FLOATINGBUTTONB.setVisibility(View.VISIBLE);
            secondaryPanel.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.GONE);
            toolbarLayout.setVisibility(View.VISIBLE);
            previewContainer.removeAllViews();
            previewView = new DiyEditorView(this, true, getDpiFolder(this));
            previewContainer.addView(previewView);
        }
    }
    @SuppressLint({"RestrictedApi", "WrongConstant"})
    public void closeEditor() {
        TAPP_FLOATINGBUTTONA.setX(TAPP_FLOATINGBUTTONB.getX());
        editorLayout.setVisibility(View.GONE);
        TAPP_FLOATINGBUTTONB.setVisibility(View.GONE);
        TAPP_FLOATINGBUTTONA.setVisibility(View.VISIBLE);
        secondaryPanel.setVisibility(View.GONE);
        bottomPanel.setVisibility(View.VISIBLE);
        toolbarLayout.setVisibility(View.GONE);
    }
    public void returnToMainActivity() {
        // The main screen is relaunched only when this screen was opened from the keyboard.
        // Otherwise finishing simply returns to the previous screen.
        if (fromKeyboard) {
            Intent intent = new Intent(this, TAppMainActivity.class);
            // setFlags replaces any flags already on the intent with these combined values.
            intent.setFlags(67108864 | 268435456);
            startActivity(intent);
        }
        finish();
    }
    public final void showFancyThemeAd() {
        // Any value other than the three known ones, including the "none" default, shows no ad.
        if (prefs.getString("FancyThemeFull", "none").equals("admob")) {
            AdManager.getInstance(this).showAdmob(this);
        } else if (prefs.getString("FancyThemeFull", "none").equals("adx")) {
            AdManager.getInstance(this).showAdx(this);
        } else if (prefs.getString("FancyThemeFull", "none").equals("ad-adx")) {
            // Alternates between the two ad networks on each call
            if (prefs.getBoolean("FancyThemeFullAds1", true)) {
                prefsEditor.putBoolean("FancyThemeFullAds1", false);
                AdManager.getInstance(this).showAdmob(this);
            } else {
                prefsEditor.putBoolean("FancyThemeFullAds1", true);
                AdManager.getInstance(this).showAdx(this);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        }

    }
    public Bitmap viewToBitmap(View view) {
        Bitmap returnedBitmap;
        try {
            // The null return for an unmeasured view lets callers run this before layout without
            // crashing, but they must check the result.
            if (view.getMeasuredHeight() <= 0 || view.getMeasuredWidth() <= 0) {
                return null;
            }
            returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            Drawable bgDrawable = view.getBackground();
            // The background is painted first so the view draws over it. Without a background,
            // white fills the bitmap instead of leaving it transparent.
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);
            return returnedBitmap;
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();

            return null;
        }
    }

}
