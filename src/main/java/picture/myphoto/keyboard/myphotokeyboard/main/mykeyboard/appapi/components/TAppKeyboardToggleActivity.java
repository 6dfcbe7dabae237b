/*
 * Base for activities that show the app's keyboard on a demo text field. onStart finds the content
 * layout, toggle button, field and keyboard panel, and a tap on the toggle runs showKeyboard or
 * hideKeyboard depending on KeyboardInputService.active. showKeyboard registers this activity as a
 * listener, slides the field in and asks for soft input; onInputStarted then lifts the button
 * above the keyboard and shows the panel. hideKeyboard, also run from onPause, focus loss and the
 * panel's dismiss listener, slides the field out, while onThemeLoaded also lowers the button and
 * hides the panel, resetting the shared keyboardShown flag.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appapi.components;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.ref.WeakReference;

import base.BaseThemeActivity;
import app.keyboard.KeyboardInputService;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appapi.TAppCustomEditText;
import settings.AppSettings;

public abstract class TAppKeyboardToggleActivity extends BaseThemeActivity implements KeyboardInputService.KeyboardListener {
    /**
     * Set on the panel by resetKeyboardPanel: hides the keyboard and, while the access note is
     * still enabled, turns it off 450 ms later both in AppSettings and in its stored preference,
     * so the setting stays off after a restart.
     */
    public View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideKeyboard();
            if (AppSettings.getInstance().showAccessNote) {
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AppSettings settings = AppSettings.getInstance();
                                settings.showAccessNote = false;
                                settings.editor.putBoolean(settings.context.getResources().getString(R.string.prefs__show_kb_access_note), false);
                                settings.editor.commit();
                                settings.editor.apply();
                            } catch (Exception unused) {
                            }
                        }
                    }, 450);
                } catch (Exception unused) {
                }
            }
        }
    };
    public View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A GONE button ignores clicks; otherwise the service's active flag picks the
            // direction, so the tap reverses the current state.
            if (toggleButton.getVisibility() != View.GONE) {
                if (KeyboardInputService.active) {
                    hideKeyboard();
                } else {
                    showKeyboard();
                }
            }
        }
    };
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returning true from a long click stops the view from also running
            // toggleClickListener on release; the flag tells touchListener to clear the pressed
            // state at that point.
            longPressed = true;
            return true; // we handled this event
        }
    };
    public View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The view handles the event itself here. After a long press, the release clears the
            // pressed state and the flag so the next tap starts clean. Returning true keeps the
            // view from handling the same event a second time.
            v.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (longPressed) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        toggleButton.setPressed(false);
                    }
                    longPressed = false;
                }
            }
            return true; // the view has already handled this event
        }
    };
    public LinearLayout contentLayout;
    public ImageView toggleButton;
    public TAppCustomEditText keyboardEditText;
    public View keyboardPanel;
    public boolean keyboardShown;
    /**
     * Timing shared by every animation here; hideEditText waits animStartDelay + animDuration, 500
     * ms by default, before hiding the field.
     */
    public int animDuration = 450;
    public boolean longPressed = false;
    /**
     * Resting Y of the toggle button, NaN until its first upward animation records it; downward
     * animations return the button to this value.
     */
    public float baseY = Float.NaN;
    public float translationOffset;
    public int animStartDelay = 50;

    /**
     * Moves a VISIBLE view up by the keyboard height plus extras, or back down to baseY; other
     * views are left alone. Say the keyboard is 800 px and toggle_button_offset is 40 px: offset
     * is 840, a large layout adds 840 / 4 = 210 for 1050, and a 120 px button on a screen wider
     * than 320 dp adds 120, so the button ends at baseY - 1170.
     */
    public final void animateView(View view, final boolean buttonUp) {
        if (view.getVisibility() == View.VISIBLE) {
            // A baseY below 1 counts as unset too; a second upward call while the button is
            // already lifted keeps the first resting value.
            if (buttonUp && (Float.isNaN(baseY) || baseY < 1f)) {
                baseY = view.getY();
            }
            AppSettings settings = AppSettings.getInstance();
            float offset = settings.getKeyboardHeight() + settings.context.getResources().getDimensionPixelSize(R.dimen.toggle_button_offset);
            if (settings.largeLayout) {
                int h = (int) offset;
                offset += h / 4;
                if (settings.extraPadding) {
                    offset += settings.context.getResources().getDimensionPixelSize(R.dimen.kb_access_dismiss_distance);
                }
            }
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Smaller screen side in dp: 720 x 1280 px at density 2 gives 360 dp, which is over
            // 320, so the full button height is added.
            float screenSizeDp = Math.min(metrics.widthPixels / metrics.density,
                    metrics.heightPixels / metrics.density);
            if (screenSizeDp <= 320) {
                offset += view.getHeight() / 2;
            } else {
                offset += view.getHeight();
            }
            ViewPropertyAnimator anim = view.animate();
            if (buttonUp) {
                anim.setStartDelay(animStartDelay).setDuration(animDuration).setInterpolator(new OvershootInterpolator(1.2f)).y(baseY - offset);
            } else {
                anim.setStartDelay(animStartDelay).setDuration(animDuration).setInterpolator(new OvershootInterpolator(1.2f)).y(baseY);
            }
        }
    }

    public void resetKeyboardPanel() {
        keyboardShown = false;
        if (keyboardPanel != null) {
            keyboardPanel.setVisibility(View.GONE);
            keyboardPanel.setOnClickListener(dismissClickListener);
            keyboardEditText.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onThemeLoaded() {
        // Undoes onInputStarted when a theme loads while the keyboard is up: the button goes back
        // to baseY and the field slides out; the toggle image is set to dev_show either way.
        if (keyboardPanel != null && keyboardShown) {
            keyboardShown = false;
            if (toggleButton != null) {
                animateView(toggleButton, false);
                toggleButton.setImageResource(R.drawable.dev_show);
            }
            keyboardPanel.setVisibility(View.GONE);
            hideEditText();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // There is no super call, so Back only brings the content back and does not close the
        // activity.
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onStart() {
        super.onStart();
        contentLayout = findViewById(R.id.content);
        toggleButton = findViewById(R.id.toggle_keyboard_button);
        if (toggleButton != null) {
            toggleButton.setOnClickListener(toggleClickListener);
            toggleButton.setOnTouchListener(touchListener);
            toggleButton.setOnLongClickListener(longClickListener);
        }
        keyboardEditText = findViewById(R.id.keyboard_edittext);
        if (keyboardEditText != null) {
            keyboardEditText.bringToFront();
            // getInputExtras(true) creates the extras bundle if needed; an input method receives
            // it through EditorInfo.extras when the field is edited.
            keyboardEditText.getInputExtras(true).putBoolean("com.mykeyboard.DEMO_MODE", true);
        }
        keyboardPanel = findViewById(R.id.keyboard_panel);
    }

    public void showKeyboard() {
        try {
            if (!KeyboardInputService.active) {
                if (getResources().getBoolean(R.bool.keyboard_is_holo)) {
                    // The field starts one height above its slot and slides down by
                    // translationOffset. For a 100 px field, holo gives 200 and the field ends 100
                    // px below its slot; otherwise 100 + 100 / 5 = 120 and it ends 20 px below.
                    translationOffset = 2 * keyboardEditText.getHeight();
                } else {
                    translationOffset = keyboardEditText.getHeight() + keyboardEditText.getHeight() / 5;
                }
                // A weak reference lets the service call back without keeping the activity alive;
                // each call adds another entry.
                KeyboardInputService.listeners.references.add(new WeakReference(this));
                KeyboardInputService.mode = "Activity";
                InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (keyboardEditText != null) {
                    keyboardEditText.setTranslationY(-keyboardEditText.getHeight());
                    keyboardEditText.setVisibility(View.VISIBLE);
                    keyboardEditText.getText().clear();
                    keyboardEditText.setFocusable(true);
                    keyboardEditText.setFocusableInTouchMode(true);
                    keyboardEditText.requestFocus();
                    // Content stays hidden while the field is up; hideKeyboard and the delayed
                    // step in hideEditText bring it back.
                    contentLayout.setVisibility(View.GONE);
                    keyboardEditText.animate().setStartDelay(animStartDelay).setDuration(animDuration).setInterpolator(new OvershootInterpolator(1.2f)).translationYBy(translationOffset);
                    imeManager.showSoftInput(keyboardEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        } catch (Exception ex) {
        }
    }

    public void hideKeyboard() {
        try {
            if (KeyboardInputService.active) {
                InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (keyboardEditText != null) {
                    hideEditText();
                    keyboardEditText.clearFocus();
                    contentLayout.setVisibility(View.VISIBLE);
                    imeManager.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
                }
            }
        } catch (Exception ex) {
        }
    }

    public final void hideEditText() {
        // keyboardEditText must be set, since these lines run outside the try. The field slides up
        // by height + translationOffset: for 100 px that is 100 + 120 = 220, so from the non-holo
        // resting +20 it ends at -200.
        int height = keyboardEditText.getHeight();
        translationOffset = height + keyboardEditText.getHeight() / 5;
        keyboardEditText.animate().setStartDelay(animStartDelay).setDuration(animDuration).setInterpolator(new OvershootInterpolator(1.2f)).translationYBy(-(keyboardEditText.getHeight() + translationOffset));
        try {
            Handler handler = new Handler();
            // Fires after the start delay plus the duration, 500 ms by default, so the field goes
            // GONE only once the slide is over.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        keyboardEditText.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                    } catch (Exception ex) {
                    }
                }
            }, animStartDelay + animDuration);
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onInputStarted() {
        // keyboardShown keeps repeated input-start callbacks from lifting the button twice.
        if (keyboardPanel != null && !keyboardShown) {
            keyboardShown = true;
            if (toggleButton != null) {
                animateView(toggleButton, true);
                toggleButton.setImageResource(R.drawable.dev_show);
            }
            keyboardPanel.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            hideKeyboard();
        }
    }

    /**
     * FAB behaviour that hides the button on a positive consumed vertical scroll and shows it on a
     * negative one. The (Context, AttributeSet) constructor lets CoordinatorLayout create it from
     * a layout_behavior attribute.
     */
    public static class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {

        public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
            super();
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                                           View directTargetChild, View target, int nestedScrollAxes, int type) {
            return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
        }

        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                                   View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
            if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
                child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                    @Override
                    public void onHidden(FloatingActionButton fab) {
                        super.onHidden(fab);
                        // INVISIBLE rather than GONE keeps the button in layout; the show branch
                        // checks for anything other than VISIBLE, so it covers this state.
                        fab.setVisibility(View.INVISIBLE);
                    }
                });
            } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
                child.show();
            }
        }
    }
}
