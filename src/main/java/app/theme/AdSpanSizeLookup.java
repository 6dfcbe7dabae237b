/*
 * Gives each item in the one-column category grid its span size, and every position gets one span.
 * When the CatFragNative preference is not "none", the position is 1 or later and nothing is
 * purchased, it also runs gridCheck for that position before returning.
 */
package app.theme;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;

import app.ads.ConnectivityChecker;

public class AdSpanSizeLookup
        extends GridLayoutManager.SpanSizeLookup {

    public final CategoryFragment fragment;

    public AdSpanSizeLookup(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        String condition = fragment.prefs.getString("CatFragNative", "none");

        if (!condition.equals("none")
                && position >= 1
                && !fragment.adManager.isPurchased()) {
            gridCheck(fragment.activity, position);
            return 1;
        }

        // every item, ad or not, takes a single span
        return 1;
    }

    /**
     * Builds the ad positions the same way CategoryLoadTask does and reports whether posToCheck is
     * among them. If the resource read twice here gave 3, the list would grow 3, 7, 11, each a gap
     * of step + 1, until its size reaches the second resource or 1000 counts pass. The first
     * resource must be nonzero, or the modulo throws.
     */
    private static boolean gridCheck(Activity ctx, int posToCheck) {
        ConnectivityChecker.appContext = ctx;
        int interstitialPos = ConnectivityChecker.appContext.getResources().getInteger(2131492871);
        int interstitialStep = ConnectivityChecker.appContext.getResources().getInteger(2131492871);

        ArrayList<Integer> list = new ArrayList<>();
        int justAdded = 0;

        for (int count = 0; count < 1000; count++) {
            if (count % interstitialPos == 0) {
                list.add(interstitialPos);
                justAdded = 1;
            } else if (justAdded != 0) {
                interstitialPos = interstitialPos + interstitialStep + 1;
                justAdded = 0;
            }

            if (list.size() >= ConnectivityChecker.appContext.getResources().getInteger(2131492869)) {
                break;
            }
        }

        return list.contains(posToCheck);
    }
}
