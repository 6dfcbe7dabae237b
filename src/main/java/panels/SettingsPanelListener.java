package panels;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.menu.NewMyMenuKeyboardView;

/**
 * Lets the strip's menu button reach the menu view, whose settings page it refreshes.
 */
public class SettingsPanelListener implements PanelListener {
    public final NewMyMenuKeyboardView menuView;

    public SettingsPanelListener(NewMyMenuKeyboardView menuView) {
        this.menuView = menuView;
    }
}
