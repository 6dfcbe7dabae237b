/*
 * A Runnable that, when run, triggers back-press handling on the activity held by the given
 * zip-extract task.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.parallax;

public class BackPressRunner implements Runnable {
    public final TAppDownloadParallaxWallActivity.ZipExtractTask owner;

    public BackPressRunner(TAppDownloadParallaxWallActivity.ZipExtractTask zipExtractTask) {
        owner = zipExtractTask;
    }

    @Override
    public void run() {
        owner.activity.onBackPressed();
    }
}
