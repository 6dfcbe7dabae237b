/*
 * Screen that hosts a ThemesFragment in its container and offers back and save buttons: back
 * finishes the activity, and save hands the fragment's adapter to an
 * OpenCustomEditorRefreshRunnable run on the TaskExecutor instance.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.diyapp;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

import kk.OpenCustomEditorRefreshRunnable;
import kk.ThemeListAdapter;
import kk.ThemesFragment;
import base.BaseThemeActivity;
import picture.myphoto.keyboard.myphotokeyboard.R;
import zk.TaskExecutor;

public class TAppDiySimpleThemeListActivity extends BaseThemeActivity {

    public ImageView backButton;
    public ImageView saveButton;
    public ThemesFragment themeFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 26 the orientation is left unspecified; every other version is locked to
        // portrait.
        if(Build.VERSION.SDK_INT == 26){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.tapp_activity_themes_list);

        backButton = (ImageView) findViewById(R.id.back_button);
        saveButton = (ImageView) findViewById(R.id.save_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is read at tap time; if the fragment has not set it yet,
                // requireNonNull throws NullPointerException.
                ThemeListAdapter adapter = themeFragment.adapter;
                Objects.requireNonNull(adapter);
                TaskExecutor.getInstance().execute(new OpenCustomEditorRefreshRunnable(adapter));
            }
        });

        // The listeners above read themeFragment only when tapped, so creating it after attaching
        // them still gives them this instance.
        themeFragment = new ThemesFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container,
                themeFragment);
        transaction.commit();

    }

    @Override
    public void onBackPressed() {
        // Back just finishes the screen, without calling the superclass implementation.
        finish();
    }
}
