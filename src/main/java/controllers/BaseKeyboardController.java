package controllers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.w_2;
import com.android.inputmethod.latin.y_2;

import app.control.ViewController;
import app.keyboard.KeyboardInputService;
import app.keyboard.Listener;
import app.keyboard.controls.InputUtils;
import loader.LoaderState;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.TMySuggestionStripView;

/**
 * Switches what the keyboard window shows, for one input service.
 */
public abstract class BaseKeyboardController implements ViewController, Listener {
    /** The subtype the keys are built for. */
    public static class Settings {
        public w_2 colors = new w_2(InputUtils.getCurrentSubtype());
    }

    public final Context context;
    public final KeyboardInputService owner;
    public final Settings settings = new Settings();

    public BaseKeyboardController(KeyboardInputService owner) {
        this.owner = owner;
        this.context = owner;
    }

    public KeyboardInputService getOwner() {
        return owner;
    }

    @Override
    public View onCreateInputView() {
        // The views read appContext while they inflate.
        MyAppInputView.appContext = context;
        return LayoutInflater.from(context).inflate(R.layout.input_view, null);
    }

    @Override
    public void requestStateUpdate(int flags, int selectionIndex) {
        // The keys keep no shift state that the editor flags could change.
    }

    public abstract void startInput(EditorInfo editorInfo, LoaderState loaderState, int flags, int selectionIndex);

    public abstract void saveState();

    @Override
    public abstract void showKeyboard(int elementId);

    public abstract TMySuggestionStripView getSuggestionStripView();

    @Override
    public void setSuggestions(y_2 words) {
        TMySuggestionStripView strip = getSuggestionStripView();
        if (strip != null) {
            strip.setSuggestions(words);
        }
    }
}
