/*
 * Applies a color chosen in the swipe color picker. It confirms with a toast, tints the activity's
 * colorView, stores the color under swipeColor together with the isSwipeColorExternal flag, and
 * pushes the color to the live keyboard view's gesture trail when one exists. It then calls
 * showFullAd if that setting is on, and warns when the saved swipe selection is not 0.
 */
package app.settings.listeners;

import android.graphics.drawable.GradientDrawable;
import android.widget.Toast;

import app.diy.theme.PreferenceHelper;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import picture.myphoto.keyboard.myphotokeyboard.main.settingsapp.TAppSettingsActivity;

public class SwipeColorPickedListener implements OnColorPickedListener {

    public final TAppSettingsActivity activity;

    public SwipeColorPickedListener(TAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorPicked(Object source, int color) {
        ColorPickerDialog dialog = (ColorPickerDialog) source;
        Toast.makeText(activity.getApplicationContext(), "Color Successfully Set", Toast.LENGTH_SHORT).show();

        // The cast requires colorView's background to be a GradientDrawable; any other drawable
        // type makes this line throw ClassCastException before anything is saved.
        GradientDrawable gradientDrawable = (GradientDrawable) activity.colorView.getBackground();
        gradientDrawable.setColor(color);

        PreferenceHelper.putBoolean2(activity, "isSwipeColorExternal", true);
        PreferenceHelper.putInt2(activity, "swipeColor", color);

        // keyboardView is a static field that is null when no keyboard view exists, and the live
        // update is skipped in that case; invalidate makes the view redraw with the new trail
        // color.
        if (MyAppInputView.keyboardView != null) {
            MyAppInputView.keyboardView.setGestureTrailsDrawingPreviewColor(color);
            MyAppInputView.keyboardView.invalidate();
        }

        if (activity.prefs.getBoolean("isSettingClickFullAds", false)) {
            activity.showFullAd();
        }

        // The color has already been saved at this point; a selection other than 0 only adds a
        // second toast saying the color applies to line swipe typing.
        int selection = PreferenceHelper.getIntOrDefault(activity.getApplicationContext(), activity.getResources().getString(R.string.sp__extra_current_swipe_selection), 0);
        if (selection != 0) {
            Toast.makeText(activity.getApplicationContext(), "Swipe color only work with line swipe typing!", Toast.LENGTH_SHORT).show();
        }
    }
}
