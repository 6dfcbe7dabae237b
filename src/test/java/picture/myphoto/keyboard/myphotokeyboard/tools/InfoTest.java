package picture.myphoto.keyboard.myphotokeyboard.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import picture.myphoto.keyboard.myphotokeyboard.AppTestRunner;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.TestSupport;
import picture.myphoto.keyboard.myphotokeyboard.main.aboutapp.TAppAboutUsActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppPrivacyPolicyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.tutorialapp.TAppHelpActivity;

/** Section 12: about, privacy policy, help, share and rate (I1-I4). */
@RunWith(AppTestRunner.class)
public class InfoTest extends ToolsSupport {

    /** I1: the update check finds a newer version on the server and its dialog opens the store page. */
    @Test
    public void aboutFindsUpdateAndOpensStore() throws Exception {
        // the host's part: an older build (code 0) is installed than the server's Update.json names (1)
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName()).versionCode = 0;
        TAppAboutUsActivity about = Robolectric.buildActivity(TAppAboutUsActivity.class).setup().get();
        about.shareButton.performClick();
        TestSupport.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        TestSupport.withText(update.getWindow().getDecorView(), TextView.class, "Update").performClick();
        TestSupport.idle();
        assertEquals("http://play.google.com/store/apps/details?id=picture.myphoto.keyboard.myphotokeyboard",
                next().getDataString());

        about.feedbackButton.performClick();
        assertEquals("mailto:feedback@mail.example", next().getDataString());
        about.privacyPolicyButton.performClick();
        assertEquals(TAppPrivacyPolicyActivity.class.getName(), next().getComponent().getClassName());
    }

    /** I1: with the installed build as new as the server's, the check only says so. */
    @Test
    public void aboutSaysAlreadyUpdated() throws Exception {
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName()).versionCode = 1;
        TAppAboutUsActivity about = Robolectric.buildActivity(TAppAboutUsActivity.class).setup().get();
        about.shareButton.performClick();
        TestSupport.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Already Updated...!", ShadowToast.getTextOfLatestToast());
    }

    /** I2: online, About's privacy button shows the policy page of the content server. */
    @Test
    public void privacyPolicyIsShown() {
        TAppAboutUsActivity about = Robolectric.buildActivity(TAppAboutUsActivity.class).setup().get();
        about.privacyPolicyButton.performClick();
        TAppPrivacyPolicyActivity policy = Robolectric.buildActivity(TAppPrivacyPolicyActivity.class, next()).setup().get();
        WebView web = policy.findViewById(R.id.webview);
        assertEquals(application.getString(R.string.BaseUrl) + "Privacypolicy.html", shadowOf(web).getLastLoadedUrl());
    }

    /** I3: the drawer's Help opens the help pages; they turn every 3 s and start again after the last; close ends them. */
    @Test
    public void helpPagesLoop() {
        TAppMainActivity main = Robolectric.buildActivity(TAppMainActivity.class).setup().get();
        while (next() != null) {
            // what the main screen started by itself
        }
        main.navigationView.getMenu().performIdentifierAction(R.id.drawer_help, 0);
        TAppHelpActivity help = Robolectric.buildActivity(TAppHelpActivity.class, next()).setup().get();
        ViewPager pager = help.viewPager;
        assertEquals(3, pager.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6100));
        assertEquals(0, pager.getCurrentItem());
        help.findViewById(R.id.test).performClick();
        assertTrue(help.isFinishing());
    }

    /** I4: share offers the app's store link; rate opens the store app, or the store web page when there is none. */
    @Test
    public void shareAndRate() {
        TAppAboutUsActivity about = Robolectric.buildActivity(TAppAboutUsActivity.class).setup().get();
        about.moreAppsButton.performClick();
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=picture.myphoto.keyboard.myphotokeyboard"));
        about.rateButton.performClick();
        assertEquals("market://details?id=picture.myphoto.keyboard.myphotokeyboard", next().getDataString());

        // the host's part: no store app, only a browser
        shadowOf(application).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(browser, web);
        about.rateButton.performClick();
        assertEquals("http://play.google.com/store/apps/details?id=picture.myphoto.keyboard.myphotokeyboard", next().getDataString());
    }
}
