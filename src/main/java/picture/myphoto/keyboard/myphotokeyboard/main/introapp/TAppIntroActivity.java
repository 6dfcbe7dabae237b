/*
 * Builds the intro pager by appending the wait fragments in a fixed order, with a
 * PermissionFragment as the last page on API 23 and above. Through IntroListener, openMain sends
 * the user to the copy-data screen when the default theme data is missing. When the data is
 * present, it goes to the main screen or the launcher splash, depending on whether this app is the
 * default keyboard. showCopyAd picks an ad network from the "isCopyDataFull" preference and can
 * alternate between two networks across calls.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.introapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import app.helpers.KeyboardStorage;

import app.ads.AdManager;
import app.ads.PermissionFragment;
import app.ads.PleaseWaitDialog;
import app.ads.PleaseWaitDialogSecond;
import app.ads.PleaseWaitDialogThird;
import app.ads.PleaseWaitDialogFourth;
import app.ads.WaitFragment;

import intro.BaseIntroActivity;
import intro.IntroListener;

import pager.IntroPagerAdapter;

import app.helpers.PrefsHelper;

import java.io.File;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.LauncherSplashActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;

@SuppressLint("NewApi")
public class TAppIntroActivity extends BaseIntroActivity implements IntroListener {

    public SharedPreferences prefs;
    /**
     * A single editor shared by showCopyAd for its alternation flag.
     */
    public SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setRequestedOrientation(1);
        } catch (Exception e) {
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = PrefsHelper.getPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // Registers this activity as the intro listener, which is what ends up calling openMain
        // and maybeShowAd.
        listener = this;

        PleaseWaitDialog fragment = new PleaseWaitDialog();
        IntroPagerAdapter adapter = pagerAdapter;
        // Inserting at getCount() appends, so the pages appear in exactly the order of these
        // calls.
        adapter.fragments.add(adapter.getCount(), fragment);
        adapter.notifyDataSetChanged();
        PleaseWaitDialogSecond pp = new PleaseWaitDialogSecond();
        IntroPagerAdapter adapterp = pagerAdapter;
        adapterp.fragments.add(adapterp.getCount(), pp);
        adapterp.notifyDataSetChanged();
        PleaseWaitDialogThird f3 = new PleaseWaitDialogThird();
        IntroPagerAdapter adapter3 = pagerAdapter;
        adapter3.fragments.add(adapter3.getCount(), f3);
        adapter3.notifyDataSetChanged();
        PleaseWaitDialogFourth f4 = new PleaseWaitDialogFourth();
        IntroPagerAdapter adapter4 = pagerAdapter;
        adapter4.fragments.add(adapter4.getCount(), f4);
        adapter4.notifyDataSetChanged();

        WaitFragment wait = new WaitFragment();
        IntroPagerAdapter adapterwait = pagerAdapter;
        adapterwait.fragments.add(adapterwait.getCount(), wait);
        adapterwait.notifyDataSetChanged();

        if (Build.VERSION.SDK_INT >= 23) {
            PermissionFragment permission = new PermissionFragment();
            IntroPagerAdapter adapterp2 = pagerAdapter;
            adapterp2.fragments.add(adapterp2.getCount(), permission);
            adapterp2.notifyDataSetChanged();
        }
    }

    @Override
    public void openMain() {
        String isKeyEnable = Settings.Secure.getString(getContentResolver(), "default_input_method");
        String theme1 = "";
        AssetManager mAssets = getAssets();
        try {
            // The expected theme folder name is the first bundled archive's name without its
            // extension. "x.zip" becomes "x". With no dot, substring(0, -1) throws and theme1
            // keeps the full file name. If the asset list is empty, theme1 stays empty.
            String[] mThemesPath = mAssets.list("default_theme_zip");
            File screenShot = new File(mThemesPath[0]);
            String filename = screenShot.getName();
            theme1 = filename;
            theme1 = filename.substring(0, filename.lastIndexOf("."));
        } catch (Exception e) {
            e.printStackTrace();
        }
        File mTInstDir = new File(KeyboardStorage.getMainPath(), "resources.json");
        File mInfoFile = new File(KeyboardStorage.getThemePath(), theme1);
        // Both the resources.json config and the extracted theme folder must exist. If either is
        // missing, the setup copy runs again.
        if (mTInstDir.exists() && mInfoFile.exists()) {
            if (isKeyEnable != null && isKeyEnable.contains(getPackageName())) {
                startActivity(new Intent(this, TAppMainActivity.class));
            } else {
                startActivity(new Intent(this, LauncherSplashActivity.class).putExtra("isComeFresh", false));
            }
        } else {
            startActivity(new Intent(this, TAppCopyDataActivity.class));
        }

        // The ad is requested after the next activity starts and before this one finishes.
        if (prefs.getBoolean("isShowCopy", false)) {
            showCopyAd();
        }
        finish();
    }

    public void maybeShowAd(int count) {
        if (prefs.getBoolean("ShowAdsinIntro", false)) {
            // Only even counts show an ad: 0, 2 and 4 do, while 1 and 3 do not.
            if (count % 2 == 0) {
                showCopyAd();
            }
        }
    }

    public void showCopyAd() {
        if (prefs.getString("isCopyDataFull", "none").equals("admob")) {
            AdManager.getInstance(this).showAdmob(this);
        } else if (prefs.getString("isCopyDataFull", "none").equals("adx")) {
            AdManager.getInstance(this).showAdx(this);
        } else if (prefs.getString("isCopyDataFull", "none").equals("ad-adx")) {
            // Alternate between the two networks on each call
            if (prefs.getBoolean("isCopyDataFullAds1", true)) {
                prefsEditor.putBoolean("isCopyDataFullAds1", false);
                AdManager.getInstance(this).showAdmob(this);
            } else {
                prefsEditor.putBoolean("isCopyDataFullAds1", true);
                AdManager.getInstance(this).showAdx(this);
            }
            // The flipped flag is persisted, so the alternation carries over to the next call and
            // across launches.
            prefsEditor.commit();
            prefsEditor.apply();
        }
    }
}
