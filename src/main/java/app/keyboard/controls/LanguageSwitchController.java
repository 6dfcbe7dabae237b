package app.keyboard.controls;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

import picture.myphoto.keyboard.myphotokeyboard.main.languageapp.TAppLanguageActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.TMyKeyboardView;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.applanguages.TMyAppLanguage;

import app.keyboard.KeyboardInputService;
import app.keyboard.popups.CandidateTabPopup;
import app.keyboard.popups.LanguageTabsPopup;
import app.keyboard.popups.ScrollToSelectedRunnable;
import app.language2.LanguageManager;
import callbacks.ListenerIterator;
import keyboard.KeyboardKey;

/**
 * Handles the language key and the '@' key popups and keeps the keyboard's language list in sync
 * with LanguageManager.
 */
public class LanguageSwitchController extends BaseFeature implements LanguageManager.LanguageListener {
    
    public LanguageSwitchController(KeyboardInputService service) {
        super(service);
    }

    public class LanguageListener implements LanguageTabsPopup.TabStyle {
        public LanguageListener() {
        }
    }

    public class EmailExtensionListener implements CandidateTabPopup.PopupStyle {
        public EmailExtensionListener() {
        }
    }

    public final void refreshLanguages() {
        List<TMyAppLanguage> languages = LanguageManager.getInstance().getSavedLanguages();
        // The index is -1 when the current language is not among the saved ones.
        service.controller.getKeyboardView().setLanguages(languages, languages.indexOf(LanguageManager.getInstance().getCurrentLanguage()));
    }

    @SuppressLint("WrongConstant")
    public void openLanguageSettings() {
        Intent intent = new Intent(service, TAppLanguageActivity.class);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which a service context needs to start an
        // activity.
        intent.addFlags(268435456);
        intent.putExtra("ifFromKbd", true);
        service.startActivity(intent);
    }

    @Override
    public boolean onKeyAction(int type) {
        // Type 1 shows the language tabs and type 3 shows the email popup. Type 1 returns true
        // even when nothing is shown; other types return false.
        if (type == 1) {
            TMyKeyboardView keyboardView = service.controller.getKeyboardView();
            if (keyboardView != null && keyboardView.isKeyboardShown() && keyboardView.isPopupAllowed()) {
                // With only one saved language there are no tabs to switch, so settings open
                // instead.
                if (LanguageManager.getInstance().getSavedLanguages().size() > 1) {
                    // Show the language tabs centered above the space key
                    LanguageTabsPopup popup = keyboardView.languagePopup;
                    KeyboardKey spaceKey = keyboardView.getKeyboard().getKey(32);
                    popup.keyboard.getLocationInWindow(popup.location);
                    // Centres the popup over the space key. For example, key x 100 and width 300
                    // with popup width 500 and window x 0 gives 100 - 100 = 0.
                    popup.showAtLocation(popup.keyboard, 0, spaceKey.x + popup.location[0] - (popup.getWidth() - spaceKey.width) / 2,
                            spaceKey.y + popup.location[1] - popup.getHeight());
                    // Posted so the scroll runs after the tabs are laid out.
                    popup.scroller.post(new ScrollToSelectedRunnable(popup));
                } else {
                    openLanguageSettings();
                }
            }
            return true;
        }
        if (type != 3) {
            return false;
        }
        // Show the email extension popup centered above the '@' key
        TMyKeyboardView keyboardView = service.controller.getKeyboardView();
        CandidateTabPopup popup = keyboardView.emailPopup;
        KeyboardKey atKey = keyboardView.getKeyboard().getKey(64);
        Objects.requireNonNull(popup);
        popup.anchorY = atKey.y;
        // Three cells tall plus padding above and below, and four cells wide. For example, key
        // height 50 and padding 8 give 116 by 200.
        float rowsHeight = (popup.unit = atKey.height) * 3;
        popup.setHeight((int) (popup.padding * 2.0F + rowsHeight));
        popup.setWidth(popup.unit * 4);
        float firstRow = popup.firstRowY = popup.anchorY - popup.padding;
        float cell = popup.unit;
        // Rows stack upward from the key: each row sits one cell above the previous one, starting
        // at keyY - padding.
        popup.thirdRowY = (popup.secondRowY = firstRow - cell) - cell;
        popup.keyboard.getLocationInWindow(popup.location);
        popup.showAtLocation(popup.keyboard, 0, atKey.x + popup.location[0] - (popup.getWidth() - atKey.width) / 2,
                atKey.y + popup.location[1] - popup.getHeight());
        popup.populate(popup.items);
        return true;
    }

    @Override
    public void onLanguagesChanged() {
        refreshLanguages();
    }

    @Override
    public void onCurrentLanguageChanged() {
        refreshLanguages();
    }

    @Override
    public void onInputViewCreated(MyAppInputView softKeyboard) {
        softKeyboard.getKeyboardView().setLanguageListener(new LanguageListener());
        softKeyboard.getKeyboardView().setEmailExtensionListener(new EmailExtensionListener());
    }

    @Override
    public void onFinishInputView(boolean isMainView) {
        // Removes this controller's entry while the view is hidden; onStartInputView adds it
        // again, so entries do not pile up across sessions.
        ListenerIterator listenerIterator = (ListenerIterator) LanguageManager.getInstance().listeners.iterator();
        while (listenerIterator.hasNext()) {
            // The value is read before advance() so that remove() acts on the entry just checked.
            Object value = listenerIterator.nextValue;
            listenerIterator.advance();
            if (value.equals(this)) {
                listenerIterator.source.remove();
                return;
            }
        }
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        refreshLanguages();
        LanguageManager.getInstance().listeners.references.add(new WeakReference<>(this));
    }
}
