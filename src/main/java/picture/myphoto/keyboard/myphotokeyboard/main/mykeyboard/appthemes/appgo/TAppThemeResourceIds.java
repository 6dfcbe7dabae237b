/*
 * Collects one theme's resource ids and colour values, an edit flag, and sound and font path
 * strings as public fields in a Serializable object. TAppInstalledThemeDescription keeps an
 * instance of it in its resourceIds field.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping fields changes it and stops older serialized copies from being read back.
 */
class TAppThemeResourceIds implements Serializable {
    public String packageName;
    public int backgroundDrawable;
    public int landscapeBackgroundDrawable;
    public int spaceLongPressBgDrawable;
    public int keyBackgroundNormalDrawable;
    public int keyBackgroundNormalPressedDrawable;
    public int keyBackgroundFunctionalDrawable;
    public int keyBackgroundFunctionalPressedDrawable;
    public int keyBackgroundSpaceDrawable;
    public int keyBackgroundSpacePressedDrawable;
    public int symbolShiftDrawable;
    public int symbolShiftPressedDrawable;
    public int symbolShiftLockedDrawable;
    public int symbolDeleteDrawable;
    public int symbolSpaceDrawable;
    public int symbolReturnDrawable;
    public int symbolGoDrawable;
    public int symbolSearchDrawable;
    public int symbolNextDrawable;
    public int symbolDoneDrawable;
    public int symbolSendDrawable;
    public int popupBgDrawable;
    public int swipeColor;
    public int previewTextColor;
    public int normalKeyLabelColor;
    public int bigNoPreviewKeyLabelColor;
    public int bigNormalKeyLabelColor;
    public int functionalKeyLabelColor;
    public int spaceKeyLabelColor;
    public int topMenuCenterButtonTextColor;
    public int candidateNormalColor;
    /**
     * Starts false, and nothing in this class sets it.
     */
    public boolean isEdited;
    /**
     * These two strings start null, unlike the int fields, which start at 0.
     */
    public String sound_path;
    public String font_path;
    public int top_bg;
    public int top_menu;
    public int top_boost;
    public int top_cool;
    public int top_emoji;
    public int top_voice;
    public int top_menu_right;
    public int top_menu_right_clean;
    public int top_battery;
    public int opt_bg_img;
    public int opt_bg_color;
    public int opt_ram;
    public int opt_status_color;
    public int opt_full_color;
    public int opt_unfill_color;
    public int opt_fill_color;
    public int opt_percent_color;
    public int opt_cancel_press;
    public int opt_cancel_up;
    public int opt_fix_press;
    public int opt_fix_up;

    /**
     * Leaves every field at its default, so callers must assign each id they need. An int left
     * unset cannot be told apart from one set to 0.
     */
    public TAppThemeResourceIds() {
    }
}
