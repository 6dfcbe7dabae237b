// Stand-in for MagicIndicator's LinePagerIndicator under its shrunk name gg.a_2.
package gg;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class a_2 extends LinePagerIndicator {
    public a_2(Context context) {
        super(context);
    }
}
