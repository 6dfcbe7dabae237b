// Stand-in for MagicIndicator's CommonNavigatorAdapter under its shrunk name fg.a_2: the navigator
// asks it for the title count, the indicator and each title.
package fg;

import android.content.Context;

public abstract class a_2 {
    /** getCount */
    public abstract int a();

    /** getIndicator */
    public abstract c_2 b(Context context);

    /** getTitleView */
    public abstract d_2 c(Context context, int index);
}
