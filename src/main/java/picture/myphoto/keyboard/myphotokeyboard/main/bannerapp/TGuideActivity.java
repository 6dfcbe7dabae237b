/*
 * Opens a guide bottom dialog over an otherwise empty activity and closes it on an outside tap, on
 * cancel, or after four seconds. Dismissal always finishes this activity. For any guide type other
 * than the default 100, dismissal also posts a DismissRunnable for the setup activity's static
 * instance half a second later.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.bannerapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;

import dialogs.AnimatedBottomDialog;

import java.util.Objects;

import tasks.DismissRunnable;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.setup.TAppSimpleSetupActivity;

public class TGuideActivity extends Activity {
    public AnimatedBottomDialog guideDialog;
    public int guideType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guideType = getIntent().getIntExtra("guide_type", 100);
        setContentView(R.layout.t_app_activity_guide);
        getWindow().setFlags(1024, 1024);
        guideDialog = new AnimatedBottomDialog(this, guideType);
        guideDialog.setCanceledOnTouchOutside(true);
        guideDialog.setCancelable(true);
        guideDialog.animated = true;
        guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (guideType != 100) {
                    TAppSimpleSetupActivity setupActivity = TAppSimpleSetupActivity.instance;
                    // Throws if no setup activity instance is held, before the dismissal is
                    // posted.
                    Objects.requireNonNull(setupActivity);
                    new Handler().postDelayed(new DismissRunnable(setupActivity), 500);
                }
                finish();
            }
        });
        guideDialog.show();
        // The timed dismiss goes through the same listener as a manual one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                guideDialog.dismiss();
            }
        }, 4000);
    }}
