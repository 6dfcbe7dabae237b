// Stand-in for MagicIndicator's CommonPagerTitleView under its shrunk name ig.a_2.
package ig;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class a_2 extends CommonPagerTitleView {
    public a_2(Context context) {
        super(context);
    }
}
