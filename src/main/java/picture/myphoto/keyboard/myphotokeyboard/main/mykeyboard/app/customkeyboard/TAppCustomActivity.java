/*
 * Hosts the keyboard settings fragment on a portrait screen and handles leaving it. onCreate loads
 * the default preferences, wires the back button to onBackPressed and the save button to the
 * fragment's saveAndExit, places the fragment, moves the stored text shadow value into a static
 * field, and then prepares the quit dialog. onBackPressed hands off to that prepared dialog when
 * it exists, and otherwise finishes and calls the fragment's onExit. The static instance and
 * isVisible fields expose the live screen and whether it is currently shown.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.crowdfire.cfalertdialog.CFAlertDialog;

import app.ads.AdManager;
import base.BaseThemeActivity;
import app.diy.theme.PreferenceHelper;
import helpers.DialogActionListener;
import app.settings.KeyboardSettingsFragment;
import picture.myphoto.keyboard.myphotokeyboard.R;

public class TAppCustomActivity  extends BaseThemeActivity {

    public static TAppCustomActivity instance;
    /**
     * True from onCreate and from each onResume; false after onPause and onDestroy.
     */
    public static boolean isVisible;

    /**
     * Copied from the stored text_shadow_value in onCreate, just before that stored value is reset
     * to 0.
     */
    public static float textShadow;
    public static boolean isFromKeyboard;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public CFAlertDialog.Builder quitDialog;
    public KeyboardSettingsFragment themeFragment;
    public ImageView backButton;
    public ImageView saveButton;

    /**
     * Builds the dialog without showing it and keeps the builder in quitDialog for onBackPressed.
     */
    public final void showQuitDialog()
    {
        View dialogView = View.inflate(getApplicationContext(), R.layout.layout_dialog_view, null);
        FrameLayout frameLayout = (FrameLayout) dialogView.findViewById(R.id.nativeAdContainerReview);

        // The SimpleThemeBackNative value picks the native ad: a missing value or admob uses
        // AdMob, adx uses AdX, ad-adx alternates between them, and any other value hides the ad
        // container.
        if (this.prefs.getString("SimpleThemeBackNative", "admob").equals("admob")) {
            AdManager.getInstance(this).showAdmobNative(this, frameLayout, false);
        } else if (this.prefs.getString("SimpleThemeBackNative", "admob").equals("adx")) {
            AdManager.getInstance(this).showAdxNative(this, frameLayout, false);
        } else if (this.prefs.getString("SimpleThemeBackNative", "admob").equals("ad-adx")) {
            // Alternation trace with the flag unset (false): the first call shows AdX and stores
            // true, the next shows AdMob and stores false, and so on.
            if (this.prefs.getBoolean("SimpleThemeBackNativeAds", false)) {
                AdManager.getInstance(this).showAdmobNative(this, frameLayout, false);
                this.prefsEditor.putBoolean("SimpleThemeBackNativeAds", false);
            } else {
                AdManager.getInstance(this).showAdxNative(this, frameLayout, false);
                this.prefsEditor.putBoolean("SimpleThemeBackNativeAds", true);
            }
            this.prefsEditor.commit();
            this.prefsEditor.apply();
        } else {
            frameLayout.setVisibility(View.GONE);
        }

        CFAlertDialog.Builder builder = new CFAlertDialog.Builder(this);
        CFAlertDialog.d_2 dialogParams = builder.a;
        dialogParams.m = CFAlertDialog.CFAlertStyle.ALERT;
        dialogParams.n = dialogView;
        dialogParams.o = -1;
        dialogParams.g = "Quit Without Saving?";
        dialogParams.f = "Do you want to discard your theme changes?";
        builder.addButton("Yes", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogActionListener(this, 0));
        builder.addButton("No", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogActionListener(this, 1));

        this.quitDialog = builder;
    }

    @Override
    public void onBackPressed()
    {
        try
        {
            // quitDialog is set at the end of onCreate, so after creation this path is taken; the
            // else branch and the catch both finish the screen and then let the fragment run
            // onExit.
            if(this.quitDialog != null) {
                quitDialog.d();
            }
            else{
                this.finish();
                if(this.themeFragment != null) {
                    themeFragment.onExit();
                }
            }
        }
        catch (Exception e)
        {
            this.finish();
            if(this.themeFragment != null) {
                themeFragment.onExit();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The settings pages are built with their editor and cannot be restored by the system, so
        // a recreated screen builds them afresh below.
        super.onCreate(null);
        try
        {
            // Exceptions from the orientation request are ignored so that the screen still opens.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        catch (Exception e){}

        setContentView(R.layout.activity_custom);

        instance = this;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        this.prefsEditor = this.prefs.edit();

        isVisible = true;
        // Defaults to false when the intent has no isFromKbd extra.
        isFromKeyboard = getIntent().getBooleanExtra("isFromKbd", false);
        this.backButton = (ImageView) findViewById(R.id.home_import);
        this.saveButton = (ImageView) findViewById(R.id.save);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.saveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Any exception from saving is swallowed, which leaves the screen open.
                try {
                    themeFragment.saveAndExit();
                } catch (Exception exception) {
                }
            }
        });
        // On a newly created activity this field is still null, so a fresh fragment is made each
        // time.
        if (this.themeFragment == null) {
            this.themeFragment = new KeyboardSettingsFragment(this);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_holder, this.themeFragment);
        transaction.commit();

        // Example: a stored 2.5 gives textShadow 2.5 and the stored value becomes 0.0, so a second
        // opening reads 0.0 unless something writes the key again.
        textShadow = PreferenceHelper.getFloat2(getApplicationContext(), "text_shadow_value", 0.0f);

        PreferenceHelper.putFloat2(getApplicationContext(), "text_shadow_value", 0.0f);

        showQuitDialog();
    }

    @Override
    public void onResume() {
        isVisible = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        isVisible = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        isVisible = false;
        // Clears only its own reference, because a newer instance may already have replaced it in
        // its own onCreate.
        if (instance == this)
            instance = null;
        super.onDestroy();
    }
}
