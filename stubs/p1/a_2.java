package p1;

import androidx.viewpager.widget.PagerAdapter;

/** Stand-in for AndroidX PagerAdapter under the shrunk name p1.a_2. */
public abstract class a_2 extends PagerAdapter {
}
