/*
 * Builds the keyboard settings screen. onCreate reads each stored setting, shows it on a seek bar,
 * check box or preview view, and only then attaches a listener object that is handed this
 * activity, so later user changes are handled by those listeners rather than by this class. The
 * fields are public and a static instance points at the live screen, which gives that outside code
 * a way to reach the views, preferences and color dialog. Banner and full-screen ads are picked
 * from string settings in prefs, with an alternating mode whose flag is flipped and saved on each
 * use. Leaving the screen finishes it, may reopen the main activity and may show a full-screen ad.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.settingsapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;

import app.ads.AdManager;
import app.animation.LayoutResetHelper;
import app.diy.theme.PreferenceHelper;
import app.helpers.AppUtils;
import app.settings.listeners.ProgressAlphaSeekListener;
import app.settings.listeners.BackgroundUpdateDismissListener;
import app.settings.listeners.CheckedChangeAdsListener;
import app.settings.listeners.CheckedSwitchListener;
import app.settings.listeners.CheckedAutoCapitalizeListener;
import app.settings.listeners.ToggleAutoCapitalizeClickListener;
import app.settings.listeners.CheckedKeyboardItemListener;
import app.settings.listeners.ToggleKeyboardItemClickListener;
import app.settings.listeners.ShowBackgroundCheckedListener;
import app.settings.listeners.FifthOptionClickListener;
import app.settings.listeners.FirstOptionClickListener;
import app.settings.listeners.KeyboardHeightSeekBarListener;
import app.settings.listeners.SpecialKeysCheckedListener;
import app.settings.listeners.FourthOptionClickListener;
import app.settings.listeners.CheckedClipboardKeyListener;
import app.settings.listeners.ToggleClipboardKeyClickListener;
import app.settings.listeners.OpenEmojiOnlineClickListener;
import app.settings.listeners.SecondOptionCheckedListener;
import app.settings.listeners.SecondOptionClickListener;
import app.settings.listeners.ProgressKeyboardSizeSeekListener;
import app.settings.listeners.SettingsHelper;
import app.settings.listeners.AdsCheckedAltNumPadListener;
import app.settings.listeners.ToggleAltNumPadClickListener;
import app.settings.listeners.ShowDialogClickListener;
import app.settings.listeners.ShowFullAdClickListener;
import app.settings.listeners.KeySoundCheckedListener;
import app.settings.listeners.SixthOptionClickListener;
import app.settings.listeners.SwipeColorClickListener;
import app.settings.listeners.CheckedHapticFeedbackListener;
import app.settings.listeners.ToggleHapticFeedbackClickListener;
import app.settings.listeners.TextAlphaSeekBarListener;
import app.settings.listeners.TextSizeSeekBarListener;
import app.settings.listeners.VoiceInputCheckedListener;
import app.settings.listeners.ThirdOptionClickListener;
import app.settings.listeners.CheckedShiftLockListener;
import app.settings.listeners.ToggleShiftLockClickListener;
import app.settings.listeners.AdsCheckedNumPadListener;
import app.settings.listeners.ToggleNumPadClickListener;

import app.helpers.PrefsHelper;

import base.BaseActivity;

import themepicker.ThemePickerDialog;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;

/**
 * Holds every settings view in a public field, filled once in onCreate, so the listener classes
 * built with this activity can read and update them.
 */
public class TAppSettingsActivity extends BaseActivity {

    /**
     * Row containers whose clicks go to the row listeners set in onCreate. The names do not all
     * match their rows: fourteenthOptionCheck sits with showFullAdLayout, while
     * fourteenthOptionLayout opens the color dialog.
     */
    public RelativeLayout firstOptionLayout, secondOptionLayout, thirdOptionLayout, fourthOptionLayout, fifthOptionLayout, sixthOptionLayout, seventhOptionLayout, eighthOptionLayout, ninthOptionLayout, tenthOptionLayout, eleventhOptionLayout, twelfthOptionLayout, thirteenthOptionLayout, showFullAdLayout, fourteenthOptionLayout;
    public CheckBox firstOptionCheck, secondOptionCheck, thirdOptionCheck, fourthOptionCheck, fifthOptionCheck, sixthOptionCheck, seventhOptionCheck, eighthOptionCheck, ninthOptionCheck, tenthOptionCheck, eleventhOptionCheck, twelfthOptionCheck, thirteenthOptionCheck, fourteenthOptionCheck;
    public AppCompatImageView backButton, colorPreview;
    /**
     * Each bar's progress is the stored float setting times 100, set before its listener is
     * attached.
     */
    public SeekBar alphaSeekBar, textAlphaSeekBar, textSizeSeekBar, firstSeekBar, secondSeekBar;
    /**
     * Preferences from PrefsHelper. They hold the ad choice strings and alternation flags, while
     * the seek bar and switch values are read through PreferenceHelper and SettingsHelper.
     */
    public SharedPreferences prefs;
    /**
     * One editor is created in onCreate and reused by both the banner and full-screen alternation
     * code, so each flag change is written through this shared instance.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * Created and set up once per activity. Its dismiss listener is attached in onCreate, and a
     * row click listener shows it.
     */
    public ThemePickerDialog colorDialog;
    public View colorView;
    /**
     * Points at the most recently created screen. onDestroy clears it only when it still refers to
     * the instance being destroyed.
     */
    public static TAppSettingsActivity instance;
    /**
     * True when the launching intent carried "ifFromKbd". onBackPressed then reopens the main
     * activity before finishing.
     */
    public boolean fromKeyboard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any exception from the orientation request is swallowed, so the screen still opens
            // in whatever orientation the system allows.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        // The layout must be set before any findViewById below. Without it every lookup would
        // return null and the first listener assignment would throw.
        setContentView(2131624192);
        prefs = PrefsHelper.getPrefs(getApplicationContext());
        prefsEditor = prefs.edit();

        // Assigned before any listener is built, so code that reaches the screen through the
        // static field already finds it during setup.
        instance = this;

        ImageView backArrow = findViewById(2131428169);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow goes through the same onBackPressed path as the system back key,
                // including the optional main-activity restart and full-screen ad.
                onBackPressed();
            }
        });

        // Defaults to false when the extra is absent, so a normal launch just finishes on back.
        fromKeyboard = getIntent().getBooleanExtra("ifFromKbd", false);

        alphaSeekBar = findViewById(2131428879);
        textAlphaSeekBar = findViewById(2131428878);
        textSizeSeekBar = findViewById(2131428882);

        // The stored fraction is scaled to the bar's integer progress and truncated by the cast.
        // The default 0.2f becomes 20, and a stored 0.289f becomes 28, not 29.
        int savedAlpha = (int) (PreferenceHelper.getFloat2(this, getResources().getString(2131952022), 0.2f) * 100);
        alphaSeekBar.setProgress(savedAlpha);
        // The listener is attached only after setProgress, so restoring the saved value does not
        // run it.
        alphaSeekBar.setOnSeekBarChangeListener(new ProgressAlphaSeekListener(TAppSettingsActivity.this));

        int savedTextAlpha = (int) (PreferenceHelper.getFloat2(this, getResources().getString(2131952020), 0.3f) * 100);
        textAlphaSeekBar.setProgress(savedTextAlpha);
        textAlphaSeekBar.setOnSeekBarChangeListener(new TextAlphaSeekBarListener(TAppSettingsActivity.this));

        // The same default of 0.3f, giving progress 30, also applies to the bars for the first and
        // second rows below.
        int savedTextSize = (int) (PreferenceHelper.getFloat2(this, getResources().getString(2131952038), 0.3f) * 100);
        textSizeSeekBar.setProgress(savedTextSize);
        textSizeSeekBar.setOnSeekBarChangeListener(new TextSizeSeekBarListener(TAppSettingsActivity.this));

        firstOptionLayout = findViewById(2131428831);
        firstSeekBar = findViewById(2131428885);
        firstOptionCheck = findViewById(2131429263);

        int savedfirstOptionCheck = (int) (PreferenceHelper.getFloat2(this, getResources().getString(2131952042), 0.3f) * 100);
        firstSeekBar.setProgress(savedfirstOptionCheck);
        firstSeekBar.setOnSeekBarChangeListener(new KeyboardHeightSeekBarListener(TAppSettingsActivity.this));

        // The check state comes from SettingsHelper, given a boolean resource id and a preference
        // key string. Each switch below repeats this pattern with its own pair of ids.
        if (SettingsHelper.saveBooleanFromResource(this, 2131034148, TAppSettingsActivity.this, getResources().getString(2131952043))) {
            firstOptionCheck.setChecked(true);
        } else {
            firstOptionCheck.setChecked(false);
        }

        // It is attached after setChecked, because a check change listener set earlier would fire
        // for the initial state as if the user had toggled it.
        firstOptionCheck.setOnCheckedChangeListener(new CheckedChangeAdsListener(TAppSettingsActivity.this));


        // The row click and the check box change have separate listeners, so tapping the row and
        // tapping the box itself are handled independently.
        firstOptionLayout.setOnClickListener(new FirstOptionClickListener(TAppSettingsActivity.this));

        secondOptionLayout = findViewById(2131428812);
        secondSeekBar = findViewById(2131428881);
        secondOptionCheck = findViewById(2131428970);

        int savedsecondOptionCheck = (int) (PreferenceHelper.getFloat2(this, getResources().getString(2131952034), 0.3f) * 100);
        secondSeekBar.setProgress(savedsecondOptionCheck);
        secondSeekBar.setOnSeekBarChangeListener(new ProgressKeyboardSizeSeekListener(TAppSettingsActivity.this));

        if (SettingsHelper.saveBooleanFromResource(this, 2131034145, TAppSettingsActivity.this, getResources().getString(2131952035))) {
            secondOptionCheck.setChecked(true);
        } else {
            secondOptionCheck.setChecked(false);
        }

        secondOptionCheck.setOnCheckedChangeListener(new SecondOptionCheckedListener(TAppSettingsActivity.this));

        secondOptionLayout.setOnClickListener(new SecondOptionClickListener(TAppSettingsActivity.this));

        thirdOptionLayout = findViewById(2131428806);

        thirdOptionCheck = findViewById(2131428682);

        if (SettingsHelper.saveBooleanFromResource(this, 2131034144, TAppSettingsActivity.this, getResources().getString(2131952028))) {
            thirdOptionCheck.setChecked(true);
        } else {
            thirdOptionCheck.setChecked(false);
        }

        thirdOptionCheck.setOnCheckedChangeListener(new VoiceInputCheckedListener(TAppSettingsActivity.this));

        thirdOptionLayout.setOnClickListener(new ThirdOptionClickListener(TAppSettingsActivity.this));

        fourthOptionLayout = findViewById(2131428819);
        fourthOptionCheck = findViewById(2131429047);

        if (SettingsHelper.saveBooleanFromResource(this, 2131034141, TAppSettingsActivity.this, getResources().getString(2131952041))) {
            fourthOptionCheck.setChecked(true);
        } else {
            fourthOptionCheck.setChecked(false);
        }

        fourthOptionCheck.setOnCheckedChangeListener(new SpecialKeysCheckedListener(TAppSettingsActivity.this));

        fourthOptionLayout.setOnClickListener(new FourthOptionClickListener(TAppSettingsActivity.this));

        fifthOptionLayout = findViewById(2131428816);
        fifthOptionCheck = findViewById(2131429024);

        if (SettingsHelper.saveBooleanFromResource(this, 2131034143, TAppSettingsActivity.this, getResources().getString(2131952027))) {
            fifthOptionCheck.setChecked(true);
        } else {
            fifthOptionCheck.setChecked(false);
        }

        fifthOptionCheck.setOnCheckedChangeListener(new ShowBackgroundCheckedListener(TAppSettingsActivity.this));

        fifthOptionLayout.setOnClickListener(new FifthOptionClickListener(TAppSettingsActivity.this));

        sixthOptionLayout = findViewById(2131428804);
        sixthOptionCheck = findViewById(2131428620);

        if (SettingsHelper.saveBooleanFromResource(this, 2131034140, TAppSettingsActivity.this, getResources().getString(2131952021))) {
            sixthOptionCheck.setChecked(true);
        } else {
            sixthOptionCheck.setChecked(false);
        }

        sixthOptionCheck.setOnCheckedChangeListener(new KeySoundCheckedListener(TAppSettingsActivity.this));

        sixthOptionLayout.setOnClickListener(new SixthOptionClickListener(TAppSettingsActivity.this));

        seventhOptionLayout = findViewById(2131428792);
        seventhOptionCheck = findViewById(2131427850);

        if (SettingsHelper.saveBooleanFromResource(this, 2131034139, TAppSettingsActivity.this, getResources().getString(2131952015))) {
            seventhOptionCheck.setChecked(true);
        } else {
            seventhOptionCheck.setChecked(false);
        }

        seventhOptionCheck.setOnCheckedChangeListener(new AdsCheckedAltNumPadListener(TAppSettingsActivity.this));

        seventhOptionLayout.setOnClickListener(new ToggleAltNumPadClickListener(TAppSettingsActivity.this));

        eighthOptionLayout = findViewById(2131428779);
        eighthOptionCheck = findViewById(2131427516);

        if (SettingsHelper.saveBooleanFromResource(this, 2131034137, TAppSettingsActivity.this, getResources().getString(2131952009))) {
            eighthOptionCheck.setChecked(true);
        } else {
            eighthOptionCheck.setChecked(false);
        }

        eighthOptionCheck.setOnCheckedChangeListener(new CheckedAutoCapitalizeListener(TAppSettingsActivity.this));

        eighthOptionLayout.setOnClickListener(new ToggleAutoCapitalizeClickListener(TAppSettingsActivity.this));

        ninthOptionLayout = findViewById(2131428778);
        ninthOptionCheck = findViewById(2131427511);

        if (SettingsHelper.saveBooleanFromResource(this, 2131034136, TAppSettingsActivity.this, getResources().getString(2131952008))) {
            ninthOptionCheck.setChecked(true);
        } else {
            ninthOptionCheck.setChecked(false);
        }

        ninthOptionCheck.setOnCheckedChangeListener(new CheckedClipboardKeyListener(TAppSettingsActivity.this));

        ninthOptionLayout.setOnClickListener(new ToggleClipboardKeyClickListener(TAppSettingsActivity.this));

        tenthOptionLayout = findViewById(2131428786);
        tenthOptionCheck = findViewById(2131427797);

        if (SettingsHelper.saveBooleanFromResource(this, 2131034138, TAppSettingsActivity.this, getResources().getString(2131952013))) {
            tenthOptionCheck.setChecked(true);
        } else {
            tenthOptionCheck.setChecked(false);
        }

        tenthOptionCheck.setOnCheckedChangeListener(new CheckedHapticFeedbackListener(TAppSettingsActivity.this));

        tenthOptionLayout.setOnClickListener(new ToggleHapticFeedbackClickListener(TAppSettingsActivity.this));

        eleventhOptionLayout = findViewById(2131428813);

        eleventhOptionCheck = findViewById(2131428977);

        if (SettingsHelper.saveBooleanFromResource(this, 2131034146, TAppSettingsActivity.this, getResources().getString(2131952036))) {
            eleventhOptionCheck.setChecked(true);
        } else {
            eleventhOptionCheck.setChecked(false);
        }

        eleventhOptionCheck.setOnCheckedChangeListener(new CheckedKeyboardItemListener(TAppSettingsActivity.this));

        eleventhOptionLayout.setOnClickListener(new ToggleKeyboardItemClickListener(TAppSettingsActivity.this));

        twelfthOptionLayout = findViewById(2131428805);
        twelfthOptionCheck = findViewById(2131428634);

        if (SettingsHelper.saveBooleanFromResource(this, 2131034142, TAppSettingsActivity.this, getResources().getString(2131952025))) {
            twelfthOptionCheck.setChecked(true);
        } else {
            twelfthOptionCheck.setChecked(false);
        }

        twelfthOptionCheck.setOnCheckedChangeListener(new AdsCheckedNumPadListener(TAppSettingsActivity.this));

        twelfthOptionLayout.setOnClickListener(new ToggleNumPadClickListener(TAppSettingsActivity.this));

        // The check box named fourteenth belongs to this row, not to fourteenthOptionLayout
        // further down.
        showFullAdLayout = findViewById(2131428832);
        fourteenthOptionCheck = findViewById(2131429280);

        if (SettingsHelper.saveBooleanFromResource(this, 2131034149, TAppSettingsActivity.this, getResources().getString(2131952044))) {
            fourteenthOptionCheck.setChecked(true);
        } else {
            fourteenthOptionCheck.setChecked(false);
        }

        fourteenthOptionCheck.setOnCheckedChangeListener(new CheckedSwitchListener(TAppSettingsActivity.this));

        showFullAdLayout.setOnClickListener(new ShowFullAdClickListener(TAppSettingsActivity.this));

        thirteenthOptionLayout = findViewById(2131428817);
        thirteenthOptionCheck = findViewById(2131429041);

        if (SettingsHelper.saveBooleanFromResource(this, 2131034147, TAppSettingsActivity.this, getResources().getString(2131952039))) {
            thirteenthOptionCheck.setChecked(true);
        } else {
            thirteenthOptionCheck.setChecked(false);
        }

        thirteenthOptionCheck.setOnCheckedChangeListener(new CheckedShiftLockListener(TAppSettingsActivity.this));

        thirteenthOptionLayout.setOnClickListener(new ToggleShiftLockClickListener(TAppSettingsActivity.this));

        fourteenthOptionLayout = findViewById(2131428818);
        colorPreview = findViewById(2131429043);

        int position = PreferenceHelper.getIntOrDefault(this, getResources().getString(2131952040), 0);
        this.colorPreview.setBackgroundResource(AppUtils.iconResIds[position]);

        // The dialog is built once here and configured before any click can show it, so the row
        // listener always gets a dialog that is cancelable and closes on an outside touch.
        colorDialog = new ThemePickerDialog(TAppSettingsActivity.this);
        colorDialog.setCanceledOnTouchOutside(true);
        colorDialog.setCancelable(true);
        colorDialog.exiting = true;
        // When the dialog is dismissed, this listener gets the activity and can refresh the views
        // held in its fields.
        colorDialog.setOnDismissListener(new BackgroundUpdateDismissListener(TAppSettingsActivity.this));

        // Clicks on this row go to a listener that can show the shared colorDialog through the
        // activity.
        fourteenthOptionLayout.setOnClickListener(new ShowDialogClickListener(TAppSettingsActivity.this));

        backButton = findViewById(2131429042);

        colorView = findViewById(2131429040);

        // This background resource is cast to GradientDrawable just below. If it were any other
        // drawable type, the cast would throw ClassCastException.
        colorView.setBackgroundResource(2131231778);

        // Without the "isSwipeColorExternal" flag, the saved "swipeColor" is ignored and the
        // swatch is set to transparent.
        if (PreferenceHelper.getBoolean2(this, "isSwipeColorExternal", false)) {
            ((GradientDrawable) colorView.getBackground()).setColor(PreferenceHelper.getInt2(this, "swipeColor"));
        } else ((GradientDrawable) colorView.getBackground()).setColor(Color.TRANSPARENT);

        // Despite its name, this view opens the swipe color handling, not navigation back.
        backButton.setOnClickListener(new SwipeColorClickListener(TAppSettingsActivity.this));

        RelativeLayout closeAppLayout = findViewById(2131428793);

        // This row is bound to the online emoji listener, whatever the local variable's name says.
        closeAppLayout.setOnClickListener(new OpenEmojiOnlineClickListener(TAppSettingsActivity.this));

        FrameLayout bannerContainer = findViewById(2131427435);

        // "SettingBanner" picks the banner source. "admob" and "adx" always use one source,
        // "ad-adx" alternates, and any other value, including the default "none", hides the
        // container.
        if (prefs.getString("SettingBanner", "none").equals("admob")) {
            AdManager.getInstance(this).showAdmobBanner(this, bannerContainer);
        } else if (prefs.getString("SettingBanner", "none").equals("adx")) {
            AdManager.getInstance(this).showAdxBanner(this, bannerContainer);
        } else if (prefs.getString("SettingBanner", "none").equals("ad-adx")) {

            // Alternates between AdMob and AdX on each visit
            if (prefs.getBoolean("SettingBannerAds", true)) {
                // With the default true, the first visit shows the admob banner and stores false.
                // The next visit shows adx and stores true, and so on.
                prefsEditor.putBoolean("SettingBannerAds", false);
                AdManager.getInstance(this).showAdmobBanner(this, bannerContainer);
            } else {
                prefsEditor.putBoolean("SettingBannerAds", true);
                AdManager.getInstance(this).showAdxBanner(this, bannerContainer);
            }
            // The flipped flag is written to storage, so the alternation survives across launches
            // of this screen.
            prefsEditor.commit();
            prefsEditor.apply();

        } else {
            // The container is passed View.GONE, so no empty banner space stays on screen when no
            // source is configured.
            LayoutResetHelper.resetLayout(bannerContainer, 0, View.GONE);
        }
    }

    /**
     * Shows a full-screen ad as chosen by "SettingFull", with the same three values as the banner.
     * Any other value, including the default "none", does nothing.
     */
    public final void showFullAd() {
        if (prefs.getString("SettingFull", "none").equals("admob")) {
            AdManager.getInstance(TAppSettingsActivity.this).showAdmobFull(TAppSettingsActivity.this);
        } else if (prefs.getString("SettingFull", "none").equals("adx")) {
            AdManager.getInstance(TAppSettingsActivity.this).showAdxFull(TAppSettingsActivity.this);
        } else if (prefs.getString("SettingFull", "none").equals("ad-adx")) {

            // Uses its own flag, "SettingFullAds1", separate from the banner's, so full-screen and
            // banner alternation advance independently. The first call with the default takes the
            // admob branch.
            if (prefs.getBoolean("SettingFullAds1", true)) {
                prefsEditor.putBoolean("SettingFullAds1", false);
                AdManager.getInstance(TAppSettingsActivity.this).showAdmobFull(TAppSettingsActivity.this);
            } else {
                prefsEditor.putBoolean("SettingFullAds1", true);
                AdManager.getInstance(TAppSettingsActivity.this).showAdxFull(TAppSettingsActivity.this);
            }
            // Stores the flipped flag so the next call, from this or a later screen, takes the
            // other source.
            prefsEditor.commit();
            prefsEditor.apply();
        }
    }

    @Override
    protected void onDestroy() {
        // The check keeps an older screen that is destroyed after a newer one was created from
        // clearing the newer screen's reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Only when the screen was opened from the keyboard does it start the main activity.
        // NEW_TASK lets it start as a fresh task if needed, and CLEAR_TOP removes activities above
        // an existing copy.
        if (fromKeyboard) {
            Intent intent = new Intent(TAppSettingsActivity.this, TAppMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // finish is used instead of the default back handling, so the screen always closes whether
        // or not the main activity was started.
        finish();
        try {
            // The full-screen ad is attempted only when "isSettingBackFull" is true. Any exception
            // it throws is caught so back navigation is not interrupted.
            if (prefs.getBoolean("isSettingBackFull", false)) {
                showFullAd();
            }
        } catch (Exception ignored) {
        }
    }
}
