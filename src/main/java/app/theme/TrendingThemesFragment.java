/*
 * Shows the trending theme list. One POST request fetches every theme, a background task parses
 * and filters the response into allThemes, and the list is then revealed ten items at a time into
 * visibleThemes as the user scrolls to the end. Themes whose package is installed, or whose folder
 * already exists in the download path, are left out. For non-premium users with native ads
 * enabled, placeholder entries with id "Ads" are inserted at computed positions, and the grid's
 * span lookup widens each to a full row. The fetch, the parse task, the scroll listener and
 * loadNextPage share loading, allLoaded, loadedCount and totalCount, and swipe-to-refresh and
 * retry reset these and fetch again.
 */
package app.theme;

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
import picture.myphoto.keyboard.myphotokeyboard.R;
import app.helpers.PrefsHelper;
import premium.PremiumManager;
import app.util.UrlBuilder;
import app.helpers.AppUtils;
import app.helpers.KeyboardStorage;

public class TrendingThemesFragment extends Fragment {

    /**
     * The full result list is static, and visibleThemes is the paged prefix given to the adapter.
     * setupRecyclerView replaces both lists rather than clearing them, so the adapter is rebuilt
     * with the new ones.
     */
    public static ArrayList<Theme> allThemes = new ArrayList<>();
    public static ArrayList<Theme> visibleThemes = new ArrayList<>();
    /**
     * Once parsing ends, totalCount holds the size of allThemes, ad placeholders included, and
     * loadedCount counts how many of those loadNextPage has copied into visibleThemes.
     */
    public int totalCount = 0;
    public int loadedCount = 0;
    /**
     * allLoaded stops scroll paging once every item is shown or the fetch failed. loading blocks
     * paging, and a fetch from a recreated view, while a request is in progress. firstLoad decides
     * whether fetchThemes shows the centred spinner.
     */
    public boolean allLoaded = false;
    public boolean firstLoad = true;
    public boolean loading = false;
    public Activity activity;
    public RecyclerView recyclerView;
    public ThemeAdapter2 adapter;
    public GridLayoutManager layoutManager;
    public ProgressBar loadingProgress;
    public RelativeLayout errorLayout;
    public MaterialRippleLayout retryLayout;
    public SharedPreferences prefs;
    public PremiumManager premiumChecker;
    public PackageManager packageManager;
    public RelativeLayout loadMoreLayout;
    public ProgressBar loadMoreProgress;
    public View rootView;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout emptyLayout;

    public TrendingThemesFragment() {
        this.activity = getActivity();
    }

    /**
     * onCreateView falls back to getActivity() when activity is still null.
     */
    public TrendingThemesFragment(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_grid_view, container, false);
        // The no-argument constructor leaves activity null, because getActivity() returns null
        // before the fragment is attached.
        if (activity == null) {
            activity = getActivity();
        }

        prefs = PrefsHelper.getPrefs(activity);
        premiumChecker = new PremiumManager(activity);
        packageManager = activity.getPackageManager();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.loadingProgress);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.errorLayout);
        retryLayout = (MaterialRippleLayout) rootView.findViewById(R.id.retryLayout);
        loadMoreProgress = (ProgressBar) rootView.findViewById(R.id.loadMoreProgress);
        loadMoreLayout = (RelativeLayout) rootView.findViewById(R.id.loadMoreLayout);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.emptyText);

        emptyLayout.setVisibility(View.GONE);
        loadMoreLayout.setVisibility(View.GONE);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A visible centred spinner means a first load is already running, so the gesture
                // is cancelled rather than starting a second request.
                if (loadingProgress.getVisibility() == View.VISIBLE) {
                    swipeRefresh.setRefreshing(false);
                    return;
                }
                // Counters, lists and adapter are reset so the new response is paged from the
                // start. loading is raised before the fetch so the scroll listener cannot page the
                // emptied list.
                totalCount = 0;
                loadedCount = 0;
                setupRecyclerView();
                firstLoad = true;
                allThemes = new ArrayList<>();
                loading = true;
                swipeRefresh.setRefreshing(false);
                if (loadingProgress.getVisibility() != View.VISIBLE) {
                    fetchThemes();
                }
            }
        });

        setupRecyclerView();
        loadedCount = 0;

        // setupRecyclerView emptied the lists, so a recreated view requests them again unless a
        // fetch is already in flight.
        if (!loading) {
            if (AppUtils.isNetworkConnected(activity)) {
                fetchThemes();
            } else {
                showErrorState();
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, final int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Posted so the visible positions are read after the current layout pass.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = -1;
                        // GridLayoutManager extends LinearLayoutManager, so this branch handles
                        // the manager created in setupRecyclerView.
                        if (layoutManager instanceof LinearLayoutManager) {
                            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        } else if ((Object) layoutManager instanceof StaggeredGridLayoutManager) {
                            int[] lastVisibleItems = ((StaggeredGridLayoutManager) (Object) layoutManager).findLastVisibleItemPositions(null);
                            if (lastVisibleItems.length > 0) {
                                lastVisibleItem = lastVisibleItems[0];
                                // For a staggered grid, the largest last-visible position over all
                                // spans is used.
                                for (int val : lastVisibleItems) {
                                    if (val > lastVisibleItem) lastVisibleItem = val;
                                }
                            }
                        }

                        int firstVisibleItem = -1;
                        if (layoutManager instanceof LinearLayoutManager) {
                            firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        } else if ((Object) layoutManager instanceof StaggeredGridLayoutManager) {
                            int[] firstVisibleItems = ((StaggeredGridLayoutManager) (Object) layoutManager).findFirstVisibleItemPositions(null);
                            if (firstVisibleItems.length > 0) firstVisibleItem = firstVisibleItems[0];
                        }

                        // Loads the next page once the final item is on screen. With 10 items
                        // shown, a last visible position of 9 satisfies 10 - 1 <= 9.
                        // firstVisibleItem >= 0 rules out an empty or not yet laid-out list, where
                        // positions come back as -1.
                        if (totalItemCount - 1 <= lastVisibleItem && firstVisibleItem >= 0 && !loading && !allLoaded) {
                            loadNextPage();
                        }
                    }
                });
            }
        });

        retryLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // Without a connection the tap does nothing and the error layout stays up.
                if (AppUtils.isNetworkConnected(activity)) {
                    firstLoad = true;
                    loadedCount = 0;
                    allThemes = new ArrayList<>();
                    // Skipped while the centred spinner shows that a request is already running.
                    if (loadingProgress.getVisibility() != View.VISIBLE) {
                        fetchThemes();
                    }
                }
            }
        });

        return rootView;
    }

    /**
     * Replaces both theme lists and the adapter, then installs a two-column vertical grid. Callers
     * must fetch again afterwards, because the lists start empty.
     */
    @SuppressLint("WrongConstant")
    public void setupRecyclerView() {
        allThemes = new ArrayList<>();
        visibleThemes = new ArrayList<>();
        adapter = new ThemeAdapter2(activity, visibleThemes);
        // Keeps up to 6 off-screen holders bound, so scrolling back does not rebind them.
        recyclerView.setItemViewCacheSize(6);
        layoutManager = new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
        // Native ad slots span the whole row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // A position can span 2 only when native ads are enabled ("NewNative" is not
                // "none") and the user is not premium. Position 0 never does.
                if (!prefs.getString("NewNative", "none").equals("none")) {
                    if (i >= 1) {
                        if (!premiumChecker.isPremiumUser()) {
                            ConnectivityChecker.appContext = activity;
                            // Both the first position and the step are read from R.integer.row.
                            int row = ConnectivityChecker.appContext.getResources().getInteger(R.integer.row);
                            int col = ConnectivityChecker.appContext.getResources().getInteger(R.integer.row);
                            boolean nr = false;
                            ArrayList<Integer> adPos = new ArrayList<>();
                            // Builds the ad positions: a position p is recorded when the counter r
                            // reaches it, and the next one becomes p + col + 1. With row and col
                            // both 4 this gives 4, 9, 14 and so on, until max_native positions are
                            // collected or r reaches 1000.
                            for (int r = 0; r < 1000; r++) {
                                if (r % row == 0) {
                                    adPos.add(row);
                                    nr = true;
                                } else if (nr) {
                                    row = row + col + 1;
                                    nr = false;
                                }
                                if (adPos.size() >= ConnectivityChecker.appContext.getResources().getInteger(R.integer.max_native)) {
                                    break;
                                }
                            }
                            // The parse task inserts its "Ads" placeholders at these same
                            // positions, and visibleThemes is a prefix of allThemes, so each
                            // placeholder fills both columns.
                            if (adPos.contains(i)) {
                                return 2;
                            } else {
                                return 1;
                            }
                        } else {
                            return 1;
                        }
                    } else {
                        return 1;
                    }
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Posted so the jump to the top happens once the new layout manager and adapter are in
        // place.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * Starts the asynchronous POST for the whole theme list. The result arrives through the
     * callbacks, and the returned string is always empty.
     */
    @SuppressLint("WrongConstant")
    public String fetchThemes() {
        recyclerView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // errorLayout was hidden just above, so firstLoad alone decides whether the centred
        // spinner appears. It is then cleared, so only the first fetch after a reset shows the
        // spinner.
        if (firstLoad || errorLayout.getVisibility() == View.VISIBLE) {
            loadingProgress.setVisibility(View.VISIBLE);
            firstLoad = false;
        }

        // Stays raised for the whole request, and the parse task's onPostExecute clears it.
        loading = true;
        // When no BASE_URL is stored, the empty default goes to UrlBuilder and is also prefixed to
        // every image path.
        final String baseUrl = prefs.getString("BASE_URL", "");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // Requests the "New" list, sending the key "fregment" exactly as written.
        params.put("fregment", "New");

        String url = UrlBuilder.build(baseUrl, "GetData.", "php");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Parsing is handed to an AsyncTask so the JSON work runs off the main thread. The
                // body is decoded with the platform default charset.
                new ThemeListParseTask(new String(responseBody), baseUrl).execute();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                loadingProgress.setVisibility(View.GONE);
                // Marking everything loaded stops the scroll listener from paging. Items already
                // on screen stay, and the error layout appears only when nothing was loaded.
                allLoaded = true;
                if (allThemes.size() <= 0) {
                    showErrorState();
                }
            }
        });
        return "";
    }

    /**
     * Copies the next page of up to 10 items from allThemes into visibleThemes and tells the
     * adapter which range was inserted.
     */
    @SuppressLint("WrongConstant")
    public void loadNextPage() {
        // Exceptions from the copy or the adapter calls are caught and ignored.
        try {
            loadMoreLayout.setVisibility(View.VISIBLE);
            int start = visibleThemes.size();
            loadMoreProgress.setVisibility(View.VISIBLE);

            // With totalCount 25, successive calls add items 0-9, then 10-19, then, since 20 + 10
            // > 25, items 20-24, which sets loadedCount to 25 and marks everything loaded. With
            // exactly 20, the second call leaves loadedCount at 20 without marking everything
            // loaded, and a third call adds nothing but sets allLoaded.
            if (totalCount >= 10) {
                if ((loadedCount + 10) <= totalCount) {
                    for (int i = loadedCount; i < loadedCount + 10; i++) {
                        visibleThemes.add(allThemes.get(i));
                    }
                    loadedCount += 10;
                } else {
                    for (int i = loadedCount; i < totalCount; i++) {
                        visibleThemes.add(allThemes.get(i));
                    }
                    loadedCount = totalCount;
                    allLoaded = true;
                }
            } else {
                // Fewer than 10 items go in as one page from index 0, and loadedCount is not
                // advanced here.
                for (int i = 0; i < totalCount; i++) {
                    visibleThemes.add(allThemes.get(i));
                }
                allLoaded = true;
            }
            // start was taken before adding, so the inserted count is the number of items just
            // copied, which may be 0.
            adapter.notifyItemRangeInserted(start, visibleThemes.size() - start);

            // One second later the last item is rebound and the footer spinner hidden, so the
            // footer stays up briefly after the items appear.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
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

    /**
     * Shows the retry layout in place of both the list and the empty text.
     */
    @SuppressLint("WrongConstant")
    public void showErrorState() {
        errorLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Parses the response into allThemes on a background thread, then pages the first items in on
     * the main thread. It writes the outer fragment's fields directly.
     */
    public class ThemeListParseTask extends AsyncTask<String, Void, String> {

        /**
         * Exposes the outer fragment to TrendingEmptyStateRunnable and TrendingListStateRunnable.
         */
        public final TrendingThemesFragment fragment = TrendingThemesFragment.this;
        /**
         * Reused across entries and set again for each one, so an unavailable theme gets an empty
         * link.
         */
        public String directDownloadLink = "";
        public String json;
        public String baseUrl;

        public ThemeListParseTask(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("theme_list");
                // Holds the raw entry count only for now. onPostExecute replaces it with the size
                // of allThemes after filtering and ad insertion.
                totalCount = jsonArray.length();

                if (jsonArray.length() >= 1) {

                    allLoaded = false;

                    for (int i = 0; i < totalCount; i++) {
                        JSONObject theme_detail = jsonArray.getJSONObject(i);
                        String id = theme_detail.getString("id");
                        String name = theme_detail.getString("name");
                        String folder_name = theme_detail.getString("folder_name");
                        String pkg_name = theme_detail.getString("pkg_name");
                        // Image paths are joined to baseUrl by plain string concatenation.
                        String preview_img = baseUrl + theme_detail.getString("preview_img");
                        String big_preview = baseUrl + theme_detail.getString("big_preview");
                        String mobile_preview = baseUrl + theme_detail.getString("mobile_preview");
                        String is_available = theme_detail.getString("is_available");
                        // Only an is_available of exactly "true" gives a direct download link.
                        if (is_available.equals("true")) {
                            directDownloadLink = baseUrl + theme_detail.getString("direct_download_link");
                        } else {
                            directDownloadLink = "";
                        }
                        String is_download = theme_detail.getString("is_download");
                        String total_count = theme_detail.getString("total_count");
                        String is_show = theme_detail.getString("is_show");

                        // A theme is skipped when its package is installed or its download folder
                        // exists. The folder name is folder_name + "_" + id, so folder_name "neon"
                        // with id 12 checks downloadPath + "neon_12".
                        if (!AppUtils.isPackageInstalled(packageManager, pkg_name)) {
                            String downloadPath = KeyboardStorage.getDownloadPath();
                            String result_folder = folder_name + "_" + id;
                            File folder = new File(downloadPath + result_folder);
                            if (!folder.exists()) {
                                allThemes.add(new Theme(id, name, folder_name, pkg_name, preview_img, big_preview, mobile_preview, is_available, directDownloadLink, is_download, total_count, is_show));
                            }
                        }
                    }

                    // Insert placeholder items at the native ad positions
                    if (!prefs.getString("NewNative", "none").equals("none")) {
                        if (allThemes.size() >= 1) {
                            if (!premiumChecker.isPremiumUser()) {
                                // Placeholders are inserted only when the filtered list holds at
                                // least R.integer.row themes.
                                if (allThemes.size() >= activity.getResources().getInteger(R.integer.row)) {
                                    // allThemes.size() is read again on each pass, so the loop
                                    // also covers items shifted by earlier insertions. The
                                    // position list is rebuilt the same way on every pass.
                                    for (int i = 1; i < allThemes.size(); i++) {
                                        ConnectivityChecker.appContext = activity;
                                        int rw = ConnectivityChecker.appContext.getResources().getInteger(R.integer.row);
                                        int cl = ConnectivityChecker.appContext.getResources().getInteger(R.integer.row);
                                        boolean nr = false;
                                        ArrayList<Integer> adPos = new ArrayList<>();
                                        for (int r = 0; r < 1000; r++) {
                                            if (r % rw == 0) {
                                                adPos.add(rw);
                                                nr = true;
                                            } else if (nr) {
                                                rw = rw + cl + 1;
                                                nr = false;
                                            }
                                            if (adPos.size() >= ConnectivityChecker.appContext.getResources().getInteger(R.integer.max_native)) {
                                                break;
                                            }
                                        }
                                        // Inserting at i pushes the theme there down by one, so
                                        // each placeholder lands exactly on a computed position,
                                        // for example 4, 9 and 14 for the values traced in
                                        // setupRecyclerView. A position at or beyond the current
                                        // size gets no placeholder.
                                        if (adPos.contains(i)) {
                                            // The adapter checks for the id "Ads" to show an ad
                                            // slot, and every other field is empty.
                                            Theme item = new Theme("Ads", "", "", "", "", "", "", "", "", "", "", "");
                                            allThemes.add(i, item);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // An empty theme_list ends paging, and onPostExecute then shows the empty
                    // layout.
                    allLoaded = true;
                }

            } catch (JSONException e) {
                // A malformed response or a missing field stops the loop at that entry and keeps
                // the themes already added. The screen is switched by posting to the UI thread,
                // since this code runs in the background.
                if (allThemes.size() == 0) {
                    try {
                        activity.runOnUiThread(new TrendingEmptyStateRunnable(this));
                    } catch (Exception e11) {

                    }
                } else {
                    try {
                        activity.runOnUiThread(new TrendingListStateRunnable(this));
                    } catch (Exception e11) {

                    }
                }
            }
            return null;
        }

        /**
         * Runs on the main thread after doInBackground, including after a JSON error, and clears
         * loading so the scroll listener can page again.
         */
        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String result) {
            loadingProgress.setVisibility(View.GONE);
            loading = false;

            // No theme survived filtering, so the empty layout is shown instead of the error
            // layout.
            if (allThemes.size() == 0) {
                totalCount = 0;
                errorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                // totalCount now includes ad placeholders, and loadNextPage shows the first page
                // of up to 10.
                totalCount = allThemes.size();
                loadNextPage();
            }
        }

    }

}
