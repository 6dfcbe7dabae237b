/*
 * Holds the settings of one user-built keyboard theme as a Serializable record: background, key
 * colours, shapes, transparency, top bar colours and LED light effect options. A slot is either
 * filled, through the full constructor, updateTheme or enableTheme, or empty, through removeTheme.
 * The no-argument constructor calls removeTheme, so a new slot starts empty with isDeleted true.
 * The description field is transient, so it is not written when the slot is serialized and reads
 * back as null until enableTheme or updateTheme attaches one again.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom;

import android.graphics.Shader;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.collections.builders.AppHelpers;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.TMyKeyboardApplication;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;

public class TMyAppCustomSlot implements Serializable {

    /**
     * removeTheme sets this and most of the other index fields to -1.
     */
    public int indexBackground;
    public boolean hasImage;
    public int indexKeyColor;
    public int indexKeyLabelColor;
    public int indexKeyShape;
    public int transparency;
    public int top_transparancy;
    public  int indexFuncKeyLabelColor;
    public  int topMenuColor;
    public int topBarColor;
    public int bg_color;
    public int font_color;
    public int key_color;
    public int func_font_color;
    public int led_effect_type;
    public int led_effect_speed;
    public int led_effect_color_range;
    public int led_effect_angle;
    public Shader.TileMode led_effect_mode;
    public ArrayList<Integer> al_rbg_colors;
    /**
     * Starts as an empty string, but the full constructor overwrites it with whatever path is
     * passed in, including null.
     */
    public String gif_bg_path = "";

    public transient TMyAppInstalledThemeDescription description;
    /**
     * True for an empty slot; removeTheme sets it, and enableTheme and the full constructor clear
     * it.
     */
    private boolean isDeleted;


    public TMyAppCustomSlot(String mGifPath,int indexBackground, boolean hasImage, int indexKeyColor, int indexKeyLabelColor,
                          int indexKeyShape, int transparency,int top_transparancy, TMyAppInstalledThemeDescription description,
                          int bg_color, int font_color,int key_color,int func_font_color,int indexFuncKeyLabelColor,int topbar_color,int top_menu_color,
                          int led_effect_type, int led_effect_speed,int led_effect_angle,int led_effect_color_range,Shader.TileMode led_effect_mode,ArrayList<Integer> al_rbg_colors
                          ) {
        this.gif_bg_path = mGifPath;
        this.indexBackground = indexBackground;
        this.hasImage = hasImage;
        this.indexKeyColor = indexKeyColor;
        this.indexKeyLabelColor = indexKeyLabelColor;
        this.indexKeyShape = indexKeyShape;
        this.transparency = transparency;
        this.top_transparancy = top_transparancy;
        this.description = description;
        this.isDeleted = false;

        this.bg_color = bg_color;
        this.font_color = font_color;
        this.key_color = key_color;
        this.func_font_color = func_font_color;

        this.indexFuncKeyLabelColor = indexFuncKeyLabelColor;
        this.topBarColor = topbar_color;
        this.topMenuColor = top_menu_color;

        this.led_effect_type = led_effect_type;
        this.led_effect_speed = led_effect_speed;
        this.led_effect_angle = led_effect_angle;
        this.led_effect_color_range = led_effect_color_range;
        this.led_effect_mode = led_effect_mode;
        this.al_rbg_colors = al_rbg_colors;


    }

    public TMyAppCustomSlot() {
        super();
        removeTheme();
    }

    public void enableTheme(TMyAppInstalledThemeDescription description) {
        this.description = description;
        this.isDeleted = false;
    }

    public TMyAppInstalledThemeDescription getDescription() {
        return description;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    /**
     * Resets the slot to empty. Most index fields become -1, but top_transparancy becomes 0 and
     * the raw colour fields become 0. The LED effect gets type 0, speed 20, colour range 50, angle
     * 0 and MIRROR tiling. gif_bg_path is left as it was.
     */
    public void removeTheme() {

        this.indexBackground = -1;
        this.hasImage = false;
        this.indexKeyColor = -1;
        this.indexKeyLabelColor = -1;
        this.indexKeyShape = -1;
        this.transparency = -1;
        this.top_transparancy = 0;
        this.indexFuncKeyLabelColor = -1;
        this.topBarColor = -1;
        this.topMenuColor = -1;

        this.description = null;
        this.isDeleted = true;


        this.bg_color = 0;
        this.font_color = 0;
        this.key_color = 0;
        this.func_font_color = 0;

        this.led_effect_type = 0;
        this.led_effect_speed = 20;
        this.led_effect_color_range = 50;
        this.led_effect_angle = 0;
        this.led_effect_mode = Shader.TileMode.MIRROR;
        // The light colour list comes from a helper given the application's static context, not
        // from any parameter.
        this.al_rbg_colors = AppHelpers.defaultKeyLightColors(TMyKeyboardApplication.appContext);



    }

    /**
     * Changes only the background, image flag, key colour, key shape and transparency, then marks
     * the slot live. Label colours, bar colours, raw colours, LED settings and the GIF path keep
     * their current values.
     */
    public void updateTheme(int indexBackground, boolean hasImage, int indexKeyColor, int indexKeyShape, int transparency, TMyAppInstalledThemeDescription description) {
        this.indexBackground = indexBackground;
        this.hasImage = hasImage;
        this.indexKeyColor = indexKeyColor;
        this.indexKeyShape = indexKeyShape;
        this.transparency = transparency;
        enableTheme(description);
    }
}
