package picture.myphoto.keyboard.myphotokeyboard.main.diyapp;

/**
 * Posted after the effect preview is rebuilt: sizes the editor's key panel and key rows again for
 * the current keyboard height.
 */
public class DensityLayoutRunnable implements Runnable {
    public final TAppDiyActivity activity;

    public DensityLayoutRunnable(TAppDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.layoutPanelsByHeight();
        }
    }
}
