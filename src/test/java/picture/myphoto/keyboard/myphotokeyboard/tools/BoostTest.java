package picture.myphoto.keyboard.myphotokeyboard.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static picture.myphoto.keyboard.myphotokeyboard.TestSupport.until;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import com.airbnb.lottie.LottieAnimationView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;
import picture.myphoto.keyboard.myphotokeyboard.AppTestRunner;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appboost.TAppBatteryBoostActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appboost.TAppCpuCoolActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appboost.TAppRamBoostActivity;

/** Section 11: RAM boost, CPU cooler, battery boost (X1-X3). */
@RunWith(AppTestRunner.class)
public class BoostTest extends ToolsSupport {

    /** The host's part: one other app with a launcher icon is installed. */
    private void installLauncherApp(String pkg) {
        ShadowPackageManager pm = shadowOf(application.getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
    }

    /**
     * Once the one awaited is loaded, time passes in steps; at each the host's window shows the screen, which makes
     * its animations run, those the screen shows later too.
     */
    private static void playAnimations(LottieAnimationView awaited, int seconds) throws Exception {
        until(() -> awaited.getComposition() != null);
        for (int i = 0; i < seconds; i++) {
            ReflectionHelpers.callInstanceMethod(awaited.getRootView(), "dispatchVisibilityAggregated",
                    ReflectionHelpers.ClassParameter.from(boolean.class, true));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200L));
        }
    }

    private ActivityManager activityManager() {
        return (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** X1: background apps are killed, and after the animation the free and total memory show. */
    @Test
    public void ramBoostKillsAppsAndShowsMemory() throws Exception {
        installLauncherApp("com.example.notes");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1536L * 1024 * 1024;
        memory.totalMem = 4L * 1024 * 1024 * 1024;
        shadowOf(activityManager()).setMemoryInfo(memory);
        TAppRamBoostActivity boost = Robolectric.buildActivity(TAppRamBoostActivity.class).setup().get();
        playAnimations(boost.animationView, 4);
        until(() -> shadowOf(activityManager()).getBackgroundPackage() != null);
        assertEquals("com.example.notes", shadowOf(activityManager()).getBackgroundPackage());
        assertEquals(View.VISIBLE, boost.boostLayout.getVisibility());
        assertEquals("1.50 GB", boost.processingText.getText().toString());
        assertEquals("4.00 GB", boost.titleText.getText().toString());
        boost.onBackPressed();
        assertEquals(TAppMainActivity.class.getName(), next().getComponent().getClassName());
    }

    /** X2: a SIM from the US shows the temperatures in Fahrenheit, within the clamped range. */
    @Test
    public void cpuCoolerShowsFahrenheitForUsSim() throws Exception {
        shadowOf((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("us");
        TAppCpuCoolActivity cooler = Robolectric.buildActivity(TAppCpuCoolActivity.class).setup().get();
        playAnimations(cooler.doneAnimation, 12);
        String high = cooler.highTempView.getText().toString();
        assertTrue(high, high.endsWith("°F"));
        float degrees = Float.parseFloat(high.replace("°F", ""));
        assertTrue(high, degrees >= 86f && degrees <= 136.4f);
        assertTrue(cooler.lowTempView.getText().toString().endsWith("°F"));
    }

    /** X2: with no SIM or network country, the locale decides nothing: a US locale still shows Celsius. */
    @Test
    @Config(qualifiers = "en-rUS")
    public void cpuCoolerKeepsCelsiusByLocale() throws Exception {
        TAppCpuCoolActivity cooler = Robolectric.buildActivity(TAppCpuCoolActivity.class).setup().get();
        playAnimations(cooler.doneAnimation, 12);
        assertTrue(cooler.highTempView.getText().toString().endsWith("°C"));
    }

    /** X3: apps are killed and the done screen counts up the boost, kept within 3..12. */
    @Test
    public void batteryBoostShowsDoneCount() throws Exception {
        installLauncherApp("com.example.game");
        application.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 2).putExtra(BatteryManager.EXTRA_SCALE, 100));
        TAppBatteryBoostActivity boost = Robolectric.buildActivity(TAppBatteryBoostActivity.class).setup().get();
        playAnimations(boost.animationView, 4);
        until(() -> shadowOf(activityManager()).getBackgroundPackage() != null);
        assertEquals("com.example.game", shadowOf(activityManager()).getBackgroundPackage());
        assertEquals(View.GONE, boost.animationView.getVisibility());
        assertEquals("3", boost.counterText.getText().toString());
    }
}
