/*
 * Shows a bottom-sheet dialog with three actions for one installed theme, which arrives in the
 * intent under "itd". "Install" and "Delete" both go to DeleteThemeClickListener with codes 0 and
 * 1, and "Cancel" goes to ThemeDialogClickListener. On destroy, the shared ThemeSelectorView
 * instance's getAllData is called.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.insidekbapp;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import app.helpers.KeyboardStorage;

import com.crowdfire.cfalertdialog.CFAlertDialog;

import app.themes.list.DeleteThemeClickListener;
import app.themes.list.ThemeDialogClickListener;
import app.themes.list.ThemeSelectorView;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;

public class TAppDownloadDeleteActivity extends Activity {
    public static final int ZERO = 0;

    @Override
    public void onCreate(Bundle pSaveInstanceState) {
        super.onCreate(pSaveInstanceState);
        // API level 26 alone gets an unspecified orientation (-1). Every other level is locked to
        // portrait (1).
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(1);
        }
        setContentView(R.layout.layoutdownloaddailog);
        // The instance is not kept; it is built only for what its constructor does with the
        // application context.
        new KeyboardStorage(getApplicationContext());
        // Null if the extra is absent. It is handed to both delete listeners unchecked.
        TMyAppInstalledThemeDescription tappMyThemeDesc = (TMyAppInstalledThemeDescription) getIntent().getSerializableExtra("itd");
        try {
            CFAlertDialog.b_2 builder = new CFAlertDialog.b_2(this);
            CFAlertDialog.CFAlertStyle style = CFAlertDialog.CFAlertStyle.BOTTOM_SHEET;
            CFAlertDialog.d_2 cFAlertDialogParams = builder.a;
            cFAlertDialogParams.m = style;
            cFAlertDialogParams.g = "Apk Not Installed.";
            cFAlertDialogParams.f = "This Apk Does not Installed on Your Device.";
            cFAlertDialogParams.r = false;
            CFAlertDialog.CFAlertActionStyle aStyle = CFAlertDialog.CFAlertActionStyle.POSITIVE;
            CFAlertDialog.CFAlertActionAlignment align = CFAlertDialog.CFAlertActionAlignment.JUSTIFIED;
            // Both DeleteThemeClickListener instances share this activity and theme description,
            // so the trailing 0 or 1 is the only thing telling Install from Delete.
            builder.a("Install", -1, -16711936, aStyle, align, new DeleteThemeClickListener(this, tappMyThemeDesc, 0));
            builder.a("Delete", -1, -65536, CFAlertDialog.CFAlertActionStyle.NEGATIVE, align, new DeleteThemeClickListener(this, tappMyThemeDesc, 1));
            builder.a("Cancel", -1, -16776961, CFAlertDialog.CFAlertActionStyle.NEGATIVE, align, new ThemeDialogClickListener(this));
            builder.d();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Something Went to Wrong! Try Again!", 0).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs however the activity ends, so the theme list gets getAllData after any of the
        // three buttons.
        ThemeSelectorView.instance.getAllData();
    }
}
