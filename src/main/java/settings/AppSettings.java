package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.fonts.model.FontItem;
import app.helpers.PrefsHelper;
import callbacks.CallbackList;
import callbacks.ListenerIterator;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.TMyKeyboardApplication;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.applanguages.TMyAppLanguage;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;

/**
 * The keyboard's settings, read from the app's preferences. Most keys are string resources, the
 * same the settings screens and the keyboard menu write. The fields are reloaded whenever a
 * preference changes, in any screen or process step, and the registered listeners are told which
 * setting (its key's resource id) changed.
 */
public class AppSettings implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static AppSettings instance;

    /** Settings keys (string resources) whose change the listeners hear about. */
    public static final int[] KEYS = {2131952007, 2131952010, 2131952012, 2131952014, 2131952020, 2131952021,
            2131952022, 2131952023, 2131952024, 2131952025, 2131952027, 2131952028, 2131952029, 2131952034,
            2131952035, 2131952038, 2131952041, 2131952042, 2131952043, 2131952044, 2131952047, 2131952048,
            R.string.pref_key_keypress_sound_volume, R.string.pref_key_keypress_vibration_duration,
            R.string.pref_key_vibrate_in_silent_mode, R.string.pref_key_vibrate_on};

    public final Context context;
    public final SharedPreferences prefs;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;
    public final CallbackList<OnSettingChangedListener> changeNotifier = new CallbackList<>();
    public final CallbackList<OnSettingChangedListener> listeners = changeNotifier;

    public boolean initialized;
    public boolean arrowsEnabled;
    public boolean effectEnabled;
    public boolean numbersRowEnabled;
    public boolean numbersRowVisible;
    public boolean showNumbersRow;
    public boolean predictionsEnabled;
    public boolean autoCorrectEnabled;
    public boolean autoCapitalize;
    public boolean soundEnabled;
    public boolean soundOn;
    public boolean vibrateOn;
    public boolean emojiStripVisible;
    public boolean landeNorEnabled;
    public boolean animEnabled;
    public boolean fallingEnabled;
    public boolean sparkleEnabled;
    public boolean onboarding;
    public boolean onboardingShown;
    public boolean showAccessNote;
    public boolean largeLayout;
    public boolean extraPadding;
    public boolean applyPackageTheme = true;
    public boolean remoteSuggestionsEnabled;
    public boolean themeOverride;
    public int oneHandedMode;
    public int keyboardLayout;
    public int fontMode;
    public int version;
    /** Loaded on first use by SoundManager and FontManager. */
    public String soundPath;
    public int soundIndex = -1;
    public String fontName;
    public ArrayList<TMyAppLanguage> languages;
    public List<TMyAppLanguage> selectedLanguages;
    public TMyAppLanguage currentLanguage;

    public AppSettings(Context context) {
        this.context = context.getApplicationContext();
        prefs = PrefsHelper.getPrefs(this.context);
        preferences = prefs;
        editor = prefs.edit();
        reload();
        Object language = deserialize(prefs.getString(key(2131952029), null));
        currentLanguage = language instanceof TMyAppLanguage ? (TMyAppLanguage) language : null;
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    public static AppSettings getInstance() {
        if (instance == null && TMyKeyboardApplication.appContext != null) {
            instance = new AppSettings(TMyKeyboardApplication.appContext);
        }
        return instance;
    }

    public static AppSettings get() {
        return getInstance();
    }

    public String key(int resId) {
        return context.getResources().getString(resId);
    }

    public boolean flag(int keyResId, int defaultResId) {
        return prefs.getBoolean(key(keyResId), context.getResources().getBoolean(defaultResId));
    }

    /**
     * Reads every stored setting into the fields.
     */
    public void reload() {
        initialized = prefs.getBoolean(key(2131952012), false);
        arrowsEnabled = prefs.getBoolean(key(2131952007), false);
        effectEnabled = prefs.getBoolean(key(2131952014), true);
        numbersRowEnabled = flag(2131952025, 2131034142);
        numbersRowVisible = numbersRowEnabled;
        showNumbersRow = numbersRowEnabled;
        predictionsEnabled = flag(2131952027, 2131034143);
        soundEnabled = flag(2131952035, 2131034145);
        soundOn = soundEnabled;
        emojiStripVisible = flag(2131952043, 2131034148);
        vibrateOn = prefs.getBoolean(key(R.string.setting_isHapticFeedBackShow_key), false);
        autoCorrectEnabled = prefs.getBoolean("auto_correct_enabled", true);
        autoCapitalize = flag(R.string.setting_autoCapitalize_ket, R.bool.default_option8);
        landeNorEnabled = prefs.getBoolean("landenor_enabled", false);
        animEnabled = prefs.getBoolean("anim_enabled", false);
        fallingEnabled = prefs.getBoolean("falling_enabled", false);
        sparkleEnabled = prefs.getBoolean("sparkle_enabled", false);
        onboarding = prefs.getBoolean(key(R.string.pref_onboarding), true);
        onboardingShown = prefs.getBoolean("onboarding_shown", false);
        showAccessNote = prefs.getBoolean(key(R.string.prefs__show_kb_access_note), true);
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        largeLayout = size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        extraPadding = showAccessNote;
        oneHandedMode = prefs.getInt("one_handed_mode", 3);
        keyboardLayout = prefs.getInt("keyboard_layout", 0);
        fontMode = prefs.getInt("font_mode", 0);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String changedKey) {
        reload();
        for (int id : KEYS) {
            try {
                if (key(id).equals(changedKey)) {
                    notifyChanged(id);
                }
            } catch (Exception e) {
                // a key without a string resource is never stored
            }
        }
    }

    public void notifyChanged(int keyResId) {
        for (ListenerIterator<OnSettingChangedListener> it = (ListenerIterator<OnSettingChangedListener>) changeNotifier.iterator(); it.hasNext(); ) {
            OnSettingChangedListener listener = it.current;
            it.advance();
            listener.onSettingChanged(keyResId);
        }
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    // ----- Toggles -----

    public void setAnimEnabled(boolean enabled) {
        animEnabled = enabled;
        putBoolean("anim_enabled", enabled);
    }

    public void setFallingEnabled(boolean enabled) {
        fallingEnabled = enabled;
        putBoolean("falling_enabled", enabled);
    }

    public void setSparkleEnabled(boolean enabled) {
        sparkleEnabled = enabled;
        putBoolean("sparkle_enabled", enabled);
    }

    public void setAutoCorrectEnabled(boolean enabled) {
        autoCorrectEnabled = enabled;
        putBoolean("auto_correct_enabled", enabled);
    }

    public void setLandeNorEnabled(boolean enabled) {
        landeNorEnabled = enabled;
        putBoolean("landenor_enabled", enabled);
    }

    /** Suggestions (predictions) on or off. */
    public void setSuggestionsEnabled(boolean enabled) {
        predictionsEnabled = enabled;
        putBoolean(key(2131952027), enabled);
    }

    public void setEnabled(boolean enabled) {
        setSuggestionsEnabled(enabled);
    }

    public void setOnboardingShown(boolean shown) {
        onboardingShown = shown;
        putBoolean("onboarding_shown", shown);
    }

    /** Onboarding ends once its panel has been shown. */
    public boolean needsRefresh() {
        return onboarding && onboardingShown;
    }

    public void setThemeOverride(boolean override) {
        themeOverride = override;
    }

    /** 3 is the full-width keyboard; 1 puts the side panel beside the keys. */
    public int getOneHandedMode() {
        return oneHandedMode;
    }

    public void setOneHandedMode(int mode) {
        oneHandedMode = mode;
        editor.putInt("one_handed_mode", mode);
        editor.commit();
    }

    public void setKeyboardLayout(int layout) {
        keyboardLayout = layout;
        editor.putInt("keyboard_layout", layout);
        editor.commit();
    }

    // ----- Sizes -----

    public DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    /** Height added to the base keyboard height: the keyboard-height setting (a fraction, 0.3 by default, as its bar shows) of a quarter screen. */
    public float getExtraHeight() {
        DisplayMetrics m = metrics();
        return prefs.getFloat(key(2131952042), 0.3f) * Math.max(m.widthPixels, m.heightPixels) / 4f;
    }

    /** How much the keyboard-size setting (a fraction, 0.3 by default, as its bar shows) scales the keyboard: 1 at 0.3, from 0.85 to 1.35. */
    public float getSizeScale() {
        return 1f + (prefs.getFloat(key(R.string.setting_keyKeyboardSize_key), 0.3f) - 0.3f) / 2f;
    }

    /** Portrait keyboard height in pixels: 30% of the long screen side plus the extra height, at the keyboard size. */
    public int getKeyboardHeight() {
        DisplayMetrics m = metrics();
        return (int) ((Math.max(m.widthPixels, m.heightPixels) * 0.3f + getExtraHeight()) * getSizeScale());
    }

    public int getLandscapeKeyboardHeight() {
        DisplayMetrics m = metrics();
        return (int) ((Math.min(m.widthPixels, m.heightPixels) * 0.4f + getExtraHeight() / 2f) * getSizeScale());
    }

    /** The keyboard geometry height the layouts are built for. */
    public int getThemeId() {
        return getKeyboardHeight();
    }

    public int dp(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    /** Key label size in pixels, from the text-size setting (a fraction, 0.3 by default). */
    public int getKeyTextSize() {
        return dp(16f + 20f * prefs.getFloat(key(2131952038), 0.3f));
    }

    /** Opacity (0-255) of the keys, from the key-transparency setting (a fraction, 0.2 by default). */
    public int getKeyAlpha() {
        return Math.round(255 * (1f - prefs.getFloat(key(2131952022), 0.2f)));
    }

    /** Opacity (0-255) of the key labels, from the text-transparency setting (a fraction, 0.3 by default). */
    public int getTextAlpha() {
        return Math.round(255 * (1f - prefs.getFloat(key(2131952020), 0.3f)));
    }

    public int getHintTextSize() {
        return getKeyTextSize() / 2;
    }

    public int getLabelTextSize() {
        return getKeyTextSize() * 7 / 10;
    }

    /** Suggestion text size in pixels, from the suggestion-size setting (a fraction, 0.3 by default). */
    public int getSuggestionTextSize() {
        return dp(12f + 16f * prefs.getFloat(key(2131952038), 0.3f));
    }

    public int getSuggestionSize() {
        return getSuggestionTextSize();
    }

    public int getTextSize() {
        return getSuggestionTextSize();
    }

    public int getLeft() {
        return getKeyTextSize();
    }

    public int getRight() {
        return getHintTextSize();
    }

    public int getTop() {
        return getLabelTextSize();
    }

    public int getBottom() {
        return getSuggestionTextSize();
    }

    // ----- Sound and vibration -----

    public float getSoundVolume() {
        return prefs.getFloat(key(R.string.pref_key_keypress_sound_volume), 0.3f);
    }

    public int getVibrationDuration() {
        return prefs.getInt(key(R.string.pref_key_keypress_vibration_duration), 20);
    }

    // ----- Font -----

    public int getVersion() {
        return version;
    }

    public void setFont(FontItem font) {
        fontName = font.fileName;
        version++;
        editor.putString(key(R.string.setting_app_font_name), fontName);
        editor.commit();
    }

    public void setFontMode(int mode) {
        fontMode = mode;
        editor.putInt("font_mode", mode);
        editor.commit();
    }

    // ----- Theme -----

    public void saveTheme(TMyAppInstalledThemeDescription description) {
        editor.putString(key(2131952010), serialize(description));
        editor.commit();
    }

    /** The saved theme; before the first apply, the default one (named diyKeyboardTheme1), once it is loaded. */
    public TMyAppInstalledThemeDescription getDefaultTheme() {
        Object theme = deserialize(prefs.getString(key(2131952010), null));
        if (theme instanceof TMyAppInstalledThemeDescription) {
            return (TMyAppInstalledThemeDescription) theme;
        }
        List<TMyAppInstalledThemeDescription> themes = ThemeManager.getInstance().themes;
        for (int i = 0; i < themes.size(); i++) {
            if (themes.get(i).name.equals(context.getString(R.string.diyKeyboardTheme1))) {
                return themes.get(i);
            }
        }
        return null;
    }

    // ----- Languages -----

    /** The stored list of all languages, or null when none was stored yet. */
    public ArrayList<TMyAppLanguage> readLanguages() {
        Object list = deserialize(prefs.getString(key(2131952024), null));
        return list instanceof List ? new ArrayList<>((List<TMyAppLanguage>) list) : null;
    }

    /**
     * The languages the user chose; when none were saved, the selected entries of the stored list.
     */
    public List<TMyAppLanguage> getSelectedLanguages() {
        if (selectedLanguages == null) {
            Object list = deserialize(prefs.getString("selected_languages", null));
            if (list instanceof List) {
                selectedLanguages = (List<TMyAppLanguage>) list;
            } else {
                selectedLanguages = new ArrayList<>();
                List<TMyAppLanguage> all = readLanguages();
                if (all != null) {
                    for (TMyAppLanguage language : all) {
                        if (language.isSelected()) {
                            selectedLanguages.add(language);
                        }
                    }
                }
                // English (QWERTY) can never be deselected (LanguageAdapter): it is the first choice.
                if (selectedLanguages.isEmpty()) {
                    selectedLanguages.add(new TMyAppLanguage("English (QWERTY)", "English", "en_US", true, false));
                }
            }
        }
        return selectedLanguages;
    }

    public void saveSelectedLanguages(List<TMyAppLanguage> list) {
        selectedLanguages = list;
        editor.putString("selected_languages", serialize(new ArrayList<>(list)));
        editor.commit();
    }

    // ----- Stored objects -----

    /** An object as text for the preferences: Base64 of its Java serialization. */
    public static String serialize(Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object deserialize(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Told when a setting changes, with the resource id of its key.
     */
    public interface OnSettingChangedListener {
        default void onSettingChanged(int key) {
            onChange(key);
        }

        default void onChange(int key) {
        }
    }
}
