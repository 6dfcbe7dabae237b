/*
 * Handles the DIY editor's save click. It first hides the background layer, then branches on
 * OnlineDataState.changed and on whether this app's KeyboardInputService is the default input
 * method. If both hold, it requests write-storage permission and, once that is granted, starts a
 * save task after a debounce. If the service is not the default, it opens the system input method
 * picker. With no changes, it shows a toast. The activity's lastClickTime is the only state
 * carried from one click to the next.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.diyapp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.keyboard.KeyboardInputService;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;
import picture.myphoto.keyboard.myphotokeyboard.permission.PermissionHelper;

public class InputMethodClickListener implements View.OnClickListener {
    public final TAppDiyActivity activity;

    public InputMethodClickListener(TAppDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        // The background layer is hidden on every click, before any of the checks below run.
        TAppDiyActivity.hideBackgroundLayer();
        Context applicationContext;
        String str;

        // While nothing has been changed (OnlineDataState.changed is false), the click only shows a toast.
        if (OnlineDataState.changed) {
            // Saving happens only when this app's KeyboardInputService is the system default input method;
            // otherwise the system input method picker is shown instead.
            if (new ComponentName(this.activity, KeyboardInputService.class).equals(ComponentName.unflattenFromString(Settings.Secure.getString(this.activity.getContentResolver(), "default_input_method")))) {
                PermissionHelper.requestPermissions(0, this.activity, new PermissionHelper.PermissionListener() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void onGranted() {
                        long now = SystemClock.elapsedRealtime();
                        long elapsed = now - InputMethodClickListener.this.activity.lastClickTime;
                        // ignore taps that follow the previous one within 400 ms
                        if (elapsed >= 400L) {
                            // lastClickTime changes only for accepted taps. With the last accepted
                            // tap at 1000 ms, a tap at 1300 ms (300 ms later) is ignored and one
                            // at 1450 ms (450 ms later) is accepted.
                            InputMethodClickListener.this.activity.lastClickTime = SystemClock.elapsedRealtime();
                            try {
                                InputMethodClickListener.this.activity.leftPanel.setVisibility(View.GONE);
                                // The save is posted with 0 ms delay when the editor is already
                                // showing, or 500 ms after openEditor() when it was hidden.
                                int delay = 0;
                                if (TAppDiyActivity.editorLayout.getVisibility() == View.GONE) {
                                    InputMethodClickListener.this.activity.openEditor();
                                    delay = 500;
                                }
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // compactMode selects which of the activity's two save
                                        // tasks runs; each is started with a single empty-string
                                        // argument.
                                        if (TAppDiyActivity.compactMode) {
                                            InputMethodClickListener.this.activity.new ThemeSaveTask().execute(new String[]{""});
                                        } else {
                                            InputMethodClickListener.this.activity.new SaveThemeTask().execute(new String[]{""});
                                        }
                                    }
                                }, delay);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Nothing is done on this callback, so only onGranted starts a save.
                    @Override
                    public void onPermissionResult(boolean result) {
                    }
                }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                return;
            }
            InputMethodManager imeManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no InputMethodManager the click ends without any toast.
            if (imeManager == null) {
                return;
            }

            try {
                imeManager.showInputMethodPicker();
                return;
            } catch (Exception e2) {
                // If the picker cannot be shown, the toast falls back to the activity as context
                // and the text "InputMethodManager ".
                applicationContext = this.activity;
                str = "InputMethodManager ";
            }
        } else {
            applicationContext = this.activity.getApplicationContext();
            str = "Edit Something...!";
        }
        Toast.makeText(applicationContext, str, Toast.LENGTH_SHORT).show();
    }

}
