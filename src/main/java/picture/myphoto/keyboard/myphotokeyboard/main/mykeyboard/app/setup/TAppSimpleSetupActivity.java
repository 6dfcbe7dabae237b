/*
 * Guides the user through two steps, enabling the keyboard in system input settings and then
 * selecting it, tracking progress in setupState. onCreate derives the starting state from
 * ActivityStateUtil and jumps to TAppMainActivity with "show_loading" when the keyboard is already
 * selected. Each time the window regains focus, refreshSetupState recomputes the state and makes
 * the same jump on DONE. A SettingsObserver watches secure settings between onCreate and
 * onDestroy. It relaunches TAppSetupActivity once the keyboard becomes enabled after the enable
 * screen was opened. Back presses before DONE ask for confirmation through a CFAlertDialog.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.setup;

import app.util.ActivityStateUtil;
import utils.ColorResolver;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatDelegate;

import base.ActivityDelegate;
import base.BaseActivity;

import collection.ObjectCollection;

import com.crowdfire.cfalertdialog.CFAlertDialog;

import app.diy.theme.ConfirmActionListener;
import app.diy.theme.PreferenceHelper;

import java.lang.ref.WeakReference;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.TAppCustomActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppPrivacyPolicyActivity;

import app.themes.list.ThemeDialogClickListener;

import setupui.ActivateStepClickListener;
import setupui.EnableStepClickListener;

public class TAppSimpleSetupActivity extends BaseActivity {

    static {
        ObjectCollection<WeakReference<ActivityDelegate>> delegates = ActivityDelegate.activeDelegates;
        // Runs once at class load, before any instance inflates its layout, so vector drawables
        // from resources work with AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * When the recomputed state is DONE, this starts the main screen with its loading dialog
     * requested and closes setup; subclasses extend this for the other states.
     */
    public void refreshSetupState() {
        updateSetupState();

        if (setupState == SetupState.DONE) {
            Intent i = new Intent(TAppSimpleSetupActivity.this, TAppMainActivity.class);
            i.putExtra("show_loading", true);
            startActivity(i);

            finish();
        }
    }

    /**
     * Advances the state machine from the live enabled and selected checks, calling itself until
     * the state stops changing. Example: USER_OPENED_ENABLE_SCREEN with the keyboard enabled and
     * selected becomes USER_SHOULD_ACTIVATE_KEYBOARD, then DONE on the next pass, and the third
     * pass stops. When the keyboard is enabled, setupState must already be non-null, because a
     * switch on null throws.
     */
    public final void updateSetupState() {
        SetupState oldState = setupState;
        boolean usometIsKeyboardEnabledUser = ActivityStateUtil.isKeyboardEnabled(this);
        boolean usometIsKeyboardSelectedUser = ActivityStateUtil.isKeyboardSelected(this);
        // A keyboard that is not enabled overrides any stored state, so disabling it later sends
        // setup back to step one.
        if (!usometIsKeyboardEnabledUser) {
            setupState = SetupState.USER_SHOULD_ENABLE_KEYBOARD;
        } else switch (setupState) {
            case USER_OPENED_ENABLE_SCREEN:
                if (usometIsKeyboardEnabledUser) {
                    setupState = SetupState.USER_SHOULD_ACTIVATE_KEYBOARD;
                } else {
                    setupState = SetupState.USER_DID_NOT_ENABLE_KEYBOARD;
                }
                break;
            case USER_SHOULD_ENABLE_KEYBOARD:
                if (usometIsKeyboardEnabledUser) {
                    setupState = SetupState.USER_SHOULD_ACTIVATE_KEYBOARD;
                }
                break;
            case USER_DID_NOT_ENABLE_KEYBOARD:
                if (usometIsKeyboardEnabledUser) {
                    setupState = SetupState.USER_SHOULD_ACTIVATE_KEYBOARD;
                }
                break;

            // After the activate screen was opened, the result is DONE if the keyboard is now
            // selected, and otherwise the "did not activate" state, which keeps the activate step
            // highlighted.
            case USER_OPENED_ACTIVATE_SCREEN:
                if (usometIsKeyboardSelectedUser) {
                    setupState = SetupState.DONE;
                } else {
                    setupState = SetupState.USER_DID_NOT_ACTIVATE_KEYBOARD;
                }
                break;
            case USER_SHOULD_ACTIVATE_KEYBOARD:
                if (usometIsKeyboardSelectedUser) {
                    setupState = SetupState.DONE;
                }
                break;
            case USER_DID_NOT_ACTIVATE_KEYBOARD:
                if (usometIsKeyboardSelectedUser) {
                    setupState = SetupState.DONE;
                }
                break;
            // If another keyboard has since been selected, DONE falls back to the activate step.
            case DONE:
                if (!usometIsKeyboardSelectedUser) {
                    setupState = SetupState.USER_SHOULD_ACTIVATE_KEYBOARD;
                }
                break;
        }
        // Recursing only on change ends at a stable state; each chain of changes is at most two
        // steps before repeating a state.
        if (setupState != oldState) {
            updateSetupState();
        }
    }

    @Override
    public void onBackPressed() {
        String message;
        // Once setup is done, back follows normal dispatch with no confirmation.
        if (setupState == SetupState.DONE) {
            backPressDispatcher.onBackPressed();
            return;
        }

        if (setupState == SetupState.USER_SHOULD_ENABLE_KEYBOARD || setupState == SetupState.USER_OPENED_ENABLE_SCREEN ||
                setupState == SetupState.USER_DID_NOT_ENABLE_KEYBOARD)
            message = getString(R.string.sf_message_enable_performed);
        else if (setupState == SetupState.USER_SHOULD_ACTIVATE_KEYBOARD || setupState == SetupState.USER_OPENED_ACTIVATE_SCREEN ||
                setupState == SetupState.USER_DID_NOT_ACTIVATE_KEYBOARD)
            message = getString(R.string.sf_message_activate_performed);
        else
            message = "";

        String exitText = getString(R.string.mc_button_exit);


        try {
            // The builder's fields are set directly; the yes action goes to ConfirmActionListener
            // and the no action to ThemeDialogClickListener with no runnable.
            final CFAlertDialog.d_2 builder = new CFAlertDialog.d_2(null);
            builder.a = this;
            builder.m = CFAlertDialog.CFAlertStyle.ALERT;
            builder.g = message;
            builder.r = false;
            builder.f = exitText;
            CFAlertDialog.CFAlertActionAlignment alignment = CFAlertDialog.CFAlertActionAlignment.JUSTIFIED;
            builder.q.add(new CFAlertDialog.c_2(builder.a, getString(R.string.ap_dialog_choice_yes), -1, -65536,
                    CFAlertDialog.CFAlertActionStyle.POSITIVE, alignment,
                    new ConfirmActionListener(TAppSimpleSetupActivity.this, null)));
            builder.q.add(new CFAlertDialog.c_2(builder.a, getString(R.string.ap_dialog_theme_choice_no), -1, -16711936,
                    CFAlertDialog.CFAlertActionStyle.NEGATIVE, alignment,
                    new ThemeDialogClickListener((Runnable) null)));
            CFAlertDialog dialog;
            // When builder.i is zero, the constructor without it is used; otherwise it is passed
            // on.
            if (builder.i == 0) {
                dialog = new CFAlertDialog(builder.a, null);
            } else {
                dialog = new CFAlertDialog(builder.a, builder.i, null);
            }
            dialog.setOnDismissListener(null);
            dialog.c = builder;
            dialog.show();
        } catch (Exception ex) {
            if (TAppCustomActivity.class.isInstance(this)) {
                PreferenceHelper.putFloat2(this, "text_shadow_value", TAppCustomActivity.textShadow);
            }
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must come before the findViewById calls below, or they return null.
        getWindow().setStatusBarColor(ColorResolver.getColor(this, R.color.appPrimaryyDarkColor));
        setContentView(R.layout.activity_main_setup);
        instance = this;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        settingsObserver = new SettingsObserver();
        // Descendants are included, so a change to any Settings.Secure entry triggers onChange;
        // onDestroy unregisters it.
        getContentResolver().registerContentObserver(Settings.Secure.CONTENT_URI, true, settingsObserver);
        containerLayout = (RelativeLayout) findViewById(R.id.content_container);
        enableStepImage = findViewById(R.id.step_enable);
        activateStepImage = findViewById(R.id.step_activate);
        privacyPolicyView = findViewById(R.id.pp_image);
        enableStepImage.setOnClickListener(new EnableStepClickListener(this));
        activateStepImage.setOnClickListener(new ActivateStepClickListener(this));
        // Selection is checked first, so a selected keyboard counts as DONE even before the
        // enabled check; an enabled but unselected keyboard starts at step two.
        if (ActivityStateUtil.isKeyboardSelected(this)) {

            setupState = SetupState.DONE;
        } else if (ActivityStateUtil.isKeyboardEnabled(this)) {
            setupState = SetupState.USER_SHOULD_ACTIVATE_KEYBOARD;
        } else {
            setupState = SetupState.USER_SHOULD_ENABLE_KEYBOARD;
        }
        // The listeners above are already attached; the activity still finishes right after
        // launching the main screen.
        if (setupState == SetupState.DONE) {
            Intent i = new Intent(TAppSimpleSetupActivity.this, TAppMainActivity.class);
            i.putExtra("show_loading", true);
            startActivity(i);

            finish();
        }
        privacyPolicyView.setOnClickListener(privacyClickListener);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        getContentResolver().unregisterContentObserver(settingsObserver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Coming back from system settings or closing a dialog returns focus here, which is when the
     * state is re-read.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            refreshSetupState();
        }
    }

    /**
     * Built with no Handler, so onChange is not posted to the main thread and should only read
     * state and start activities.
     */
    public class SettingsObserver extends ContentObserver {

        public SettingsObserver() {
            super(null);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return false;
        }

        @Override
        public void onChange(boolean selfChange) {
            // This acts only after the enable screen was opened, set by SetupDismissListener, and
            // once the keyboard is actually enabled; CLEAR_TOP brings an existing
            // TAppSetupActivity to the front instead of stacking another.
            if (setupState == SetupState.USER_OPENED_ENABLE_SCREEN && ActivityStateUtil.isKeyboardEnabled(getBaseContext())) {
                Intent intent = new Intent(getApplicationContext(), TAppSetupActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("back_from_enable_settings", true);
                TAppSimpleSetupActivity.this.startActivity(intent);
            }
        }

    }

    public ImageView enableStepImage;
    public ImageView activateStepImage;
    public ImageView privacyPolicyView;
    public RelativeLayout containerLayout;
    public InputMethodManager inputMethodManager;

    public SettingsObserver settingsObserver;

    /**
     * Set to true to keep SetupDismissListener from marking the enable screen as opened.
     */
    public boolean ignoreSettingsReturn = false;

    /**
     * Each step has three states, "should", "opened" and "did not", and updateSetupState moves
     * between them; DONE ends setup.
     */
    public enum SetupState {
        USER_SHOULD_ENABLE_KEYBOARD,
        USER_OPENED_ENABLE_SCREEN,
        USER_DID_NOT_ENABLE_KEYBOARD,
        USER_SHOULD_ACTIVATE_KEYBOARD,
        USER_OPENED_ACTIVATE_SCREEN,
        USER_DID_NOT_ACTIVATE_KEYBOARD,
        DONE
    }

    /**
     * Holds the most recently created setup activity, assigned in onCreate.
     */
    public static TAppSimpleSetupActivity instance;

    /**
     * The overall setup state, which indicates the next setup step.
     */
    public SetupState setupState;

    /**
     * If the privacy policy screen cannot be started, the tap does nothing.
     */
    public View.OnClickListener privacyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                startActivity(new Intent(TAppSimpleSetupActivity.this, TAppPrivacyPolicyActivity.class));
            } catch (Exception ignored) {
            }
        }
    };

}
