package app.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.settings.ThemeState;
import kotlin.collections.builders.AppHelpers;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeLoader;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.TMyAppCustomSlot;
import theme.CustomSlotStore;
import theme.KeyboardTheme;

/**
 * Loader 3 of ThemeManager, the custom theme (id 999999999) of the simple editor: it is the
 * selected slot of the CustomSlotStore. create builds a keyboard theme from the editor's live state
 * for its preview; createTheme builds one from a saved slot.
 */
public class ThemeFactory extends ThemeLoader {

    public ThemeFactory(Context context) {
        super(context);
    }

    /** The current slot's theme, when it holds one. */
    @Override
    public List<TMyAppInstalledThemeDescription> getThemeDescriptions() {
        List<TMyAppInstalledThemeDescription> descriptions = new ArrayList<>();
        CustomSlotStore store = CustomSlotStore.getInstance();
        TMyAppCustomSlot slot = store == null ? null : store.getCurrentSlot();
        if (slot != null && !slot.isDeleted() && slot.getDescription() != null) {
            descriptions.add(slot.getDescription());
        }
        return descriptions;
    }

    @Override
    public KeyboardTheme createTheme(TMyAppInstalledThemeDescription description) {
        CustomSlotStore store = CustomSlotStore.getInstance();
        int index = store.getCurrentIndex();
        for (int i = 0; i < store.slots.size(); i++) {
            TMyAppInstalledThemeDescription slotDescription = store.slots.get(i).getDescription();
            if (slotDescription != null && description.getThumbnailUri() != null
                    && description.getThumbnailUri().equals(slotDescription.getThumbnailUri())) {
                index = i;
                break;
            }
        }
        if (index < 0 || index >= store.slots.size() || store.slots.get(index).isDeleted()) {
            return null;
        }
        TMyAppCustomSlot slot = store.slots.get(index);
        Drawable background = null;
        if (slot.gif_bg_path != null && !slot.gif_bg_path.isEmpty() && new File(slot.gif_bg_path).exists()) {
            background = Drawable.createFromPath(slot.gif_bg_path);
        } else if (slot.hasImage) {
            background = Drawable.createFromPath(new File(store.getSlotFolder(index), "background.png").getPath());
        }
        int alpha = slot.transparency < 0 ? 255 : Math.min(255, slot.transparency);
        KeyboardTheme theme = build(context, slot.key_color, slot.key_color, slot.key_color, slot.font_color,
                slot.func_font_color, slot.bg_color, background, slot.topBarColor, alpha);
        theme.themeName = description.name;
        theme.tileMode = slot.led_effect_mode;
        theme.opacity = slot.led_effect_type;
        theme.cornerRadius = slot.led_effect_speed;
        theme.keyHeight = slot.led_effect_color_range;
        theme.keyPadding = slot.led_effect_angle;
        theme.gradientColors = AppHelpers.toColorArray(slot.al_rbg_colors);
        return theme;
    }

    /** Empties the slot that holds the theme. */
    @Override
    public void releaseTheme(TMyAppInstalledThemeDescription description) {
        CustomSlotStore store = CustomSlotStore.getInstance();
        for (TMyAppCustomSlot slot : store.slots) {
            if (description.equals(slot.getDescription())) {
                slot.removeTheme();
            }
        }
        store.save();
    }

    /** The theme the editor's live state gives, for its preview keyboard. */
    public static KeyboardTheme create(Context context, ThemeState state) {
        Drawable background = state.keyboardLayout.hasBackgroundImage ? state.keyboardLayout.background : null;
        int functionalLabel = state.textStyle != null ? state.textStyle.value : state.themeConfig.first;
        KeyboardTheme theme = build(context, state.themeColors.first, state.themeColors.second, state.themeColors.third,
                state.themeConfig.first, functionalLabel, state.keyboardFade.value, background,
                state.keyboardLayout.backgroundColor, state.alpha);
        theme.tileMode = state.tileMode;
        theme.cornerRadius = state.cornerRadius;
        theme.keyHeight = state.keyHeight;
        theme.keyPadding = state.keyPadding;
        theme.opacity = state.shape;
        theme.gradientColors = AppHelpers.toColorArray(CustomSlotStore.getInstance().getSelectedThemeIds());
        return theme;
    }

    private static KeyboardTheme build(Context context, int keyColor, int pressedColor, int functionalColor, int label,
                                       int functionalLabel, int backgroundColor, Drawable background, int topColor, int alpha) {
        float radius = 6 * context.getResources().getDisplayMetrics().density;
        KeyboardTheme theme = new KeyboardTheme();
        theme.background = background != null ? background : new ColorDrawable(backgroundColor);
        theme.backgroundSet.drawable = theme.background;
        theme.backgrounds.normal = key(keyColor, alpha, radius);
        theme.backgrounds.normalPressed = key(pressedColor, Math.min(255, alpha + 60), radius);
        theme.backgrounds.functional = key(functionalColor, alpha, radius);
        theme.backgrounds.functionalPressed = key(pressedColor, Math.min(255, alpha + 60), radius);
        theme.backgrounds.space = key(keyColor, alpha, radius);
        theme.backgrounds.spacePressed = key(pressedColor, Math.min(255, alpha + 60), radius);
        theme.textColors.normal = ColorStateList.valueOf(label);
        theme.textColors.normalPressed = ColorStateList.valueOf(label);
        theme.textColors.space = ColorStateList.valueOf(label);
        theme.textColors.functional = ColorStateList.valueOf(functionalLabel);
        theme.textColors.functionalPressed = ColorStateList.valueOf(functionalLabel);
        theme.keyColorSet.iconColor = label;
        theme.colors.normalColor = ColorStateList.valueOf(label);
        theme.menuColorEnabled = true;
        theme.menuBgColor = topColor;
        theme.toolbarIcon = new ColorDrawable(topColor);
        theme.tintIcons = true;
        theme.previewAlpha = alpha;
        return theme;
    }

    private static Drawable key(int color, int alpha, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        drawable.setAlpha(alpha);
        return drawable;
    }
}
