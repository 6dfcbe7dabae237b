package palettes;

import android.content.Context;

import java.util.List;

import app.settings.ColorListAdapter;
import app.settings.KeyboardSettingsFragment;

/**
 * Swatches of the colour palettes of the custom theme editor, each drawn in its base colour with a
 * border of its light shade. The chosen palette starts as the one stored in the editor's keyColor.
 */
public class ColorAdapter extends ColorListAdapter {
    public ColorAdapter(Context context, List palettes) {
        super(context, palettes);
        this.selectedIndex = KeyboardSettingsFragment.keyColor;
    }

    @Override
    public int getPrimaryValue(Object item) {
        return ((KeyboardPalette) item).baseColor;
    }

    @Override
    public int getSecondaryValue(Object item) {
        return ((KeyboardPalette) item).lightColor;
    }
}
