package picture.myphoto.keyboard.myphotokeyboard.main.diyapp;

/**
 * Posted while the picked background is not written yet: checks the file again and loads it once
 * it exists, else posts itself once more.
 */
public class BgImageRetryRunnable implements Runnable {
    public final TAppDiyActivity.BgImageLoadTask task;

    public BgImageRetryRunnable(TAppDiyActivity.BgImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.onPostExecute(null);
    }
}
