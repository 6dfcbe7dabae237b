/*
 * Lets the user build a gradient from selected colors. A six-column grid of ColorAdapter items,
 * given this fragment and settings.selectedThemeIds, works on the selection. updatePreview draws
 * the selected colors as a rounded left-to-right gradient. With toUpdate true, it also pushes
 * those colors and the shape values held in KeyboardSettingsFragment statics into
 * settings.keyboardView and forces a redraw.
 */
package app.colorsettings;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.colors.ColorAdapter;
import app.settings.KeyboardSettingsFragment;
import theme.KeyboardTheme;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.TMyKeyboardView;

public class GradientFragment extends Fragment
{
    public Context context;
    public KeyboardSettingsFragment settings;

    public View rootView;
    public RecyclerView gradientList;
    public View previewView;
    /**
     * settings must be non-null, because onCreateView and updatePreview both read it.
     */
    public GradientFragment(KeyboardSettingsFragment settings, Context context)
    {
        this.context = context;
        this.settings = settings;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_gradient, container, false);
        gradientList = rootView.findViewById(R.id.gradient_list);
        previewView = rootView.findViewById(R.id.gradient_preview);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 6, GridLayoutManager.VERTICAL, false);

        gradientList.setLayoutManager(gridLayoutManager);
        Context context = this.context;

        // The adapter and updatePreview both work from settings.selectedThemeIds, so the preview
        // reflects whatever selection that object holds.
        ColorAdapter colorAdapter = new ColorAdapter(this, context, settings.selectedThemeIds);
        gradientList.setAdapter(colorAdapter);

        // The first preview only draws the current colors and leaves the keyboard view alone.
        updatePreview(false);

        return rootView;
    }

    /**
     * With toUpdate false only the preview strip changes; with true the keyboard view also takes
     * the colors and the static shape values.
     */
    public void updatePreview(boolean toUpdate) {

        // Converts the selected ids into the color array that both the preview and the keyboard
        // view use.
        int[] colors = kotlin.collections.builders.AppHelpers.toColorArray(settings.selectedThemeIds);

        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        // A corner radius of 40 pixels rounds the preview strip.
        gradient.setCornerRadius(40.0f);
        previewView.setBackground(gradient);

        if (toUpdate) {
            TMyKeyboardView keyboardView = settings.keyboardView;
            // Reads values that ShapeSettingsFragment writes into the statics; opacity holds the
            // shape index there.
            int opacity = KeyboardSettingsFragment.opacity;
            Shader.TileMode tileMode = KeyboardSettingsFragment.gradientTileMode;
            int cornerRadius = KeyboardSettingsFragment.cornerRadius;
            int keyHeight = KeyboardSettingsFragment.keyHeight;
            int keyPadding = KeyboardSettingsFragment.keyPadding;

            // Drop cached drawing state so the keyboard is redrawn with the new gradient
            keyboardView.keyCache = null;
            keyboardView.backgroundCache = null;
            keyboardView.overlayCache = null;

            KeyboardTheme theme = keyboardView.keyboardTheme;
            theme.opacity = opacity;
            theme.tileMode = tileMode;
            theme.cornerRadius = cornerRadius;
            theme.keyHeight = keyHeight;
            theme.keyPadding = keyPadding;

            // The colors are set only after the caches are dropped and the theme fields updated,
            // and invalidate then schedules the redraw.
            keyboardView.gradientColors = colors;
            keyboardView.invalidate();
        }
    }
}
