// Stand-in for the input method service base of the keyboard engine the app was built on
// (com.android.inputmethod.latin, shrunk to p_2; not served). It does the engine's part: it makes
// the subclass's view controller (r(), p()) and the input view through it, types keys and text
// through the current InputConnection, switches shift and symbols, follows the editor it is bound
// to, offers next words from the app's word list and corrects typed words with it, and hands each
// event to the method the subclass overrides.
package com.android.inputmethod.latin;

import android.content.ClipDescription;
import android.inputmethodservice.InputMethodService;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.core.view.inputmethod.EditorInfoCompat;

import com.android.inputmethod.keyboard.KeyboardLayoutSet;
import com.android.inputmethod.latin.utils.n_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.control.ViewController;
import app.events.InputEvent;
import app.session.InputSession;
import app.suggest.Completion;
import d3.SuggestionEngine;
import keyboard.KeyboardActionListener;
import settings.AppSettings;

public abstract class p_2 extends InputMethodService implements KeyboardActionListener {
    /** The running service, or null. */
    public static InputMethodService q;
    /** The running service as the object that types text: r.onTextInput(text). */
    public static p_2 r;
    /** The current editor takes GIF content through commitContent. */
    public static boolean s;
    /** The current editor takes PNG images through commitContent. */
    public static boolean t;
    /** The editor asked for the demo mode; the subclass reads it from the editor's extras. */
    public static boolean w;
    /** The editor asked for the onboarding mode; the subclass reads it from the editor's extras. */
    public static boolean x;

    /** The most suggestions offered at once. */
    private static final int MAX_SUGGESTIONS = 5;

    /** The editor connection with its selection, and the batch inputs. */
    public InputSession g;
    /** The element of the layout set that the keys show (KeyboardLayoutSet.ELEMENT_*). */
    public int keyboardElementId = KeyboardLayoutSet.ELEMENT_ALPHABET;
    /** The words the strip shows now. */
    public y_2 suggestedWords = y_2.EMPTY;

    /** Makes the view controller that p() returns. */
    public abstract void r();

    /** The view controller, made by r(). */
    public abstract ViewController p();

    /** The helper of this service. */
    public abstract n_2 q();

    @Override
    public void onCreate() {
        super.onCreate();
        g = new InputSession(this);
        q = this;
        r = this;
        LatinSettings.setService(this);
        // the keyboard's view controller is made with the service, before any feature reports to it
        r();
    }

    @Override
    public void onDestroy() {
        if (r == this) {
            q = null;
            r = null;
            LatinSettings.setService(null);
        }
        super.onDestroy();
    }

    /** The view controller is made when the input view is first needed, and the view through it. */
    @Override
    public View onCreateInputView() {
        if (p() == null) {
            r();
        }
        return p().onCreateInputView();
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        x(attribute, restarting);
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        y(attribute, restarting);
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);
        w(finishingInput);
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        v();
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        g.connection.onUpdateSelection(newSelStart, newSelEnd);
        updateSuggestions();
    }

    @Override
    public void onDisplayCompletions(CompletionInfo[] completions) {
        super.onDisplayCompletions(completions);
        if (completions == null) {
            return;
        }
        for (CompletionInfo info : completions) {
            if (info != null && info.getText() != null) {
                u(new Completion(info.getText(), info.getPosition()));
            }
        }
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        H();
    }

    /**
     * Input starts in an editor: its selection, and whether it takes images and GIFs.
     */
    public void x(EditorInfo attribute, boolean restarting) {
        if (attribute != null) {
            g.connection.onUpdateSelection(attribute.initialSelStart, attribute.initialSelEnd);
        }
        s = accepts(attribute, "image/gif");
        t = accepts(attribute, "image/png");
        LatinSettings.isGifCommitEnabled = s;
    }

    /**
     * The keys are shown for an editor: they start on the letters, and the strip offers the words
     * that may follow the text before the cursor.
     */
    public void y(EditorInfo attribute, boolean restarting) {
        keyboardElementId = KeyboardLayoutSet.ELEMENT_ALPHABET;
        updateSuggestions();
    }

    /** The keys are hidden: the strip is cleared. */
    public void w(boolean finishingInput) {
        suggestedWords = y_2.EMPTY;
    }

    /** Input in the editor ended: it takes no content any more. */
    public void v() {
        s = false;
        t = false;
        LatinSettings.isGifCommitEnabled = false;
    }

    /** The settings changed (new configuration); the subclass reloads what depends on them. */
    public void H() {
    }

    /** A sliding input starts. */
    public void l(InputEvent event) {
    }

    /** A sliding input ends. */
    public void m(InputEvent event) {
    }

    /** The editor offers a completion. */
    public void u(Completion completion) {
    }

    /** Hooks that the engine offers the subclass; the stand-in has nothing to do in them. */
    public void h() {
    }

    public void k() {
    }

    public void z(String pressedKey) {
    }

    /** A key goes down. Feedback is the subclass's. */
    @Override
    public void onPressKey(int code, int repeatCount, boolean isSinglePointer) {
    }

    /** A key goes up. */
    @Override
    public void onReleaseKey(int code, boolean withSliding) {
    }

    /** A request such as the language popup; the subclass handles them. */
    @Override
    public boolean onCustomRequest(int requestCode) {
        return false;
    }

    /**
     * Types a key: delete, shift, letters/symbols switch, language, enter, or a character.
     */
    @Override
    public void onCodeInput(int code, int x, int y, boolean isKeyRepeat) {
        InputConnection ic = getCurrentInputConnection();
        switch (code) {
            case KeyboardLayoutSet.CODE_SHIFT:
                switch (keyboardElementId) {
                    case KeyboardLayoutSet.ELEMENT_ALPHABET:
                        setKeyboardElement(KeyboardLayoutSet.ELEMENT_ALPHABET_MANUAL_SHIFTED);
                        break;
                    case KeyboardLayoutSet.ELEMENT_ALPHABET_MANUAL_SHIFTED:
                    case KeyboardLayoutSet.ELEMENT_ALPHABET_AUTOMATIC_SHIFTED:
                        setKeyboardElement(KeyboardLayoutSet.ELEMENT_ALPHABET_SHIFT_LOCKED);
                        break;
                    case KeyboardLayoutSet.ELEMENT_SYMBOLS:
                        setKeyboardElement(KeyboardLayoutSet.ELEMENT_SYMBOLS_SHIFTED);
                        break;
                    case KeyboardLayoutSet.ELEMENT_SYMBOLS_SHIFTED:
                        setKeyboardElement(KeyboardLayoutSet.ELEMENT_SYMBOLS);
                        break;
                    default:
                        setKeyboardElement(KeyboardLayoutSet.ELEMENT_ALPHABET);
                        break;
                }
                return;
            case KeyboardLayoutSet.CODE_SWITCH_ALPHA_SYMBOL:
                setKeyboardElement(keyboardElementId >= KeyboardLayoutSet.ELEMENT_SYMBOLS
                        ? KeyboardLayoutSet.ELEMENT_ALPHABET : KeyboardLayoutSet.ELEMENT_SYMBOLS);
                return;
            case KeyboardLayoutSet.CODE_LANGUAGE_SWITCH:
                onCustomRequest(1);
                return;
            case KeyboardLayoutSet.CODE_DELETE:
                if (ic != null) {
                    CharSequence selected = ic.getSelectedText(0);
                    if (selected != null && selected.length() > 0) {
                        ic.commitText("", 1);
                    } else {
                        CharSequence before = ic.getTextBeforeCursor(2, 0);
                        // A surrogate pair goes as one character.
                        int count = before != null && before.length() == 2 && Character.isSurrogatePair(before.charAt(0), before.charAt(1)) ? 2 : 1;
                        if (before != null && before.length() > 0) {
                            ic.deleteSurroundingText(count, 0);
                        }
                    }
                }
                break;
            case KeyboardLayoutSet.CODE_ENTER:
                // Sends the editor's action when it has one, else a new line.
                sendKeyChar('\n');
                break;
            default:
                if (code <= 0 || ic == null) {
                    return;
                }
                // With auto-capitalize on, a letter goes in as a capital where the editor asks for
                // one (such as a sentence start in a field that capitalizes sentences).
                EditorInfo info = getCurrentInputEditorInfo();
                if (keyboardElementId == KeyboardLayoutSet.ELEMENT_ALPHABET && info != null
                        && AppSettings.getInstance().autoCapitalize && ic.getCursorCapsMode(info.inputType) != 0) {
                    code = Character.toUpperCase(code);
                }
                // A space or punctuation ends the word: with autocorrect on, a word the list lacks
                // gives way to a close word in it first.
                if (!Character.isLetterOrDigit(code) && code != '\'') {
                    autoCorrect(ic);
                }
                ic.commitText(new String(Character.toChars(code)), 1);
                if (keyboardElementId == KeyboardLayoutSet.ELEMENT_ALPHABET_MANUAL_SHIFTED
                        || keyboardElementId == KeyboardLayoutSet.ELEMENT_ALPHABET_AUTOMATIC_SHIFTED) {
                    setKeyboardElement(KeyboardLayoutSet.ELEMENT_ALPHABET);
                }
                // In an address field, '@' asks for the popup of mail domains.
                if (code == '@' && isEmailField(getCurrentInputEditorInfo())) {
                    onCustomRequest(3);
                }
                break;
        }
        updateSuggestions();
    }

    /** Types text, such as a key's text, an emoji or a picked word. */
    @Override
    public void onTextInput(String text) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null || text == null) {
            return;
        }
        ic.commitText(text, 1);
        updateSuggestions();
    }

    /** Types text as the keyboard (the name the word lists use). */
    public void typeText(String text) {
        onTextInput(text);
    }

    /**
     * A suggestion was picked: it takes the place of the word being typed, and a space follows.
     */
    public void d(y_2.a_2 suggestion) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null || suggestion == null) {
            return;
        }
        String typed = currentWord(ic.getTextBeforeCursor(48, 0));
        ic.beginBatchEdit();
        if (!typed.isEmpty()) {
            ic.deleteSurroundingText(typed.length(), 0);
        }
        ic.commitText(suggestion.word + " ", 1);
        ic.endBatchEdit();
        updateSuggestions();
    }

    /** New suggestions: shown, or the strip cleared when there are none. */
    public void c(y_2 words) {
        if (words == null || words.e()) {
            E();
        } else {
            F(words);
        }
    }

    /** Clears the suggestion strip. */
    public void E() {
        F(y_2.EMPTY);
    }

    /** Shows these words in the suggestion strip. */
    public void F(y_2 words) {
        suggestedWords = words == null ? y_2.EMPTY : words;
        ViewController controller = p();
        if (controller != null) {
            controller.setSuggestions(suggestedWords);
        }
    }

    /** Shows another element of the layout set. */
    public void setKeyboardElement(int elementId) {
        keyboardElementId = elementId;
        ViewController controller = p();
        if (controller != null) {
            controller.showKeyboard(elementId);
        }
    }

    /**
     * Offers the words that may come next: after a space, those that follow the last word; inside
     * a word, those that start with what is typed.
     */
    public void updateSuggestions() {
        InputConnection ic = getCurrentInputConnection();
        EditorInfo info = getCurrentInputEditorInfo();
        if (ic == null || info == null || !takesSuggestions(info) || !AppSettings.getInstance().predictionsEnabled) {
            c(y_2.EMPTY);
            return;
        }
        CharSequence before = ic.getTextBeforeCursor(48, 0);
        String text = before == null ? "" : before.toString();
        String typed = currentWord(text);
        String rest = text.substring(0, text.length() - typed.length()).trim();
        String previous = currentWord(rest);
        if (typed.isEmpty() && previous.isEmpty()) {
            c(y_2.EMPTY);
            return;
        }
        Locale locale = Locale.getDefault();
        boolean capital = !typed.isEmpty() && Character.isUpperCase(typed.codePointAt(0));
        List<String> found = SuggestionEngine.get(this).getSuggestions(previous.toLowerCase(locale),
                typed.toLowerCase(locale), MAX_SUGGESTIONS);
        List<y_2.a_2> words = new ArrayList<>();
        for (int i = 0; i < found.size(); i++) {
            String word = found.get(i);
            if (capital) {
                word = word.substring(0, 1).toUpperCase(locale) + word.substring(1);
            }
            words.add(new y_2.a_2(word, found.size() - i));
        }
        c(new y_2(words));
    }

    /**
     * With predictions and autocorrect on, the word before the cursor, when the word list lacks it
     * and holds a close word, is replaced by that word (a capital kept).
     */
    private void autoCorrect(InputConnection ic) {
        EditorInfo info = getCurrentInputEditorInfo();
        if (info == null || !takesSuggestions(info) || !AppSettings.getInstance().predictionsEnabled
                || !AppSettings.getInstance().autoCorrectEnabled) {
            return;
        }
        String typed = currentWord(ic.getTextBeforeCursor(48, 0));
        Locale locale = Locale.getDefault();
        String word = SuggestionEngine.get(this).getCorrection(typed.toLowerCase(locale));
        if (word == null) {
            return;
        }
        if (Character.isUpperCase(typed.codePointAt(0))) {
            word = word.substring(0, 1).toUpperCase(locale) + word.substring(1);
        }
        ic.deleteSurroundingText(typed.length(), 0);
        ic.commitText(word, 1);
    }

    /** The letters (and apostrophes) right before the end of the text. */
    private static String currentWord(CharSequence text) {
        if (text == null) {
            return "";
        }
        int start = text.length();
        while (start > 0) {
            char c = text.charAt(start - 1);
            if (!Character.isLetter(c) && c != '\'') {
                break;
            }
            start--;
        }
        return text.subSequence(start, text.length()).toString();
    }

    /** Text fields take suggestions, except passwords and fields that ask for none. */
    private static boolean takesSuggestions(EditorInfo info) {
        int type = info.inputType;
        if ((type & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_TEXT) {
            return false;
        }
        int variation = type & InputType.TYPE_MASK_VARIATION;
        return variation != InputType.TYPE_TEXT_VARIATION_PASSWORD
                && variation != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                && variation != InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                && variation != InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                && variation != InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
                && variation != InputType.TYPE_TEXT_VARIATION_URI
                && (type & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) == 0;
    }

    private static boolean isEmailField(EditorInfo info) {
        if (info == null) {
            return false;
        }
        int variation = info.inputType & InputType.TYPE_MASK_VARIATION;
        return variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS;
    }

    /** True when the editor takes content of this MIME type through commitContent. */
    private static boolean accepts(EditorInfo info, String mimeType) {
        if (info == null) {
            return false;
        }
        for (String type : EditorInfoCompat.getContentMimeTypes(info)) {
            if (ClipDescription.compareMimeTypes(mimeType, type)) {
                return true;
            }
        }
        return false;
    }
}
