package model;

import android.content.Context;

import java.util.ArrayList;

import app.diy.theme.PreferenceHelper;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

/**
 * A DIY theme as the editor saves it: its name and background, colours, font, effect, sound,
 * sparkle, animation and falling choices, sizes and the RGB light settings.
 */
public class ThemeModel {
    public String name;
    public String backgroundPath;
    public boolean isCustom;
    public String from;
    public String packageName;
    public int keyTextColor;
    public int bgColor;
    public String fontPath;
    public boolean isBgColorApply;
    public boolean isMenuColorApply;
    public boolean isTextShadow;
    public boolean isEffectOn;
    public boolean prevEnable;
    public int hintColor;
    public int topMenuColor;
    public float soundVolume;
    public String selectedSoundId;
    public int effectPos;
    public int suggestionTextSize;
    public int textSize;
    public int textShadowValue;
    public String gifBigPreview;
    public String gifSmallPreview;
    public String gifBgImage;
    public String effectPath;
    public int keyboardHeight;
    public String sparklePath;
    public String animationPath;
    public String fallingPath;
    public int effectSpeed;
    public int effectCount;
    public int effectSize;
    public int effectAlpha;
    public int popupTextColor;
    public boolean isRgbEditable;
    public int ledType;
    public int ledMode;
    public int ledSpeed;
    public int ledColorRange;
    public int ledAngle;
    public ArrayList<Integer> rgbColors;
    // Transparencies of the keys, top bar, sparkle, animation and falling layers (0-255).
    public int keyTrans;
    public int topTrans;
    public int sparkleTrans;
    public int animationTrans;
    public int fallingTrans;

    public ThemeModel(Context context, String name, String backgroundPath, boolean isCustom, String from, String packageName,
                      int keyTextColor, int bgColor, String fontPath, boolean isBgColorApply, boolean isMenuColorApply,
                      boolean isTextShadow, boolean isEffectOn, boolean prevEnable, int hintColor, int topMenuColor,
                      float soundVolume, String selectedSoundId, int effectPos, int suggestionTextSize, int textSize,
                      int textShadowValue, String gifBigPreview, String gifSmallPreview, String gifBgImage, String effectPath,
                      int keyboardHeight, String sparklePath, String animationPath, String fallingPath,
                      int effectSpeed, int effectCount, int effectSize, int effectAlpha, int popupTextColor,
                      boolean isRgbEditable, int ledType, int ledMode, int ledSpeed, int ledColorRange, int ledAngle,
                      ArrayList<Integer> rgbColors) {
        this.name = name;
        this.backgroundPath = backgroundPath;
        this.isCustom = isCustom;
        this.from = from;
        this.packageName = packageName;
        this.keyTextColor = keyTextColor;
        this.bgColor = bgColor;
        this.fontPath = fontPath;
        this.isBgColorApply = isBgColorApply;
        this.isMenuColorApply = isMenuColorApply;
        this.isTextShadow = isTextShadow;
        this.isEffectOn = isEffectOn;
        this.prevEnable = prevEnable;
        this.hintColor = hintColor;
        this.topMenuColor = topMenuColor;
        this.soundVolume = soundVolume;
        this.selectedSoundId = selectedSoundId;
        this.effectPos = effectPos;
        this.suggestionTextSize = suggestionTextSize;
        this.textSize = textSize;
        this.textShadowValue = textShadowValue;
        this.gifBigPreview = gifBigPreview;
        this.gifSmallPreview = gifSmallPreview;
        this.gifBgImage = gifBgImage;
        this.effectPath = effectPath;
        this.keyboardHeight = keyboardHeight;
        this.sparklePath = sparklePath;
        this.animationPath = animationPath;
        this.fallingPath = fallingPath;
        this.effectSpeed = effectSpeed;
        this.effectCount = effectCount;
        this.effectSize = effectSize;
        this.effectAlpha = effectAlpha;
        this.popupTextColor = popupTextColor;
        this.isRgbEditable = isRgbEditable;
        this.ledType = ledType;
        this.ledMode = ledMode;
        this.ledSpeed = ledSpeed;
        this.ledColorRange = ledColorRange;
        this.ledAngle = ledAngle;
        this.rgbColors = rgbColors;
        // The transparencies are taken from the editor's current state.
        this.keyTrans = OnlineDataState.keyTransValue;
        this.topTrans = OnlineDataState.topTransValue;
        this.sparkleTrans = PreferenceHelper.getInt2(context, "sparkle_trans_tmp");
        this.animationTrans = PreferenceHelper.getInt2(context, "animation_trans_tmp");
        this.fallingTrans = PreferenceHelper.getInt2(context, "falling_trans_tmp");
    }
}
