/*
 * Opens a color picker on click for choosing the swipe trail color. It builds a ColorPickerDialog
 * that starts on green with alpha editing turned off, and fills the dialog's preset list with
 * colors read from the activity's resources. It then attaches a SwipeColorPickedListener, which
 * applies and saves whichever color the user picks, and shows the dialog through the activity's
 * support fragment manager. Nothing is saved here; all persistence happens in the picked-color
 * listener.
 */
package app.settings.listeners;

import android.graphics.Color;
import android.view.View;

import resources.ColorResources;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

import picture.myphoto.keyboard.myphotokeyboard.main.settingsapp.TAppSettingsActivity;

public class SwipeColorClickListener implements View.OnClickListener {

    public final TAppSettingsActivity activity;

    public SwipeColorClickListener(TAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A fresh dialog is built on every click, so no picker state carries over from one opening
        // to the next.
        ColorPickerDialog dialog = new ColorPickerDialog();
        // Green is only the starting selection; the previously saved swipeColor preference is not
        // read back, so the picker does not reopen on the user's last choice.
        dialog.withColor(Color.GREEN);
        dialog.withAlphaEnabled(false);
        // Each preset is resolved with ColorResources.getColor using the activity as context and
        // is passed in the order listed. The ids are raw resource integers, so each one must name
        // a color resource that exists in the app, or that lookup fails before the dialog opens.
        // Adding or removing a preset only means adding or removing one argument here.
        dialog.withPresets(
                ColorResources.getColor(activity, 2131099747),
                ColorResources.getColor(activity, 2131099758),
                ColorResources.getColor(activity, 2131099769),
                ColorResources.getColor(activity, 2131099780),
                ColorResources.getColor(activity, 2131099791),
                ColorResources.getColor(activity, 2131099793),
                ColorResources.getColor(activity, 2131099794),
                ColorResources.getColor(activity, 2131099795),
                ColorResources.getColor(activity, 2131099796),
                ColorResources.getColor(activity, 2131099748),
                ColorResources.getColor(activity, 2131099749),
                ColorResources.getColor(activity, 2131099750),
                ColorResources.getColor(activity, 2131099751),
                ColorResources.getColor(activity, 2131099752),
                ColorResources.getColor(activity, 2131099753),
                ColorResources.getColor(activity, 2131099754),
                ColorResources.getColor(activity, 2131099755),
                ColorResources.getColor(activity, 2131099756),
                ColorResources.getColor(activity, 2131099757),
                ColorResources.getColor(activity, 2131099759),
                ColorResources.getColor(activity, 2131099760),
                ColorResources.getColor(activity, 2131099761),
                ColorResources.getColor(activity, 2131099762),
                ColorResources.getColor(activity, 2131099763),
                ColorResources.getColor(activity, 2131099764),
                ColorResources.getColor(activity, 2131099765),
                ColorResources.getColor(activity, 2131099766),
                ColorResources.getColor(activity, 2131099767),
                ColorResources.getColor(activity, 2131099768),
                ColorResources.getColor(activity, 2131099770),
                ColorResources.getColor(activity, 2131099771),
                ColorResources.getColor(activity, 2131099772),
                ColorResources.getColor(activity, 2131099773),
                ColorResources.getColor(activity, 2131099774),
                ColorResources.getColor(activity, 2131099775),
                ColorResources.getColor(activity, 2131099776),
                ColorResources.getColor(activity, 2131099777),
                ColorResources.getColor(activity, 2131099778),
                ColorResources.getColor(activity, 2131099779),
                ColorResources.getColor(activity, 2131099781),
                ColorResources.getColor(activity, 2131099782),
                ColorResources.getColor(activity, 2131099783),
                ColorResources.getColor(activity, 2131099784),
                ColorResources.getColor(activity, 2131099785),
                ColorResources.getColor(activity, 2131099786),
                ColorResources.getColor(activity, 2131099787),
                ColorResources.getColor(activity, 2131099788),
                ColorResources.getColor(activity, 2131099789),
                ColorResources.getColor(activity, 2131099790),
                ColorResources.getColor(activity, 2131099792)
        );
        // The picked-color listener receives the activity so that it can reach colorView, prefs,
        // showFullAd and the stored preferences when a color is chosen.
        dialog.withListener(new SwipeColorPickedListener(activity));
        // The tag identifies this dialog within the activity's support fragment manager.
        dialog.show(activity.getSupportFragmentManager(), "Swipe Color");
    }
}
