/*
 * Runs on the UI thread once a theme is applied: it sets the detail screen's action text to
 * APPLIED, swaps the apply button's background, stops the shimmer, shows a long toast and
 * dismisses the task's progress dialog.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.themesapp;

import android.widget.Toast;

import picture.myphoto.keyboard.myphotokeyboard.R;

public class AppliedThemeRunnable implements Runnable {

    public final TAppThemeDetailActivity.ApplyThemeTask task;

    public AppliedThemeRunnable(TAppThemeDetailActivity.ApplyThemeTask applyThemeTask) {
        this.task = applyThemeTask;
    }

    @Override
    public void run() {
        this.task.activity.actionText.setText("APPLIED");
        this.task.activity.applyButton.setBackgroundResource(R.drawable.bg_apply_color);
        this.task.activity.applyShimmer.stopShimmer();
        Toast.makeText(task.activity.getApplicationContext(), "msg", Toast.LENGTH_LONG).show();
        this.task.progressDialog.dismiss();
    }
}
