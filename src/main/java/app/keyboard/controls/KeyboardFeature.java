package app.keyboard.controls;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.utils.ResourceUtils;

import app.keyboard.KeyboardInputService;
import app.keyboard.KeyboardViewController;
import loader.ImageLoaderHolder;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import settings.AppSettings;
import theme.KeyboardTheme;

/**
 * Joins the input view to the service's view controller: wires the view, loads the keyboard when
 * input starts and saves its state when input finishes.
 */
public class KeyboardFeature extends BaseFeature {
    public KeyboardFeature(KeyboardInputService service) {
        super(service);
    }

    @Override
    public void onInputViewCreated(MyAppInputView inputView) {
        KeyboardViewController controller = service.controller;
        controller.inputView = inputView;
        // Listeners first: the theme reaches the doctor panel through them.
        inputView.setKeyboardViewsListeners(service);
        // The menu's buttons answer once the menu has a listener; its back button returns to the keys.
        inputView.getMenuView().getSettingsPage().setListener(controller);
        inputView.getMenuView().setBackButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                service.controller.showSettings();
            }
        });
        // Before any theme has loaded, the keys show the plain default theme.
        KeyboardTheme theme = ThemeManager.getInstance().getCurrentTheme();
        inputView.setKeyboardTheme(theme != null ? theme : new KeyboardTheme());
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        KeyboardViewController controller = service.controller;
        if (controller == null || controller.inputView == null) {
            return;
        }
        ImageLoaderHolder loader = ImageLoaderHolder.get();
        loader.applyLoader(service, ResourceUtils.b(service.getResources()), AppSettings.getInstance().getKeyboardHeight());
        controller.startInput(attribute, loader.loaderState, attribute.initialCapsMode, attribute.initialSelStart);
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        KeyboardViewController controller = service.controller;
        if (controller != null && controller.inputView != null) {
            controller.saveState();
        }
    }
}
