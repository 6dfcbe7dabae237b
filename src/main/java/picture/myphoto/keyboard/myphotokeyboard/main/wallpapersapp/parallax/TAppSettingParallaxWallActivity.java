/*
 * Edits the parallax options, each stored as an int in the "Settings" preferences file: "rollUp"
 * and "rollSide" take 0, 1 or 2, "layerSpeed" takes 0 or 1, and "invertUp" and "invertSide" toggle
 * between 0 and 1. All option views share one onClick that writes the chosen value and then calls
 * refreshButtons, which redraws every selected or unselected icon from the stored values rather
 * than from the click. A native ad slot is filled according to "GifNative" in the app's main
 * preferences, or collapsed when no known mode is set.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.parallax;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import app.helpers.PrefsHelper;

import app.ads.AdManager;

import app.animation.LayoutResetHelper;

import picture.myphoto.keyboard.myphotokeyboard.R;

public class TAppSettingParallaxWallActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Editor on the app's main preferences, used here only for the ad-alternation flag; the
     * parallax options go to the separate "Settings" file.
     */
    public SharedPreferences.Editor editor;
    /**
     * Main preferences named by PrefsHelper, and the source of the "GifNative" ad mode.
     */
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_settings);
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);
        editor = prefs.edit();
        ((ImageView) findViewById(R.id.general_settings_back)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                TAppSettingParallaxWallActivity.this.onBackPressed();
            }
        });
        // The ten option views all route to this activity's onClick; only the back arrow has its
        // own listener.
        findViewById(R.id.left_button).setOnClickListener(this);
        findViewById(R.id.center_button).setOnClickListener(this);
        findViewById(R.id.right_button).setOnClickListener(this);
        findViewById(R.id.up_button).setOnClickListener(this);
        findViewById(R.id.down_button).setOnClickListener(this);
        findViewById(R.id.none_button).setOnClickListener(this);
        findViewById(R.id.small_button).setOnClickListener(this);
        findViewById(R.id.big_button).setOnClickListener(this);
        findViewById(R.id.text_invert_side).setOnClickListener(this);
        findViewById(R.id.text_invert_up).setOnClickListener(this);

        FrameLayout mBottomLayout = findViewById(R.id.ad_view);
        // Any value other than "admob", "adx" or "ad-adx", including the default "none", collapses
        // the ad container through resetLayout.
        if (prefs.getString("GifNative", "none").equals("admob")) {
            AdManager.getInstance(TAppSettingParallaxWallActivity.this).loadAdmobNative(TAppSettingParallaxWallActivity.this, mBottomLayout);
        } else if (prefs.getString("GifNative", "none").equals("adx")) {
            AdManager.getInstance(TAppSettingParallaxWallActivity.this).loadAdxNative(TAppSettingParallaxWallActivity.this, mBottomLayout);
        } else if (prefs.getString("GifNative", "none").equals("ad-adx")) {
            // alternate between both ad networks on each visit
            if (prefs.getBoolean("GifNativeAds", true)) {
                // First visit: the flag defaults to true, so AdMob loads and false is stored; the
                // next visit reads false, loads AdX and stores true.
                editor.putBoolean("GifNativeAds", false);
                AdManager.getInstance(TAppSettingParallaxWallActivity.this).loadAdmobNative(TAppSettingParallaxWallActivity.this, mBottomLayout);
            } else {
                editor.putBoolean("GifNativeAds", true);
                AdManager.getInstance(TAppSettingParallaxWallActivity.this).loadAdxNative(TAppSettingParallaxWallActivity.this, mBottomLayout);
            }
            editor.commit();
            editor.apply();
        } else {
            LayoutResetHelper.resetLayout(mBottomLayout, 0, View.GONE);
        }
        // Draws the icons from the stored values so the screen opens showing the current choices.
        refreshButtons();
    }

    /**
     * Reads every option fresh from the "Settings" file and picks a sel or un drawable for each
     * button. The defaults match the ones onClick toggles against: rollUp, rollSide and layerSpeed
     * default to 1, and the invert flags to 0.
     */
    public final void refreshButtons() {
        // Example: a stored rollUp of 2 highlights the none button and dims up and down; a value
        // outside 0 to 2 matches no case and leaves all three icons as they were.
        switch (getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("rollUp", 1)) {
            case 0:
                ((ImageButton) findViewById(R.id.up_button)).setImageResource(R.drawable.ic_up_sel);
                ((ImageButton) findViewById(R.id.down_button)).setImageResource(R.drawable.ic_down_un);
                ((ImageButton) findViewById(R.id.none_button)).setImageResource(R.drawable.ic_none_un);
                break;
            case 1:
                ((ImageButton) findViewById(R.id.up_button)).setImageResource(R.drawable.ic_up_un);
                ((ImageButton) findViewById(R.id.down_button)).setImageResource(R.drawable.ic_down_sel);
                ((ImageButton) findViewById(R.id.none_button)).setImageResource(R.drawable.ic_none_un);
                break;
            case 2:
                ((ImageButton) findViewById(R.id.up_button)).setImageResource(R.drawable.ic_up_un);
                ((ImageButton) findViewById(R.id.down_button)).setImageResource(R.drawable.ic_down_un);
                ((ImageButton) findViewById(R.id.none_button)).setImageResource(R.drawable.ic_none_sel);
                break;
        }
        // The side buttons reuse the vertical drawables: left shows the up icon, center the down
        // icon and right the none icon.
        switch (getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("rollSide", 1)) {
            case 0:
                ((ImageButton) findViewById(R.id.left_button)).setImageResource(R.drawable.ic_up_sel);
                ((ImageButton) findViewById(R.id.center_button)).setImageResource(R.drawable.ic_down_un);
                ((ImageButton) findViewById(R.id.right_button)).setImageResource(R.drawable.ic_none_un);
                break;
            case 1:
                ((ImageButton) findViewById(R.id.left_button)).setImageResource(R.drawable.ic_up_un);
                ((ImageButton) findViewById(R.id.center_button)).setImageResource(R.drawable.ic_down_sel);
                ((ImageButton) findViewById(R.id.right_button)).setImageResource(R.drawable.ic_none_un);
                break;
            case 2:
                ((ImageButton) findViewById(R.id.left_button)).setImageResource(R.drawable.ic_up_un);
                ((ImageButton) findViewById(R.id.center_button)).setImageResource(R.drawable.ic_down_un);
                ((ImageButton) findViewById(R.id.right_button)).setImageResource(R.drawable.ic_none_sel);
                break;
        }
        //small and big offset buttons
        if (getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("layerSpeed", 1) == 0) {
            ((ImageButton) findViewById(R.id.big_button)).setImageResource(R.drawable.ic_big_offset_sel);
            ((ImageButton) findViewById(R.id.small_button)).setImageResource(R.drawable.ic_small_offset_un);
        } else {
            ((ImageButton) findViewById(R.id.big_button)).setImageResource(R.drawable.ic_big_offset_un);
            ((ImageButton) findViewById(R.id.small_button)).setImageResource(R.drawable.ic_small_offset_sel);
        }
        //invert check button style
        Drawable ic_yes_sel;
        // Only a stored 1 shows the selected check; 0 or any other value shows the unselected one.
        ic_yes_sel = getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("invertUp", 0) == 1 ?
                getResources().getDrawable(R.drawable.ic_yes_sel) : getResources().getDrawable(R.drawable.ic_yes_un);
        TextView invertUp = findViewById(R.id.text_invert_up);
        // The check goes in the right-hand slot and is sized by the drawable's own intrinsic
        // bounds.
        invertUp.setCompoundDrawablesWithIntrinsicBounds(null, null, ic_yes_sel, null);
        Drawable ic_yes_sel1;
        ic_yes_sel1 = getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("invertSide", 0) == 1 ?
                getResources().getDrawable(R.drawable.ic_yes_sel) : getResources().getDrawable(R.drawable.ic_yes_un);
        TextView invertSide = findViewById(R.id.text_invert_side);
        invertSide.setCompoundDrawablesWithIntrinsicBounds(null, null, ic_yes_sel1, null);
    }

    /**
     * Builds one editor per click holding the new value, applies it, then redraws. Small maps to
     * layerSpeed 1 and big to 0, matching refreshButtons, where 0 highlights big.
     */
    @Override
    public void onClick(View view) {
        // Local editor on the "Settings" file; it shadows the field of the same name, which points
        // at the main preferences.
        SharedPreferences.Editor editor;
        switch (view.getId()) {
            case R.id.up_button:
                // Up, down and none store rollUp 0, 1 and 2, the same order refreshButtons
                // switches on; left, center and right do the same for rollSide.
                editor = getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("rollUp", 0);
                break;
            case R.id.down_button:
                editor = getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("rollUp", 1);
                break;
            case R.id.none_button:
                editor = getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("rollUp", 2);
                break;
            case R.id.left_button:
                editor = getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("rollSide", 0);
                break;
            case R.id.center_button:
                editor = getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("rollSide", 1);
                break;
            case R.id.right_button:
                editor = getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("rollSide", 2);
                break;
            case R.id.small_button:
                editor = getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("layerSpeed", 1);
                break;
            case R.id.big_button:
                editor = getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("layerSpeed", 0);
                break;
            case R.id.text_invert_up:
                // Toggle: a stored 1 becomes 0, and any other value, including the missing-key
                // default 0, becomes 1.
                if (getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("invertUp", 0) == 1) {
                    editor = getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("invertUp", 0);
                } else {
                    editor = getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("invertUp", 1);
                }
                break;
            case R.id.text_invert_side:
                if (getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("invertSide", 0) == 1) {
                    editor = getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("invertSide", 0);
                } else {
                    editor = getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("invertSide", 1);
                }
                break;
            // Returning here is required, since the local editor has no value on this path and
            // could not be applied.
            default:
                refreshButtons();
                return;
        }
        // apply() updates the in-memory map immediately, so the reads inside refreshButtons
        // already see the new value before the disk write finishes.
        editor.apply();
        refreshButtons();
    }

}
