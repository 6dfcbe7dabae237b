package customslots;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import theme.CustomSlotStore;

/**
 * What the custom theme lists do with a slot: apply it as the keyboard's custom theme, or open it
 * in the simple theme editor (the runnable starts the editor once the slot is set up).
 */
public class CustomSlotManager {
    public static CustomSlotManager instance;

    public static CustomSlotManager getInstance() {
        if (instance == null) {
            instance = new CustomSlotManager();
        }
        return instance;
    }

    /** True when the slot at position is the one shown and the custom theme is applied. */
    public boolean isSlotActive(int position) {
        TMyAppInstalledThemeDescription current = ThemeManager.getInstance().getCurrentDescription();
        return current != null && current.id == CustomSlotStore.CUSTOM_THEME_ID
                && CustomSlotStore.getInstance().getSelectedIndex() == position;
    }

    public void selectSlot(int position) {
        CustomSlotStore.getInstance().select(position);
        ThemeManager.getInstance().applyThemeId(CustomSlotStore.CUSTOM_THEME_ID);
    }

    /** Edits the slot at position, the editor starting from what the slot holds: saving writes into it. */
    public void openSlot(int position, Runnable openEditor) {
        CustomSlotStore.getInstance().edit(position);
        theme.ThemeManager editor = theme.ThemeManager.instance = new theme.ThemeManager(theme.ThemeManager.getInstance().context);
        editor.load(CustomSlotStore.getInstance().getSlot(position));
        editor.selectedIndex = position;
        editor.selectedId = -1;
        openEditor.run();
    }

    /**
     * Edits a new slot added at the end: saving fills it, leaving the editor without saving drops
     * it again (the editor's selectedId).
     */
    public void whenLoaded(Runnable openEditor) {
        int index = CustomSlotStore.getInstance().addSlot();
        theme.ThemeManager editor = theme.ThemeManager.getInstance();
        editor.selectedIndex = -1;
        editor.selectedId = index;
        openEditor.run();
    }
}
