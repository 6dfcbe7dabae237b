package app.keyboard.controls;

import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.y_2;

import app.keyboard.KeyboardInputService;
import app.suggest.Completion;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

/**
 * One feature of the input service. The service passes each of its events to its features in
 * order; a feature overrides the events it handles.
 */
public abstract class BaseFeature {
    public final KeyboardInputService service;

    public BaseFeature(KeyboardInputService service) {
        this.service = service;
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void onStartInput(EditorInfo attribute, boolean restarting) {
    }

    public void onStartInputView(EditorInfo attribute, boolean restarting) {
    }

    public void onFinishInputView(boolean finishingInput) {
    }

    public void onInputViewCreated(MyAppInputView inputView) {
    }

    /** A key or request code; true when this feature consumed it. */
    public boolean onKeyAction(int code) {
        return false;
    }

    /** A key went down: feedback time. */
    public void onReadyForLogUpload(int code, int repeatCount, boolean isSinglePointer) {
    }

    public void onText(String text) {
    }

    public void onSuggestionPicked(y_2.a_2 suggestion) {
    }

    /** Starts checking the suggestions; true when onFinish will run once they are checked. */
    public boolean validateSuggestions(y_2 suggestions, Runnable onFinish) {
        return false;
    }

    /** The suggestions that the last check kept, or null. */
    public y_2 getValidatedSuggestions() {
        return null;
    }

    public void onCompletion(Completion completion) {
    }

    public void onComputeInsets(InputMethodService.Insets insets) {
    }

    public void refresh() {
    }
}
