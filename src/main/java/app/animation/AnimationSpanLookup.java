/*
 * Gives every grid position a span of 1, so each animation cell takes one column; the activity
 * argument is not used.
 */
package app.animation;

import androidx.recyclerview.widget.GridLayoutManager;

import picture.myphoto.keyboard.myphotokeyboard.main.animationapp.TAppAnimationListActivity;

public class AnimationSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public AnimationSpanLookup(TAppAnimationListActivity activity) {
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
