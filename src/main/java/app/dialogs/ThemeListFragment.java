/*
 * Shows the theme list in a two-column vertical grid backed by a ThemeAdapter that is kept in a
 * static field. onCreate registers weak references to this fragment with two ThemeManager observer
 * lists. onThemesChanged forwards new lists to the adapter's submitList, and onDestroy
 * unregisters. onCreateView also loads a banner into banner_container according to the "TabFull"
 * pref, optionally after an 800 ms delay.
 */
package app.dialogs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import callbacks.ListenerIterator;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.animation.LayoutResetHelper;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import picture.myphoto.keyboard.myphotokeyboard.R;

import base.BaseThemeActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;

public class ThemeListFragment extends Fragment implements ThemeManager.ThemeListObserver, ThemeManager.ObserverMarker {


    /**
     * Static, so it holds the adapter from the latest onCreateView of any instance.
     */
    public static ThemeAdapter themeAdapter;
    public View rootView;
    public Activity activity;
    public RecyclerView recyclerView;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;


    public ThemeListFragment() {
        // getActivity() returns null before the fragment is attached; onCreateView fills activity
        // in when it is still null.
        this.activity = getActivity();
    }

    public ThemeListFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Weak references let the fragment be collected without ThemeManager keeping it alive;
        // onDestroy removes the entries.
        ThemeManager.getInstance().themeListObservers.list.add(new WeakReference<>(this));
        ThemeManager.getInstance().markerObservers.list.add(new WeakReference<>(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (activity == null) {
            activity = getActivity();
        }
        rootView = inflater.inflate(R.layout.fragment_theme_list, container, false);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        // Get the system themes
        List<TMyAppInstalledThemeDescription> themeDescriptions = ThemeManager.getInstance().getSystemThemes();
        // Create the adapter with the theme descriptions and set it to the RecyclerView
        themeAdapter = new ThemeAdapter((BaseThemeActivity) activity, themeDescriptions);
        recyclerView.setAdapter(themeAdapter);
        // Set the layout manager for the RecyclerView
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false));

        // The banner keys come from the default SharedPreferences, while the adapter opens the
        // file named by PrefsHelper.
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        prefsEditor = prefs.edit();


        // The delayed runnable looks up banner_container in rootView when it runs, 800 ms later.
        if (prefs.getBoolean("withHandler", false)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd(rootView.findViewById(R.id.banner_container));

                }
            }, 800);
        } else
            loadBannerAd(rootView.findViewById(R.id.banner_container));
        return rootView;
    }

    @Override
    public void onThemesChanged(List<TMyAppInstalledThemeDescription> themeDescriptions) {

        // Updates are dropped before onCreateView has set recyclerView or when another adapter is
        // attached.
        if(this.recyclerView != null && this.recyclerView.getAdapter() instanceof ThemeAdapter) {
            ((ThemeAdapter)this.recyclerView.getAdapter()).submitList(themeDescriptions);
        }
    }


    @Override
    public void onDestroy() {
        try {
            // The element is read from nextItem before advance, and removal goes through the
            // source iterator. Exceptions are only logged, so super.onDestroy still runs.
            Iterator iterator = ThemeManager.getInstance().themeListObservers.iterator();
            while (true) {
                ListenerIterator listenerIterator = (ListenerIterator) iterator;
                if (!listenerIterator.hasNext()) {
                    break;
                }
                // Take the pending element, move on, and drop it if it is this fragment
                Object next = listenerIterator.nextItem;
                listenerIterator.advance();
                if (this == next) {
                    listenerIterator.source.remove();
                }
            }
            ThemeManager.getInstance().removeObserver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Same three-way choice as the adapter's showAd but keyed on "TabFull", alternating through
     * "TabFullAds" (default true, AdMob first). Any other value, including "none", passes the
     * container to LayoutResetHelper instead of loading a banner.
     */
    public final void loadBannerAd(FrameLayout container) {
        if (prefs.getString("TabFull", "none").equals("admob")) {
            AdManager.getInstance(activity).loadAdmobBanner(activity, container);

        } else if (prefs.getString("TabFull", "none").equals("adx")) {
            AdManager.getInstance(activity).loadAdxBanner(activity, container);

        } else if (prefs.getString("TabFull", "none").equals("ad-adx")) {
            if (prefs.getBoolean("TabFullAds",true)) {
                prefsEditor.putBoolean("TabFullAds", false);
                AdManager.getInstance(activity).loadAdmobBanner(activity, container);
            } else {
                prefsEditor.putBoolean("TabFullAds", true);
                AdManager.getInstance(activity).loadAdxBanner(activity, container);
            }
            prefsEditor.commit();
            prefsEditor.apply();

        } else {
            LayoutResetHelper.resetLayout(container, 0, 8);

        }

    }


}
