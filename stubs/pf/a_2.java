// Stand-in for MagicIndicator's UIUtil under its shrunk name pf.a_2 (not served).
package pf;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public final class a_2 {
    /** dip2px */
    public static int d(Context context, double dp) {
        return UIUtil.dip2px(context, dp);
    }
}
