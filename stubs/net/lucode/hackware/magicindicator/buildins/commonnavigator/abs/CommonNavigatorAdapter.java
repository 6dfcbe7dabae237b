// Stand-in for MagicIndicator's CommonNavigatorAdapter (not served): the plain names over fg.a_2.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter extends fg.a_2 {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    @Override
    public final int a() {
        return getCount();
    }

    @Override
    public final fg.c_2 b(Context context) {
        return getIndicator(context);
    }

    @Override
    public final fg.d_2 c(Context context, int index) {
        return getTitleView(context, index);
    }
}
