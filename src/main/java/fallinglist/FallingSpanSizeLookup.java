package fallinglist;

import androidx.recyclerview.widget.GridLayoutManager;

import picture.myphoto.keyboard.myphotokeyboard.main.fallingapp.TAppFallingListActivity;

/**
 * Every item takes one span. The activity passed to the constructor is not kept.
 */
public class FallingSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public FallingSpanSizeLookup(TAppFallingListActivity activity) {
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
