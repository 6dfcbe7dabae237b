/*
 * Shows a two-column grid of trending themes fetched from a server, revealing them ten at a time
 * as the user scrolls. loadThemes posts a request, ThemeLoadTask parses the reply off the main
 * thread into allThemes, skipping themes whose package is installed or whose folder already exists
 * in download storage and inserting ad placeholders for non-premium users, and onPostExecute then
 * hands over to loadNextPage, which copies the next slice into visibleThemes for ThemeAdapter3.
 * The loading, allLoaded, firstPage, loadedCount and totalCount fields coordinate these steps with
 * the scroll listener, swipe refresh and retry button. setupList must run before any load, because
 * it creates the adapter and layout manager that loadNextPage and the scroll listener use.
 */
package app.theme;

import picture.myphoto.keyboard.myphotokeyboard.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.balysv.materialripple.MaterialRippleLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.ConnectivityChecker;
import app.helpers.AppUtils;
import app.helpers.KeyboardStorage;
import app.util.UrlBuilder;
import app.helpers.PrefsHelper;
import premium.PremiumManager;

public
class TrendingFragment extends Fragment {

    public View rootView;
    public RecyclerView recyclerView;
    public ThemeAdapter3 adapter;
    /**
     * Static, so every instance of this fragment shares both lists. allThemes holds every parsed
     * theme plus ad placeholders; visibleThemes holds the prefix already handed to the adapter.
     * Replacing visibleThemes also needs a new adapter, as setupList does, because the adapter is
     * built on the list object it was given.
     */
    public static ArrayList<Theme> allThemes = new ArrayList<Theme>();
    public static ArrayList<Theme> visibleThemes = new ArrayList<Theme>();

    public ProgressBar progressBar;
    public RelativeLayout noInternetView;
    public LinearLayout noThemesView;
    public MaterialRippleLayout retryLayout;

    public SharedPreferences prefs;
    public PremiumManager adsHelper;

    /**
     * totalCount is first the raw array length, then reset in onPostExecute to the size of
     * allThemes after filtering and ad insertion; loadedCount is how many of those are already in
     * visibleThemes.
     */
    public int totalCount = 0;
    public int loadedCount = 0;
    /**
     * allLoaded stops further paging, loading keeps the scroll listener from paging while a fetch
     * is in flight, and firstPage makes the next loadThemes show the full-screen spinner.
     */
    public boolean allLoaded = false;
    public boolean loading = false;
    public boolean firstPage = true;

    public GridLayoutManager layoutManager;
    public ProgressBar loadMoreProgress;
    public RelativeLayout loadMoreLayout;

    public SwipeRefreshLayout swipeRefresh;
    public PackageManager packageManager;
    public Activity activity;

    public
    TrendingFragment () {

        // getActivity() returns null before the fragment is attached, so onCreateView fills
        // activity in again.
        activity = getActivity();
    }

    public
    TrendingFragment (Activity activity) {

        // The framework recreates fragments through the no-argument constructor, so this value is
        // present only on instances built by hand.
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public
    View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The no-argument constructor runs before the fragment is attached
        if (activity == null) {
            activity = getActivity();
        }

        rootView = inflater.inflate(2131624259, container, false);

        // prefs supplies BASE_URL for requests and the TrendingNative setting that controls ad
        // placeholders.
        prefs = PrefsHelper.getPreferences(activity);
        adsHelper = new PremiumManager(activity);
        packageManager = activity.getPackageManager();

        recyclerView = (RecyclerView) rootView.findViewById(2131429171);

        progressBar = (ProgressBar) rootView.findViewById(2131427667);
        noInternetView = (RelativeLayout) rootView.findViewById(2131427345);
        retryLayout = (MaterialRippleLayout) rootView.findViewById(2131428731);
        loadMoreProgress = (ProgressBar) rootView.findViewById(2131428437);
        loadMoreLayout = (RelativeLayout) rootView.findViewById(2131428436);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(2131429044);

        noThemesView = (LinearLayout) rootView.findViewById(2131428625);

        noThemesView.setVisibility(View.GONE);
        loadMoreLayout.setVisibility(View.GONE);

        // Resets the counters and rebuilds the adapter so the grid starts empty. Nothing is
        // reset while the full-screen spinner is showing, because an earlier load has not
        // finished.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public
            void onRefresh () {

                if (progressBar.getVisibility() == View.VISIBLE) {
                    swipeRefresh.setRefreshing(false);
                    return;
                }

                totalCount = 0;
                loadedCount = 0;

                setupList();

                firstPage = true;
                allThemes = new ArrayList<Theme>();

                // loading is set before the fetch so the scroll listener cannot page out of the
                // emptied lists in between.
                loading = true;
                swipeRefresh.setRefreshing(false);
                if (progressBar.getVisibility() != View.VISIBLE)
                    loadThemes();
            }
        });


        // Runs on every view creation and discards whatever the static lists held, so a recreated
        // view starts from an empty grid.
        setupList();
        allLoaded = false;
        loadedCount = 0;
        firstPage = true;

        // setupList emptied the lists, so a recreated view fetches again unless a request is still
        // running.
        if (!allLoaded && !loading) {

            // Without a connection only the no-internet view is shown; the retry listener below
            // can start the fetch later.
            if (AppUtils.isNetworkConnected(activity)) {
                loadThemes();
            } else {
                showNoInternet();
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public
            void onScrolled (RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The paging check is posted instead of run inside the scroll callback, because
                // RecyclerView rejects adapter change notifications made during a scroll callback
                // and loadNextPage sends one.
                recyclerView.post(new Runnable() {
                    @Override
                    public
                    void run () {

                        int visibleItemCount = layoutManager.getItemCount();
                        int firstVisibleItem = -1; // Default to invalid value
                        int lastVisibleItem = -1;  // Default to invalid value

                        // Calculate positions based on LayoutManager type
                        if (layoutManager instanceof LinearLayoutManager) {
                            // firstVisibleItem receives the last visible adapter position, and for
                            // a staggered layout the largest of the per-span values.
                            firstVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        } else if ((Object) layoutManager instanceof StaggeredGridLayoutManager) {
                            int[] firstVisibleItems = ((StaggeredGridLayoutManager) (Object) layoutManager).findLastVisibleItemPositions(null);
                            if (firstVisibleItems.length > 0) {
                                firstVisibleItem = firstVisibleItems[0];
                                // Take the largest position over all spans
                                for (int i = 1; i < firstVisibleItems.length; i++) {
                                    if (firstVisibleItems[i] > firstVisibleItem) {
                                        firstVisibleItem = firstVisibleItems[i];
                                    }
                                }
                            }
                        }

                        if (layoutManager instanceof LinearLayoutManager) {
                            // lastVisibleItem receives the first visible position; it stays -1
                            // when nothing is laid out.
                            lastVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        } else if ((Object) layoutManager instanceof StaggeredGridLayoutManager) {
                            int[] lastVisibleItems = ((StaggeredGridLayoutManager) (Object) layoutManager).findFirstVisibleItemPositions(null);
                            if (lastVisibleItems.length > 0) {
                                lastVisibleItem = lastVisibleItems[0];
                            }
                        }

                        // Logic for loading more themes
                        if ((visibleItemCount - 1) <= (firstVisibleItem) && lastVisibleItem >= 0) {
                            // Paging starts once the last visible position reaches the final item:
                            // with 10 items and position 9 visible, 9 <= 9 holds and loadNextPage
                            // runs, unless a fetch is running or every item is already shown.
                            if (!loading && !allLoaded) {
                                loadNextPage();
                            }
                        }
                    }
                });
            }
        });

        retryLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public
            void onClick (View view) {

                // Without a connection the click does nothing. With one, firstPage makes
                // loadThemes show the full-screen spinner, and the spinner check keeps a second
                // request from starting while one is pending.
                if (AppUtils.isNetworkConnected(activity)) {

                    firstPage = true;
                    loadedCount = 0;
                    allThemes = new ArrayList<Theme>();

                    if (progressBar.getVisibility() != View.VISIBLE)
                        loadThemes();
                }
            }
        });

        return rootView;
    }

    @SuppressLint("WrongConstant")
    public
    String loadThemes () {

        recyclerView.setVisibility(View.VISIBLE);
        noInternetView.setVisibility(View.GONE);
        noThemesView.setVisibility(View.GONE);

        recyclerView.setVisibility(View.VISIBLE);
        // Only the first load after a reset shows the full-screen spinner; clearing firstPage
        // keeps later loads from showing it.
        if (firstPage || (noInternetView.getVisibility() == View.VISIBLE)) {
            progressBar.setVisibility(View.VISIBLE);
            firstPage = false;
        }
        // loading stays true until ThemeLoadTask.onPostExecute clears it.
        loading = true;

        // BASE_URL is both the request base and the prefix ThemeLoadTask puts before each image
        // and download path in the reply.
        final String baseUrl = prefs.getString("BASE_URL", "");
        AsyncHttpClient client = new AsyncHttpClient();

        RequestParams params = new RequestParams();
        // This form field selects the Trending list on the server.
        params.put("fregment", "Trending");

        client.post(UrlBuilder.build(baseUrl, "GetData.", "php"), params, new AsyncHttpResponseHandler()
        {
            @Override
            public
            void onSuccess (int statusCode, Header[] headers, byte[] responseBody) {

                // Parsing is moved to an AsyncTask so it runs off the main thread; the body is
                // decoded with the platform default charset.
                ThemeLoadTask task = new ThemeLoadTask(new String(responseBody), baseUrl);
                task.execute();
            }

            @Override
            public
            void onFailure (int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // allLoaded is set so scrolling asks for no more pages; the no-internet view
                // replaces the grid only when nothing had been loaded before.
                progressBar.setVisibility(View.GONE);
                allLoaded = true;

                if (allThemes.size() <= 0)
                    showNoInternet();
            }
        });

        // The return value is always empty, and the callers here ignore it.
        return "";
    }

    public
    class ThemeLoadTask extends AsyncTask<String, String, String>
    {
        public String json;
        public String baseUrl;
        /**
         * The current item's download link, or "" when its is_available is not "true".
         */
        public String directLink = "";

        public
        ThemeLoadTask(String json, String baseUrl)
        {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @SuppressLint("WrongConstant")
        @Override
        public
        void onPreExecute ()
        {
            super.onPreExecute();
        }

        @Override
        public
        String doInBackground (String... params)
        {
            try {

                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("theme_list");

                // Provisional; onPostExecute overwrites it with the size after filtering and ad
                // insertion.
                totalCount = jsonArray.length();

                if (jsonArray.length() >= 1) {

                    allLoaded = false;

                    for (int count = 0; count < totalCount; count++) {

                        // A missing key makes getString throw, which ends the loop in the catch
                        // below; themes already added stay in allThemes.
                        JSONObject jsonObject1 = jsonArray.getJSONObject(count);

                        String theme_id = jsonObject1.getString("id");
                        String theme_name = jsonObject1.getString("name");
                        String folder_name = jsonObject1.getString("folder_name");
                        String theme_pkg = jsonObject1.getString("pkg_name");
                        String preview_image = baseUrl + jsonObject1.getString("preview_img");
                        String big_preview = baseUrl + jsonObject1.getString("big_preview");
                        String mobile_preview = baseUrl + jsonObject1.getString("mobile_preview");
                        String is_available = jsonObject1.getString("is_available");
                        if (is_available.equals("true"))
                        {
                            directLink = baseUrl + jsonObject1.getString("direct_download_link");
                        } else {
                            directLink = "";
                        }
                        String is_download = jsonObject1.getString("is_download");
                        String total_count = jsonObject1.getString("total_count");
                        String is_show = jsonObject1.getString("is_show");

                        // A theme is listed only if its package is not installed and no download
                        // exists at the download path plus folder_name, "_" and id; for example
                        // folder neon and id 12 give path + "neon_12".
                        if (!AppUtils.isPackageInstalled(packageManager, theme_pkg)) {
                            String path = KeyboardStorage.getDownloadPath();
                            File file = new File(path + folder_name + "_" + theme_id);
                            if (!file.exists()) {
                                Theme item = new Theme(theme_id, theme_name, folder_name, theme_pkg, preview_image, big_preview, mobile_preview, is_available, directLink, is_download, total_count, is_show);
                                allThemes.add(item);
                            }
                        }
                    }

                    // Ad placeholders are added only when the TrendingNative preference is not
                    // "none", the user is not premium and the list holds at least
                    // theme_native_show_delay items.
                    if (!prefs.getString("TrendingNative", "none").equals("none") && (allThemes.size() >= 1)) {
                        if (!adsHelper.isPremium()) {
                            // show ads only if not premium user

                            if (allThemes.size() >= activity.getResources().getInteger(R.integer.theme_native_show_delay)) {
                                // only when the list reaches the first ad position
                                for (int i = 1; i < allThemes.size(); i++) {
                                    ConnectivityChecker.appContext = activity;
                                    int start = ConnectivityChecker.appContext.getResources().getInteger(R.integer.theme_native_show_delay);
                                    int repeat = ConnectivityChecker.appContext.getResources().getInteger(R.integer.theme_native_show_delay);

                                    ArrayList<Integer> arrayList = new ArrayList<Integer>();

                                    // With delay d this loop collects positions d, 2d+1, 3d+2 and
                                    // so on, each d+1 after the last, stopping at
                                    // theme_native_show_max entries or 1000 steps. With d=4: j=0
                                    // adds 4, j=1 moves start to 9, j=9 adds 9, j=10 moves start
                                    // to 14.
                                    boolean addedElement = false;
                                    for (int j = 0; j < 1000; j++) {
                                        if (j % start == 0) {
                                            arrayList.add(start);
                                            addedElement = true;
                                        } else {
                                            if (addedElement) {
                                                start = start + repeat + 1;
                                                addedElement = false;
                                            }
                                        }
                                        if (arrayList.size() >= ConnectivityChecker.appContext.getResources().getInteger(R.integer.theme_native_show_max)) {
                                            break;
                                        }
                                    }
                                    // Each placeholder is inserted into the growing list, so d
                                    // themes sit between consecutive ads: with d=4, themes at 0-3,
                                    // an ad at 4, themes at 5-8, an ad at 9. The bound reads the
                                    // current size, so ads go only at positions inside the list,
                                    // and position 0 is never one.
                                    if (arrayList.contains(i)) {
                                        // The placeholder is a Theme whose id is "Ads" and whose
                                        // other fields are all empty.
                                        Theme item = new Theme("Ads", "", "", "", "", "", "", "", "", "", "", "");
                                        allThemes.add(i, item);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // An empty theme_list ends paging.
                    allLoaded = true;
                }
            } catch (JSONException e) {
                // This runs on the background thread, so the view change goes through
                // runOnUiThread: the no-internet view if nothing was parsed, otherwise the grid
                // with the themes parsed before the error.
                if (allThemes.size() == 0) {
                    try {
                        activity.runOnUiThread(new ShowEmptyRunnable(this));
                    } catch (Exception ignored) {
                    }
                } else {
                    try {
                        activity.runOnUiThread(new ShowGridRunnable(this));
                    } catch (Exception ignored) {
                    }
                }
            }

            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public
        void onPostExecute (String result)
        {
            // Runs on the main thread after parsing, including after a parse error.
            progressBar.setVisibility(View.GONE);
            loading = false;

            if (allThemes.size() == 0) {
                totalCount = 0;
                noInternetView.setVisibility(View.GONE);
                noThemesView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                // totalCount now counts filtered themes plus ad placeholders, the range
                // loadNextPage pages through.
                totalCount = allThemes.size();
                loadNextPage();
            }
        }
    }

    @SuppressLint("WrongConstant")
    public
    void loadNextPage () {

        try {

            // Insertions are reported from this old size so the adapter binds only the new rows.
            int start = visibleThemes.size();
            loadMoreLayout.setVisibility(View.VISIBLE);
            loadMoreProgress.setVisibility(View.VISIBLE);

            // Pages hold 10 items. With totalCount 23, calls add 0-9, 10-19, then 20-22 and set
            // allLoaded. With exactly 20 the second call leaves allLoaded false, and a third call
            // adds nothing and sets it. Below 10, everything is copied from index 0 in one call.
            if (totalCount >= 10) {

                if (loadedCount + 10 <= totalCount) {

                    for (int i = loadedCount; i < loadedCount + 10; i++) {
                        visibleThemes.add(allThemes.get(i));
                    }

                    loadedCount = loadedCount + 10;
                } else {

                    for (int i = loadedCount; i < totalCount; i++) {
                        visibleThemes.add(allThemes.get(i));
                    }

                    loadedCount = totalCount;
                    allLoaded = true;
                }

            } else {

                for (int i = 0; i < totalCount; i++) {
                    visibleThemes.add(allThemes.get(i));
                }

                allLoaded = true;
            }

            adapter.notifyItemRangeInserted(start, visibleThemes.size() - start);

            // After one second the last shown item is rebound and the load-more footer hidden; the
            // Handler uses the calling thread's looper, and both callers run on the main thread.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public
                void run () {

                    if (visibleThemes.size() != 0) {
                        adapter.notifyItemChanged(visibleThemes.size() - 1);
                    }

                    loadMoreLayout.setVisibility(View.GONE);
                    loadMoreProgress.setVisibility(View.GONE);
                }
            }, 1000);

        } catch (Exception e) {
        }
    }

    @SuppressLint("WrongConstant")
    public
    void setupList () {

        // Creates new list objects rather than clearing the old ones, and builds the adapter on
        // the new visibleThemes so the two stay linked.
        allThemes = new ArrayList<Theme>();
        visibleThemes = new ArrayList<Theme>();

        adapter = new ThemeAdapter3(activity, visibleThemes);
        recyclerView.setItemViewCacheSize(6);

        // Two columns; the span lookup gives ad placeholder positions both columns, so each
        // placeholder fills a whole row.
        layoutManager = new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public
            int getSpanSize (int position) {

                // Uses the same conditions and position sequence as the ad insertion in
                // ThemeLoadTask, so the full-width positions match where placeholders were put.
                if ((!prefs.getString("TrendingNative", "none").equals("none")) && (position >= 1)) {
                    if (!adsHelper.isPremium()) {

                        ConnectivityChecker.appContext = activity;
                        int start = ConnectivityChecker.appContext.getResources().getInteger(R.integer.theme_native_show_delay);
                        int repeat = ConnectivityChecker.appContext.getResources().getInteger(R.integer.theme_native_show_delay);

                        ArrayList<Integer> arrayList = new ArrayList<Integer>();

                        boolean addedElement = false;
                        for (int i = 0; i < 1000; i++) {
                            if (i % start == 0) {
                                arrayList.add(start);
                                addedElement = true;
                            } else {
                                if (addedElement) {
                                    start = start + repeat + 1;
                                    addedElement = false;
                                }
                            }
                            if (arrayList.size() >= ConnectivityChecker.appContext.getResources().getInteger(R.integer.theme_native_show_max)) {
                                break;
                            }
                        }
                        // The sequence is rebuilt on every call; with d=4, positions 4, 9, 14 and
                        // so on, up to theme_native_show_max of them, span two columns.
                        if (arrayList.contains(position)) {
                            // return full span (2) for native
                            return 2;
                        }
                    }
                }
                return 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Posted so the scroll to the top happens after the new layout manager and adapter take
        // effect.
        recyclerView.post(new Runnable() {
            @Override
            public
            void run () {

                recyclerView.scrollToPosition(0);
            }
        });
    }

    @SuppressLint("WrongConstant")
    public
    void showNoInternet () {

        // Used both when there is no connection and when a parse error leaves nothing to show.
        noInternetView.setVisibility(View.VISIBLE);
        noThemesView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    public
    class ShowEmptyRunnable implements Runnable {
        public final ThemeLoadTask task;

        public
        ShowEmptyRunnable(ThemeLoadTask task) {
            this.task = task;
        }

        @Override
        public
        void run () {

            showNoInternet();
        }
    }

    public
    class ShowGridRunnable implements Runnable {
        public final ThemeLoadTask task;

        public
        ShowGridRunnable(ThemeLoadTask task) {
            this.task = task;
        }

        @SuppressLint("WrongConstant")
        @Override
        public
        void run () {

            // Used when a parse error comes after some themes were parsed, so those stay visible
            // instead of the error views.
            noInternetView.setVisibility(View.GONE);
            noThemesView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public
    void onResume () {

        // Resuming triggers no reload; themes are fetched only on view creation, swipe refresh or
        // retry.
        super.onResume();
    }
}
