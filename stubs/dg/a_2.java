// Stand-in for MagicIndicator's navigator contract (IPagerNavigator) under its shrunk name dg.a_2.
package dg;

public interface a_2 {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
