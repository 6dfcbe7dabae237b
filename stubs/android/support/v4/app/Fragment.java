// Stand-in for the old support library's Fragment (android.support.v4), which Ion 2.2.1 was built against and
// names in its signatures; the app makes none, so Ion's fragment entry points are never reached.
package android.support.v4.app;

public class Fragment {
    public FragmentActivity getActivity() {
        return null;
    }

    public boolean isDetached() {
        return true;
    }
}
