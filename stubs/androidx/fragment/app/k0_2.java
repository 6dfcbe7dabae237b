package androidx.fragment.app;

/** Stand-in for AndroidX FragmentStatePagerAdapter under the shrunk name androidx.fragment.app.k0_2, whose getItem is a(int). */
public abstract class k0_2 extends FragmentStatePagerAdapter {
    public k0_2(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /** The fragment for a page. */
    public abstract Fragment a(int position);

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }
}
