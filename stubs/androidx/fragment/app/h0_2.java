package androidx.fragment.app;

/** Stand-in for AndroidX FragmentPagerAdapter under the shrunk name androidx.fragment.app.h0_2; it is the served class. */
public abstract class h0_2 extends FragmentPagerAdapter {
    public h0_2(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
