/*
 * Gives every grid position a span of one, so each effect fills exactly one column.
 */
package app.effects;

import androidx.recyclerview.widget.GridLayoutManager;

import picture.myphoto.keyboard.myphotokeyboard.main.effectsapp.TAppEffectListActivity;

public class EffectSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public EffectSpanSizeLookup(TAppEffectListActivity activity) {
    }

    @Override
    public int getSpanSize(int i) {
        return 1;
    }
}
