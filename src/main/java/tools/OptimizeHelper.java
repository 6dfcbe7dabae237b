package tools;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appboost.TAppBatteryBoostActivity;

/**
 * Prepares the battery boost screen: reads the battery charge from the sticky battery broadcast
 * into the screen's level, in percent. Without that broadcast the level stays as it was.
 */
public final class OptimizeHelper {
    public static void optimize(TAppBatteryBoostActivity activity) {
        Intent status = activity.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (status == null) {
            return;
        }
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level >= 0 && scale > 0) {
            activity.level = level * 100 / scale;
        }
    }
}
