// Stand-in for MagicIndicator's CommonNavigator under its shrunk name eg.a_2; the work is done in
// net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator.
package eg;

import android.content.Context;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerNavigator;

public abstract class a_2 extends FrameLayout implements IPagerNavigator {
    public a_2(Context context) {
        super(context);
    }

    /** onPageSelected */
    public abstract void c(int position);
}
