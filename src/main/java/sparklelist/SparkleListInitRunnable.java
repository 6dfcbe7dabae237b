package sparklelist;

import picture.myphoto.keyboard.myphotokeyboard.main.sparkleapp.TAppSparkleListActivity;

/**
 * Scrolls the activity's list back to the first item. Posted so it runs after layout.
 */
public class SparkleListInitRunnable implements Runnable {
    public final TAppSparkleListActivity activity;

    public SparkleListInitRunnable(TAppSparkleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recyclerView.scrollToPosition(0);
    }
}
