// Stand-in for the old support library's FragmentActivity (android.support.v4), which Ion 2.2.1 names as the
// result of Fragment.getActivity(); the app makes none.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
