package themes;

import java.util.ArrayList;

/**
 * The settings of a DIY theme as stored in its resources.json; each field is named after its JSON
 * key. File fields hold file names inside the theme folder, colour fields "#RRGGBB" text.
 */
public class ThemeConfig {
    public String background;
    public String fontFile;
    public String topMenu;
    public String topEmoji;
    public String topVoice;
    public String topMenuRight;
    public String topMenuRightClean;
    public String topBattery;
    public String topCool;
    public String topBoost;
    public String keyPresed;
    public String keyUnpresed;
    public String sidekeyPresed;
    public String sidekeyUnpresed;
    public String spacekeyPresed;
    public String spacekeyUnpresed;
    public String symDelete;
    public String symDone;
    public String symEnter;
    public String symGo;
    public String symNext;
    public String symSearch;
    public String symSend;
    public String symShiftDef;
    public String symShiftLocked;
    public String symShiftPressed;
    public String symSpace;
    public String topBg;
    public String popupBg;
    public String spaceLongPressBg;

    public String keyLabelColor;
    public String topmenuColor;
    public String hintColor;
    public String popupTextColor;

    public String optRam;
    public String optCancelPress;
    public String optCancelUp;
    public String optFixPress;
    public String optFixUp;
    public String optBgImg;
    public String optBgColor;
    public String optStatusColor;
    public String optPercentColor;
    public String optFullColor;
    public String optFillColor;
    public String optUnfillColor;

    public boolean isBgColorApply;
    public String bgColor;
    public boolean isMenuColorApply;
    public boolean isTextShadow;
    public float textShadowValue;

    public int keyTrans;
    public int topTrans;
    public int sparkleTrans;
    public int animationTrans;
    public int fallingTrans;

    public boolean isEffectOn;
    public String effectPath;
    public String selectedSoundId;
    public String sparklePath;
    public String animationPath;
    public String fallingPath;
    public int effectPos;
    public int suggestionTextSize;
    public int textSize;
    public boolean prevEnable;
    public int keyboardHeight;
    public String packageName;

    public boolean isRgbEditable;
    public int ledType;
    public int ledMode;
    public int ledSpeed;
    public int ledColorRange;
    public int ledAngle;
    public ArrayList<Integer> rgbColors = new ArrayList<>();
}
