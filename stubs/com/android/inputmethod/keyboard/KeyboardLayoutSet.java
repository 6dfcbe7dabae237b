// Stand-in for the keyboard engine's layout set (com.android.inputmethod.keyboard, not served):
// builds the keyboards of one editor, size and subtype from the plain key tables below (letters
// with shift, digits and symbols, a number pad, the number row; delete, enter and space keys).
package com.android.inputmethod.keyboard;

import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.w_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import keyboard.KeyboardKey;
import keyboard.KeyboardState;

public class KeyboardLayoutSet {
    public static final int CODE_SHIFT = -1;
    /** Switches between letters and symbols. */
    public static final int CODE_SWITCH_ALPHA_SYMBOL = -2;
    public static final int CODE_DELETE = KeyboardKey.CODE_DELETE;
    /** Asks for the language popup. */
    public static final int CODE_LANGUAGE_SWITCH = -10;
    public static final int CODE_ENTER = '\n';
    public static final int CODE_SPACE = ' ';

    public static final int ELEMENT_ALPHABET = 0;
    public static final int ELEMENT_ALPHABET_MANUAL_SHIFTED = 1;
    public static final int ELEMENT_ALPHABET_AUTOMATIC_SHIFTED = 2;
    public static final int ELEMENT_ALPHABET_SHIFT_LOCKED = 3;
    public static final int ELEMENT_ALPHABET_SHIFT_LOCK_SHIFTED = 4;
    public static final int ELEMENT_SYMBOLS = 5;
    public static final int ELEMENT_SYMBOLS_SHIFTED = 6;
    public static final int ELEMENT_NUMBER_ROW = 27;

    // Key tables: one string a row, keys split by spaces. Upper-case words are function keys.
    private static final String[] QWERTY = {"q w e r t y u i o p", "a s d f g h j k l", "SHIFT z x c v b n m DEL"};
    private static final String[] QWERTZ = {"q w e r t z u i o p", "a s d f g h j k l", "SHIFT y x c v b n m DEL"};
    private static final String[] AZERTY = {"a z e r t y u i o p", "q s d f g h j k l m", "SHIFT w x c v b n DEL"};
    private static final String[] SYMBOLS = {"1 2 3 4 5 6 7 8 9 0", "@ # $ _ & - + ( ) /",
            "MORE * \" ' : ; ! ? DEL", "ABC , SPACE . ENTER"};
    private static final String[] SYMBOLS_SHIFTED = {"~ ` | • √ π ÷ × ¶ ∆", "£ ¢ € ¥ ^ ° = { } \\",
            "LESS % © ® ™ ✓ [ ] DEL", "ABC < SPACE > ENTER"};
    private static final String[] NUMBER_PAD = {"1 2 3 -", "4 5 6 SPACE", "7 8 9 DEL", ", 0 . ENTER"};
    private static final String[] PHONE_PAD = {"1 2 3 -", "4 5 6 SPACE", "7 8 9 DEL", "* 0 # ENTER"};
    private static final String[] NUMBER_ROW = {"1 2 3 4 5 6 7 8 9 0"};

    /** Thrown when a keyboard can't be built; mKeyboardId names the one asked for. */
    public static class KeyboardLayoutSetException extends RuntimeException {
        public final String mKeyboardId;

        public KeyboardLayoutSetException(Throwable cause, String keyboardId) {
            super(cause);
            this.mKeyboardId = keyboardId;
        }
    }

    /** What the keyboards are built for, besides the editor, size and subtype. */
    public static class Params {
        public boolean landscape;
        public boolean restarting;
        public boolean suggest;
        EditorInfo editorInfo;
        w_2 subtype = w_2.d;
        int width;
        int height;
    }

    public static class Builder {
        public final Params params = new Params();

        public Builder(Context context, EditorInfo editorInfo) {
            params.editorInfo = editorInfo;
        }

        public Builder setKeyboardGeometry(int width, int height) {
            params.width = width;
            params.height = height;
            return this;
        }

        public Builder setSettings(w_2 subtype) {
            params.subtype = subtype == null ? w_2.d : subtype;
            return this;
        }

        public KeyboardLayoutSet build() {
            return new KeyboardLayoutSet(params);
        }
    }

    public final Params params;
    private final Map<Integer, KeyboardState> keyboards = new HashMap<>();

    KeyboardLayoutSet(Params params) {
        this.params = params;
    }

    /** The keyboard of one element (ELEMENT_*), built on first use. */
    public KeyboardState getKeyboard(int elementId) {
        KeyboardState keyboard = keyboards.get(elementId);
        if (keyboard == null) {
            String[] table = tableOf(elementId);
            if (table == null) {
                throw new KeyboardLayoutSetException(new IllegalArgumentException("no keyboard for element " + elementId),
                        params.subtype.getLanguage() + ":" + elementId);
            }
            keyboard = build(table, elementId);
            keyboards.put(elementId, keyboard);
        }
        return keyboard;
    }

    private int inputClass() {
        return params.editorInfo == null ? InputType.TYPE_CLASS_TEXT : params.editorInfo.inputType & InputType.TYPE_MASK_CLASS;
    }

    private String[] tableOf(int elementId) {
        if (elementId == ELEMENT_NUMBER_ROW) {
            return NUMBER_ROW;
        }
        if (elementId == ELEMENT_SYMBOLS) {
            return SYMBOLS;
        }
        if (elementId == ELEMENT_SYMBOLS_SHIFTED) {
            return SYMBOLS_SHIFTED;
        }
        if (elementId < ELEMENT_ALPHABET || elementId > ELEMENT_ALPHABET_SHIFT_LOCK_SHIFTED) {
            return null;
        }
        switch (inputClass()) {
            case InputType.TYPE_CLASS_PHONE:
                return PHONE_PAD;
            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_DATETIME:
                return NUMBER_PAD;
            default:
                break;
        }
        String language = params.subtype.getLanguage();
        String[] letters = language.equals("de") ? QWERTZ : language.equals("fr") ? AZERTY : QWERTY;
        String[] table = new String[letters.length + 1];
        System.arraycopy(letters, 0, table, 0, letters.length);
        // The key beside the switch key suits the editor: '@' for addresses, '/' for links.
        int variation = params.editorInfo == null ? 0 : params.editorInfo.inputType & InputType.TYPE_MASK_VARIATION;
        String extra = variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS ? "@"
                : variation == InputType.TYPE_TEXT_VARIATION_URI ? "/" : ",";
        table[letters.length] = "SYM " + extra + " LANG SPACE . ENTER";
        return table;
    }

    private static float weightOf(String token) {
        switch (token) {
            case "SHIFT":
            case "DEL":
            case "MORE":
            case "LESS":
            case "SYM":
            case "ABC":
            case "ENTER":
                return 1.5f;
            default:
                return 1f;
        }
    }

    private KeyboardState build(String[] table, int elementId) {
        boolean shifted = elementId >= ELEMENT_ALPHABET_MANUAL_SHIFTED && elementId <= ELEMENT_ALPHABET_SHIFT_LOCK_SHIFTED;
        boolean pad = table == NUMBER_PAD || table == PHONE_PAD;
        int columns = pad ? 4 : 10;
        Locale locale = new Locale(params.subtype.getLanguage());
        int rowHeight = table.length == 0 ? 0 : params.height / table.length;
        float unit = params.width / (float) columns;
        List<KeyboardKey> keys = new ArrayList<>();
        for (int row = 0; row < table.length; row++) {
            String[] tokens = table[row].split(" ");
            // The space key takes what the other keys leave of the row, at least one unit.
            float used = 0;
            boolean hasSpace = false;
            for (String token : tokens) {
                if (token.equals("SPACE")) {
                    hasSpace = true;
                } else {
                    used += weightOf(token);
                }
            }
            float spaceWeight = Math.max(1f, columns - used);
            float rowUnits = used + (hasSpace ? spaceWeight : 0);
            float x = (params.width - rowUnits * unit) / 2f;
            int y = row * rowHeight;
            for (String token : tokens) {
                float weight = token.equals("SPACE") ? spaceWeight : weightOf(token);
                int left = Math.round(x);
                int width = Math.round(x + weight * unit) - left;
                keys.add(key(token, elementId, shifted, pad, locale, left, y, width, rowHeight));
                x += weight * unit;
            }
        }
        KeyboardState.Params state = new KeyboardState.Params();
        state.shiftMode = elementId;
        state.width = params.width;
        state.height = params.height;
        return new KeyboardState(state, keys);
    }

    private KeyboardKey key(String token, int elementId, boolean shifted, boolean pad, Locale locale,
                            int x, int y, int width, int height) {
        int functional = KeyboardKey.BACKGROUND_FUNCTIONAL;
        switch (token) {
            case "SHIFT":
                return new KeyboardKey(CODE_SHIFT, null, null, null,
                        elementId == ELEMENT_ALPHABET ? "shift_key" : "shift_key_shifted", functional, x, y, width, height);
            case "MORE":
                return new KeyboardKey(CODE_SHIFT, "=\\<", null, null, null, functional, x, y, width, height);
            case "LESS":
                return new KeyboardKey(CODE_SHIFT, "?123", null, null, null, functional, x, y, width, height);
            case "SYM":
                return new KeyboardKey(CODE_SWITCH_ALPHA_SYMBOL, "?123", null, null, null, functional, x, y, width, height);
            case "ABC":
                return new KeyboardKey(CODE_SWITCH_ALPHA_SYMBOL, "ABC", null, null, null, functional, x, y, width, height);
            case "DEL":
                return new KeyboardKey(CODE_DELETE, null, null, null, "delete_key", functional, x, y, width, height);
            case "LANG":
                return new KeyboardKey(CODE_LANGUAGE_SWITCH, null, null, null, "language_switch_key", functional,
                        x, y, width, height);
            case "ENTER":
                return new KeyboardKey(CODE_ENTER, null, null, null, enterIcon(), functional, x, y, width, height);
            case "SPACE":
                return new KeyboardKey(CODE_SPACE, null, null, null, pad ? "space_key_for_number_layout" : "space_key",
                        KeyboardKey.BACKGROUND_SPACE, x, y, width, height);
            default:
                String label = shifted ? token.toUpperCase(locale) : token;
                return new KeyboardKey(label.codePointAt(0), label, null, null, null, KeyboardKey.BACKGROUND_NORMAL,
                        x, y, width, height);
        }
    }

    /** The enter key shows the editor's action. */
    private String enterIcon() {
        EditorInfo info = params.editorInfo;
        if (info == null || (info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            return "enter_key";
        }
        switch (info.imeOptions & EditorInfo.IME_MASK_ACTION) {
            case EditorInfo.IME_ACTION_GO:
                return "go_key";
            case EditorInfo.IME_ACTION_SEARCH:
                return "search_key";
            case EditorInfo.IME_ACTION_SEND:
                return "send_key";
            case EditorInfo.IME_ACTION_NEXT:
                return "next_key";
            case EditorInfo.IME_ACTION_DONE:
                return "done_key";
            case EditorInfo.IME_ACTION_PREVIOUS:
                return "previous_key";
            default:
                return "enter_key";
        }
    }
}
