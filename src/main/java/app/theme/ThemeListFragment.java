/*
 * Fetches the theme catalogue with one POST request per load, parses it on an AsyncTask into
 * allThemes, and pages it ten entries at a time into visibleThemes, which backs the grid adapter.
 * Themes whose package is installed, or whose download folder already exists, are dropped. When
 * native ads are configured and nothing is purchased, "Ads" placeholder entries are inserted at
 * spaced positions, and the span lookup gives those positions a full row. Scrolling to the last
 * item calls loadNextPage until allLoaded is set, while pull-to-refresh and the retry button reset
 * the state and fetch again. loadingInProgress and the loading bar's visibility keep fetches from
 * overlapping.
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
import app.helpers.AppUtils;
import app.helpers.KeyboardStorage;
import app.helpers.PrefsHelper;
import premium.PremiumManager;
import app.util.UrlBuilder;
import picture.myphoto.keyboard.myphotokeyboard.R;

public class ThemeListFragment extends Fragment {

    /**
     * allThemes holds every parsed entry, ad placeholders included, and visibleThemes holds the
     * paged subset given to the adapter. Both are static, and setupRecyclerView replaces both.
     */
    public static ArrayList<Theme> allThemes = new ArrayList<>();
    public static ArrayList<Theme> visibleThemes = new ArrayList<>();
    public Activity activity;
    public SharedPreferences prefs;
    public RecyclerView recyclerView;
    public ThemeAdapter themeAdapter;
    public View rootView;
    public PackageManager packageManager;
    /**
     * totalCount is the size of allThemes once parsing finishes, and pageSize is how many entries
     * have already been copied into visibleThemes.
     */
    public int totalCount = 0;
    public int pageSize = 0;
    public ProgressBar loadingBar, pageLoadingBar;
    public RelativeLayout loadMoreLayout;
    public RelativeLayout offlineLayout;
    public MaterialRippleLayout reloadButton;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout noDataLayout;
    /**
     * allLoaded stops scroll paging, firstLoad decides whether the full loading bar shows, and
     * loadingInProgress blocks paging while a fetch is pending.
     */
    public boolean allLoaded = false;
    public boolean firstLoad = true;
    public boolean loadingInProgress = false;
    public GridLayoutManager gridLayoutManager;
    public PremiumManager premiumHelper;

    public ThemeListFragment(Activity activity2) {
        activity = activity2;
    }

    public ThemeListFragment() {
        activity = getActivity();
    }

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_theme_list, container, false);
        // Covers the no-argument constructor, where getActivity() ran before the fragment was
        // attached and so returned null.
        if (activity == null) {
            activity = getActivity();
        }
        prefs = PrefsHelper.getPrefs(activity);
        premiumHelper = new PremiumManager(activity);
        packageManager = activity.getPackageManager();
        recyclerView = rootView.findViewById(R.id.recyclerViewFeeds);
        loadingBar = rootView.findViewById(R.id.loadingIndicator);
        offlineLayout = rootView.findViewById(R.id.offlineLayout);
        reloadButton = rootView.findViewById(R.id.tryAgain);
        pageLoadingBar = rootView.findViewById(R.id.loadMoreProgress);
        loadMoreLayout = rootView.findViewById(R.id.loadMoreLayout);
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        noDataLayout = rootView.findViewById(R.id.NoDataLayout);
        noDataLayout.setVisibility(View.GONE);
        loadMoreLayout.setVisibility(View.GONE);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh while the first-load bar is showing is dropped, because a fetch is
                // already running.
                if (loadingBar.getVisibility() == View.VISIBLE) {
                    swipeRefresh.setRefreshing(false);
                    return;
                }
                totalCount = 0;
                pageSize = 0;
                // Rebuilds the adapter and empties both lists, so the refreshed data replaces the
                // old items instead of being appended to them.
                setupRecyclerView();
                firstLoad = true;
                allThemes = new ArrayList<>();
                // Set before fetching so that scroll events cannot page through the emptied list
                // in the meantime.
                loadingInProgress = true;
                swipeRefresh.setRefreshing(false);
                if (loadingBar.getVisibility() != View.VISIBLE) {
                    fetchThemes();
                }
            }
        });
        setupRecyclerView();
        pageSize = 0;
        // setupRecyclerView emptied the lists, so a recreated view fetches again unless a load is
        // in flight.
        if (!loadingInProgress) {
            if (AppUtils.isNetworkConnected(activity)) {
                fetchThemes();
            } else {
                showOfflineState();
            }
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The check is posted so that it runs after the current scroll callback has
                // returned.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int visibleItemCount;
                        // GridLayoutManager extends LinearLayoutManager, so the first branch of
                        // each check supplies the position here.
                        int totalItemCount = gridLayoutManager.getItemCount();
                        if (gridLayoutManager instanceof LinearLayoutManager) {
                            visibleItemCount = gridLayoutManager.findLastVisibleItemPosition();
                        } else if ((Object) gridLayoutManager instanceof StaggeredGridLayoutManager) {
                            int[] firstVisibleItemPositions = ((StaggeredGridLayoutManager) (Object) gridLayoutManager).findLastVisibleItemPositions(null);
                            if (firstVisibleItemPositions.length > 0) {
                                visibleItemCount = firstVisibleItemPositions[0];
                                for (int i : firstVisibleItemPositions) {
                                    if (i > visibleItemCount) {
                                        visibleItemCount = i;
                                    }
                                }
                            } else {
                                visibleItemCount = -1;
                            }
                        } else {
                            visibleItemCount = -1;
                        }
                        int firstVisibleItemPosition;
                        if (gridLayoutManager instanceof LinearLayoutManager) {
                            firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                        } else if ((Object) gridLayoutManager instanceof StaggeredGridLayoutManager) {
                            int[] aExtraSpace = ((StaggeredGridLayoutManager) (Object) gridLayoutManager).findFirstVisibleItemPositions(null);
                            if (aExtraSpace.length > 0) {
                                firstVisibleItemPosition = aExtraSpace[0];
                            } else {
                                firstVisibleItemPosition = -1;
                            }
                        } else {
                            firstVisibleItemPosition = -1;
                        }
                        // Pages in more items once the last item is visible; with 20 items, that
                        // is when position 19 is visible. It also requires a valid first visible
                        // position and that no fetch is pending and the final page has not been
                        // reached.
                        if (totalItemCount - 1 <= visibleItemCount && firstVisibleItemPosition >= 0 && !loadingInProgress && !allLoaded) {
                            loadNextPage();
                        }
                    }
                });
            }
        });
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                // Retry acts only with a network connection; an offline tap leaves the offline
                // layout in place.
                if (AppUtils.isNetworkConnected(activity)) {
                    firstLoad = true;
                    pageSize = 0;
                    allThemes = new ArrayList<>();
                    if (loadingBar.getVisibility() != View.VISIBLE) {
                        fetchThemes();
                    }
                }
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("WrongConstant")
    public void setupRecyclerView() {
        allThemes = new ArrayList<>();
        visibleThemes = new ArrayList<>();
        // The adapter wraps the new visibleThemes list, so the entries loadNextPage adds appear
        // through notifyItemRangeInserted.
        themeAdapter = new ThemeAdapter(activity, visibleThemes);
        recyclerView.setItemViewCacheSize(6);
        // Two columns; the span lookup below widens ad slots to cover both.
        this.gridLayoutManager = new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(ThemeListFragment.this.gridLayoutManager);
        this.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every cell takes one column when native ads are off, at position 0, or after a
                // purchase.
                if (prefs.getString("AnimatedNatvie", "none").equals("none") || position < 1
                        || premiumHelper.isPurchased()) {
                    return 1;
                } else {
                    // Native ad slots take the full row; their positions are spaced by the configured interval
                    ConnectivityChecker.appContext = activity;
                    // The loop starts at the interval N read from resources. Each step divisible
                    // by the current position adds that position, and the following step moves the
                    // position on by N+1. With N = 4 the list becomes 4, 9, 14 and so on, ending
                    // at MaxQuotesAds entries or after 1000 steps. doInBackground runs the same
                    // loop to place the "Ads" entries, so the positions match them.
                    int startPos = ConnectivityChecker.appContext.getResources().getInteger(2131492870);
                    int counter = ConnectivityChecker.appContext.getResources().getInteger(2131492870);
                    ArrayList<Integer> himnaList = new ArrayList<>();
                    boolean addbuttonval = false;
                    for (int step = 0; step < 1000; step++) {
                        if (step % startPos == 0) {
                            himnaList.add(startPos);
                            addbuttonval = true;
                        } else if (addbuttonval) {
                            startPos = startPos + counter + 1;
                            addbuttonval = false;
                        }
                        if (himnaList.size() >= ConnectivityChecker.appContext.getResources().getInteger(R.integer.MaxQuotesAds)) {
                            break;
                        }
                    }
                    // A listed position spans both columns, giving the ad its own row.
                    if (himnaList.contains(position)) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            }
        });
        recyclerView.setAdapter(themeAdapter);
        // The scroll reset is posted so that it runs after the new adapter and layout manager take
        // effect.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    @SuppressLint("WrongConstant")
    public String fetchThemes() {
        recyclerView.setVisibility(View.VISIBLE);
        offlineLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // offlineLayout was hidden just above, so only firstLoad decides whether the full loading
        // bar shows. It is true for the first fetch after creation, refresh or retry.
        if (firstLoad || offlineLayout.getVisibility() == View.VISIBLE) {
            loadingBar.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        loadingInProgress = true;
        // The server address comes from the stored BASE_URL preference; parsing also puts it in
        // front of every image and download path.
        final String baseUrl = prefs.getString("BASE_URL", "");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("fregment", "Live");
        // UrlBuilder joins the base URL with the script name parts, and the request body carries
        // fregment=Live.
        client.post(UrlBuilder.build(baseUrl, "GetData.", "php"), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headerArr, byte[] bArr) {
                // The raw body is decoded with the platform default charset and parsed off the
                // main thread.
                new ParseThemesTask(new String(bArr), baseUrl).execute(new String[0]);
            }

            @Override
            public void onFailure(int statusCode, Header[] headerArr, byte[] bArr, Throwable error) {
                loadingBar.setVisibility(View.GONE);
                // A failed request stops further paging, and the offline view appears only if no
                // themes had been loaded.
                allLoaded = true;
                if (allThemes.size() <= 0) {
                    showOfflineState();
                }
            }
        });
        // Always returns an empty string; results arrive only through the callbacks.
        return "";
    }

    @SuppressLint("WrongConstant")
    public void loadNextPage() {
        try {
            loadMoreLayout.setVisibility(View.VISIBLE);
            pageLoadingBar.setVisibility(View.VISIBLE);
            final int startSize = visibleThemes.size();
            // Copies up to ten entries per call. With totalCount 23, the first call adds 0-9 and
            // the second adds 10-19. The third finds 30 > 23, adds 20-22 and sets allLoaded.
            if (totalCount >= 10) {
                if (pageSize + 10 <= totalCount) {
                    for (int i2 = pageSize; i2 < pageSize + 10; i2++) {
                        visibleThemes.add(allThemes.get(i2));
                    }
                    pageSize += 10;
                } else {
                    for (int i = pageSize; i < totalCount; i++) {
                        visibleThemes.add(allThemes.get(i));
                    }
                    pageSize = totalCount;
                    allLoaded = true;
                }
            } else {
                // With fewer than ten entries, all of them are shown at once and paging ends.
                for (int i3 = 0; i3 < totalCount; i3++) {
                    visibleThemes.add(allThemes.get(i3));
                }
                allLoaded = true;
            }
            // Only the appended range is announced, so existing cells are not rebound.
            if (visibleThemes.size() > startSize) {
                themeAdapter.notifyItemRangeInserted(startSize, visibleThemes.size() - startSize);
            }
            // The page-loading indicator is hidden one second later, however many items were
            // added.
            new Handler().postDelayed(new Runnable() {
                @Override
                @SuppressLint("WrongConstant")
                public void run() {
                    loadMoreLayout.setVisibility(View.GONE);
                    pageLoadingBar.setVisibility(View.GONE);
                }
            }, (long) 1000);
        } catch (Exception e) {
        }
    }

    @SuppressLint("WrongConstant")
    public void showOfflineState() {
        // Shows the offline layout and hides both the list and the no-data layout.
        offlineLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    public class ParseThemesTask extends AsyncTask<String, String, String> {
        public final ThemeListFragment fragment = ThemeListFragment.this;
        /**
         * Reused across entries but reset for each one, so an unavailable theme never carries the
         * previous theme's link.
         */
        public String directDownloadLink = "";
        public String json;
        public String baseUrl;

        public ParseThemesTask(String jsonData, String baseUrl) {
            this.json = jsonData;
            this.baseUrl = baseUrl;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                // Expects a JSON object whose theme_list array holds one object per theme. Any
                // missing key throws JSONException and stops the rest of the parse.
                JSONArray themeArray = new JSONObject(json).getJSONArray("theme_list");
                // totalCount briefly holds the raw entry count; onPostExecute replaces it with the
                // size after filtering and ad insertion.
                totalCount = themeArray.length();
                if (themeArray.length() >= 1) {
                    allLoaded = false;
                    for (int i = 0; i < totalCount; i++) {
                        JSONObject jsonObj = themeArray.getJSONObject(i);
                        String id = jsonObj.getString("id");
                        String name = jsonObj.getString("name");
                        String folder_name = jsonObj.getString("folder_name");
                        String pkg_name = jsonObj.getString("pkg_name");
                        // Preview and download paths arrive relative and are made absolute with
                        // the base URL.
                        String image_preview = baseUrl + jsonObj.getString("preview_img");
                        String big_preview = baseUrl + jsonObj.getString("big_preview");
                        String mb_preview = baseUrl + jsonObj.getString("mobile_preview");
                        String is_available = jsonObj.getString("is_available");
                        if (is_available.equals("true")) {
                            directDownloadLink = baseUrl + jsonObj.getString("direct_download_link");
                        } else {
                            directDownloadLink = "";
                        }
                        String is_download = jsonObj.getString("is_download");
                        String likes = jsonObj.getString("total_count");
                        String is_show = jsonObj.getString("is_show");
                        // A theme is skipped when its package is installed or when its
                        // folder_name_id folder already exists under the download path. For
                        // example, folder "neon" with id "12" checks downloadPath + "neon_12".
                        if (!AppUtils.isPackageInstalled(packageManager, pkg_name)) {
                            String downloadPath = KeyboardStorage.getDownloadPath();
                            String filePath = folder_name + "_" + id;
                            if (!new File(downloadPath + filePath).exists()) {
                                Theme theme = new Theme(id, name, folder_name, pkg_name, image_preview, big_preview, mb_preview, is_available, directDownloadLink, is_download, likes, is_show);
                                allThemes.add(theme);
                            }
                        }
                    }
                    // Placeholders are inserted only when native ads are configured, the list is
                    // not empty and nothing is purchased. The list must also hold at least as many
                    // themes as the interval.
                    if (!prefs.getString("AnimatedNatvie", "none").equals("none")
                            && ThemeListFragment.allThemes.size() >= 1 && !premiumHelper.isPurchased()) {
                        if (ThemeListFragment.allThemes.size() >= activity.getResources().getInteger(2131492870)) {
                            // The loop bound rereads the size on each pass, so it grows as
                            // placeholders are added. Each insertion shifts the themes after it.
                            // With an interval of 4, ads land at 4, 9, 14 and so on, four themes
                            // apart, matching the span lookup.
                            for (int adIndex = 1; adIndex < ThemeListFragment.allThemes.size(); adIndex++) {
                                ConnectivityChecker.appContext = activity;
                                int startPos = ConnectivityChecker.appContext.getResources().getInteger(2131492870);
                                int counter = ConnectivityChecker.appContext.getResources().getInteger(2131492870);
                                ArrayList<Integer> himnaList = new ArrayList<>();
                                boolean addbuttonval = false;
                                for (int step = 0; step < 1000; step++) {
                                    if (step % startPos == 0) {
                                        himnaList.add(startPos);
                                        addbuttonval = true;
                                    } else if (addbuttonval) {
                                        startPos = startPos + counter + 1;
                                        addbuttonval = false;
                                    }
                                    if (himnaList.size() >= ConnectivityChecker.appContext.getResources().getInteger(R.integer.MaxQuotesAds)) {
                                        break;
                                    }
                                }
                                if (himnaList.contains(adIndex)) {
                                    // A Theme with id "Ads" and empty fields marks an ad slot in
                                    // the list.
                                    ThemeListFragment.allThemes.add(adIndex, new Theme("Ads",
                                            "", "", "", "", "", "", "", "", "", "", ""));
                                }
                            }
                        }
                    }

                } else {
                    // An empty theme_list ends paging at once, and onPostExecute then shows the
                    // no-data layout.
                    allLoaded = true;
                }
                return null;
            } catch (JSONException e) {
                // On malformed JSON, the entries parsed before the failure are kept, and a
                // main-thread update is chosen by whether any exist.
                try {
                    if (allThemes.size() == 0) {
                        activity.runOnUiThread(new FeedEmptyStateRunnable(this));
                    } else {
                        activity.runOnUiThread(new ShowListStateRunnable(this));
                    }
                } catch (Exception e2) {
                }
            }
            return null;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(String s) {
            // Runs on the main thread after parsing, including after a JSON failure, and clears
            // the loading guard.
            loadingBar.setVisibility(View.GONE);
            loadingInProgress = false;
            // No entries survived filtering, so the no-data layout replaces the list.
            if (allThemes.size() == 0) {
                totalCount = 0;
                offlineLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                return;
            }
            // totalCount now includes the ad placeholders, so paging walks the combined list; the
            // first page is shown straight away.
            totalCount = allThemes.size();
            loadNextPage();
        }
    }

}
