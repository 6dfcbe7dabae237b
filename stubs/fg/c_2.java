// Stand-in for MagicIndicator's IPagerIndicator contract under its shrunk name fg.c_2.
package fg;

import android.graphics.Rect;

import java.util.List;

public interface c_2 {
    /** Bounds of every title, in the coordinates of the strip that holds them. */
    void onPositionDataProvide(List<Rect> titleBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
