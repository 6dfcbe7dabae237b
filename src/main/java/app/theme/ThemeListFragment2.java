/*
 * Shows a two-column grid of themes fetched from a server and pages them in ten at a time.
 * fetchThemes posts a request to the GetData endpoint at the stored base URL. On success,
 * ThemeLoadTask parses the JSON off the main thread into mThemeList, skipping themes whose package
 * is installed or whose folder already exists, and it may insert ad entries. onPostExecute then
 * calls loadNextPage, which copies the next slice into themeList, the list the adapter shows, each
 * time the user scrolls to the end. The fields loading, reachedEnd, totalCount and loadedCount
 * gate this paging, and swipe-to-refresh and retry reset them and fetch again.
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
import java.util.List;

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

public class ThemeListFragment2 extends Fragment {

    /**
     * Holds every parsed theme, including inserted ad entries. It is static, so every instance
     * shares it and it outlives the view. loadNextPage reads from it by index.
     */
    public static ArrayList<Theme> mThemeList = new ArrayList<>();
    /**
     * Holds the slice of mThemeList that is shown. ThemeAdapter5 is built on this same list, so
     * the list must only be replaced together with the adapter, as setupRecyclerView does.
     */
    public static ArrayList<Theme> themeList = new ArrayList<>();
    public Activity activity;
    public SharedPreferences prefs;
    public RecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    public ProgressBar progressBar;
    public RelativeLayout emptyView;
    public ThemeAdapter5 themeAdapter;
    public MaterialRippleLayout retryButton;
    public ProgressBar footerProgress;
    public RelativeLayout footerLayout;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout errorView;
    public PremiumManager adHelper;
    public PackageManager pm;
    /**
     * Counts the entries of mThemeList that paging may reach. It is set from the JSON array length
     * while parsing, and then to mThemeList's size in onPostExecute.
     */
    public int totalCount = 0;
    /**
     * Counts the entries of mThemeList already copied into themeList; the next page starts at this
     * index.
     */
    public int loadedCount = 0;
    /**
     * Becomes true once no entries remain to page in or a request failed, and scroll paging stops
     * while it is set.
     */
    public boolean reachedEnd = false;
    /**
     * Blocks scroll paging and a second initial fetch. In the code shown it is cleared in
     * ThemeLoadTask.onPostExecute and after a failed request.
     */
    public boolean loading = false;
    /**
     * While true, the next fetchThemes shows the full-screen progress bar and then clears this
     * flag.
     */
    public boolean firstLoad = true;
    public View rootView;

    /**
     * activity is null here for a fragment that is not yet attached; onCreateView fills it from
     * getActivity().
     */
    public ThemeListFragment2() {
        this.activity = getActivity();
    }

    /**
     * Lets a caller supply the activity before the fragment is attached.
     */
    public ThemeListFragment2(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("WrongConstant")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_travail_fields, container, false);
        if (activity == null) {
            activity = getActivity();
        }
        // The preferences supply BASE_URL and the SpecialNative ad setting, and adHelper reports
        // whether the user is premium, which turns ads off.
        prefs = PrefsHelper.getPreferences(activity);
        adHelper = new PremiumManager(activity);
        // pm is used while parsing to skip themes whose package is installed.
        pm = activity.getPackageManager();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.empty_view);
        retryButton = (MaterialRippleLayout) rootView.findViewById(R.id.retry_button);
        footerProgress = (ProgressBar) rootView.findViewById(R.id.loader_progress);
        footerLayout = (RelativeLayout) rootView.findViewById(R.id.loader_layout);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        errorView = (LinearLayout) rootView.findViewById(R.id.error_view);
        // The error view and the footer start hidden; each fetch result then decides whether the
        // list, the empty view or the error view shows.
        errorView.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts again from page one. setupRecyclerView replaces both lists and the
                // adapter. reachedEnd is not reset here; a non-empty response resets it in
                // doInBackground. Nothing is reset while a load is running.
                if (loading) {
                    // A swipe during a load only stops the spinner, and the running request
                    // continues.
                    refreshLayout.setRefreshing(false);
                    return;
                }
                totalCount = 0;
                loadedCount = 0;
                // The adapter is rebuilt before fetching, so new results don't mix with the old
                // page list.
                setupRecyclerView();
                firstLoad = true;
                mThemeList = new ArrayList<Theme>();
                loading = true;
                refreshLayout.setRefreshing(false);
                // No new request starts while the progress bar is still visible.
                if (progressBar.getVisibility() != View.VISIBLE) {
                    fetchThemes();
                }
            }
        });

        // A new view always restarts paging from zero.
        totalCount = 0;
        loadedCount = 0;
        reachedEnd = false;
        setupRecyclerView();

        // setupRecyclerView empties the lists, so paging restarts and a recreated view fetches
        // again unless the earlier one was still loading.
        if (!reachedEnd && !loading) {
            if (AppUtils.isNetworkConnected(activity)) {
                fetchThemes();
            } else {
                showEmptyState();
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // GridLayoutManager extends LinearLayoutManager, so the first branch of
                        // each test below is the one taken: visibleItemCount gets the last visible
                        // position and lastVisibleItem gets the first.
                        int totalItemCount = gridLayoutManager.getItemCount();
                        int visibleItemCount = -1;
                        int lastVisibleItem = -1;
                        if (gridLayoutManager instanceof LinearLayoutManager) {
                            visibleItemCount = gridLayoutManager.findLastVisibleItemPosition();

                        } else if (((Object) gridLayoutManager) instanceof StaggeredGridLayoutManager) {

                            int[] lastInts = ((StaggeredGridLayoutManager) (Object) gridLayoutManager)
                                    .findLastVisibleItemPositions(null);
                            if (lastInts.length > 0) {
                                visibleItemCount = lastInts[0];
                                for (int i = 1; i < lastInts.length; i++) {
                                    if (lastInts[i] > visibleItemCount) {
                                        visibleItemCount = lastInts[i];
                                    }
                                }
                            }
                        }
                        if (gridLayoutManager instanceof LinearLayoutManager) {
                            lastVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                        } else if (((Object) gridLayoutManager) instanceof StaggeredGridLayoutManager) {
                            int[] lastInts = ((StaggeredGridLayoutManager) (Object) gridLayoutManager)
                                    .findFirstVisibleItemPositions(null);
                            if (lastInts.length > 0) {
                                lastVisibleItem = lastInts[0];
                            }
                        }
                        // A page loads when the last visible position reaches the final item, some
                        // item is visible, and neither a load nor the end is pending. For example,
                        // with 10 items shown and position 9 visible, 9 <= 9 calls loadNextPage.
                        if ((totalItemCount - 1) <= visibleItemCount && lastVisibleItem >= 0 && !loading && !reachedEnd) {
                            loadNextPage();
                        }
                    }
                });
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Retry does nothing while offline, and it starts a request only when the progress
                // bar is hidden.
                if (AppUtils.isNetworkConnected(activity)) {
                    // mThemeList is replaced, so the reply isn't appended to earlier entries;
                    // themeList and the adapter are kept.
                    firstLoad = true;
                    loadedCount = 0;
                    mThemeList = new ArrayList<Theme>();
                    if (progressBar.getVisibility() != View.VISIBLE) {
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
    public String fetchThemes() {
        // The view switches to the list before the request, hiding the empty and error views.
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // emptyView was hidden just above, so only firstLoad decides whether the full-screen
        // progress bar turns on.
        if (firstLoad || emptyView.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        // loading is set before the async request, so scroll paging and the startup fetch can't
        // start a second load while this one runs.
        loading = true;
        final String baseUrl = prefs.getString("BASE_URL", "");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The POST carries one form field, fregment=Special, and its URL is built by
        // UrlBuilder.concat from baseUrl and the parts "GetData." and "php".
        params.put("fregment", "Special");

        client.post(UrlBuilder.concat(baseUrl, "GetData.", "php"), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Parsing and filtering happen in ThemeLoadTask. baseUrl is passed along because
                // the image and download paths in the reply get it as a prefix.
                new ThemeLoadTask(new String(responseBody), baseUrl).execute();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request ends paging: loading is cleared and reachedEnd is set, and the
                // empty view shows only if no themes were loaded before.
                progressBar.setVisibility(View.GONE);
                loading = false;
                reachedEnd = true;
                if (mThemeList.size() <= 0) {
                    showEmptyState();
                }
            }
        });

        // The return value is always an empty string, and the results arrive through the handler.
        return "";
    }

    /**
     * Copies up to ten entries from mThemeList into themeList, starting at loadedCount, and tells
     * the adapter which range was inserted. For example, with totalCount 23, successive calls copy
     * entries 0–9, then 10–19, then 20–22, and the last call sets reachedEnd.
     */
    @SuppressLint("WrongConstant")
    public void loadNextPage() {
        // Any exception in the body is caught and ignored.
        try {
            footerLayout.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
            // start is the adapter position of the first new row, used for the insert
            // notification.
            final int start = themeList.size();

            // With ten or more entries in total, a full page of ten is copied while one fits; the
            // remainder forms the last page, which also sets reachedEnd.
            if (totalCount >= 10) {
                if (loadedCount + 10 <= totalCount) {
                    for (int i = loadedCount; i < loadedCount + 10; i++) {
                        themeList.add(mThemeList.get(i));
                    }

                    loadedCount = loadedCount + 10;
                } else {
                    for (int i = loadedCount; i < totalCount; i++) {
                        themeList.add(mThemeList.get(i));
                    }

                    loadedCount = totalCount;
                    reachedEnd = true;
                }
            } else {
                // With fewer than ten entries, all of them are copied from index 0 in one go,
                // whatever loadedCount holds, and paging ends.
                for (int i = 0; i < totalCount; i++) {
                    themeList.add(mThemeList.get(i));
                }

                reachedEnd = true;
            }
            themeAdapter.notifyItemRangeInserted(start, themeList.size() - start);
            // After one second the last row is refreshed and the footer spinner is hidden. The
            // Handler is bound to the calling thread's looper, which is the main thread for both
            // callers.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    if (themeList.size() != 0) {
                        themeAdapter.notifyItemChanged(themeList.size() - 1);
                    }
                    footerLayout.setVisibility(View.GONE);
                    footerProgress.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e) {

        }
    }

    @SuppressLint("WrongConstant")
    public void setupRecyclerView() {
        // Both lists are replaced with new empty ones and the adapter is built on the new
        // themeList, so callers reset totalCount and loadedCount along with this call.
        mThemeList = new ArrayList<Theme>();
        themeList = new ArrayList<Theme>();
        themeAdapter = new ThemeAdapter5(activity, themeList);

        recyclerView.setItemViewCacheSize(6);

        // The grid has two spans, is vertical and is not reversed; an ad row spans both columns to
        // fill the width.
        gridLayoutManager = new GridLayoutManager(activity, 2, 1, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Ad rows get a span of 2 only when the SpecialNative preference is set, the user
                // isn't premium and the position is past 0. The key positions are recomputed on
                // every call.
                if (!prefs.getString("SpecialNative", "none").equals("none") && position >= 1 && !adHelper.isPremium()) {
                    ConnectivityChecker.appContext = activity;
                    final int newDensity = ConnectivityChecker.appContext.getResources().getInteger(R.integer.columns);
                    boolean addedNext = false;
                    int newDestination = newDensity;
                    final List<Integer> newKeys = new ArrayList<>();
                    // Positions where a full-width ad row is injected
                    for (int i = 0; i < 1000; i++) {
                        // Example with columns 2 and ads_to_inject 3: i 0 adds 2, i 1 moves the
                        // next key to 2+2+1=5, i 5 adds 5, i 6 moves it to 8, and i 8 adds 8. The
                        // loop then stops at three keys, giving 2, 5 and 8. In general the keys
                        // are columns plus multiples of columns+1, and the loop runs at most 1000
                        // times.
                        if (i % newDestination == 0) {
                            newKeys.add(newDestination);
                            addedNext = true;
                        } else if (addedNext) {
                            newDestination = newDestination + ConnectivityChecker.appContext.getResources().getInteger(R.integer.columns) + 1;
                            addedNext = false;
                        }
                        if (!(newKeys.size() < ConnectivityChecker.appContext.getResources().getInteger(R.integer.ads_to_inject))) {
                            break;
                        }
                    }
                    // A position that matches a key fills a whole row with span 2, and every other
                    // position takes one column.
                    if (newKeys.contains(position)) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(themeAdapter);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Scrolls back to the top once the new adapter is attached.
                recyclerView.scrollToPosition(0);
            }
        });
    }

    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        // Shows only the empty view. It is called when the app starts offline, after a failed
        // request when no themes exist, and on a JSON error when nothing was parsed.
        emptyView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Parses one server reply. doInBackground fills mThemeList off the main thread, and
     * onPostExecute, on the main thread, clears loading and then shows either the first page or
     * the error view.
     */
    public class ThemeLoadTask extends AsyncTask<String, Void, String> {
        public String jsonBody;
        public String baseUrl;
        /**
         * Holds the direct download URL of the entry being parsed and is reset for each entry.
         */
        public String directLink = "";
        // Outer fragment, reached by the UI runnables
        public ThemeListFragment2 fragment = ThemeListFragment2.this;

        public ThemeLoadTask(String jsonBody, String baseUrl) {
            this.jsonBody = jsonBody;
            this.baseUrl = baseUrl;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                // The reply must be an object with a theme_list array; anything else raises the
                // JSONException handled below.
                JSONObject mainJsonObj = new JSONObject(jsonBody);
                JSONArray jsonArray = mainJsonObj.getJSONArray("theme_list");
                // totalCount takes the array length here, which also counts entries filtered out
                // later; onPostExecute replaces it with the real list size.
                totalCount = jsonArray.length();
                if (jsonArray.length() >= 1) {
                    // A non-empty reply clears reachedEnd, so paging can resume after a refresh.
                    reachedEnd = false;
                    for (int i = 0; i < totalCount; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String name = jsonObject.getString("name");
                        String folderName = jsonObject.getString("folder_name");
                        String packageName = jsonObject.getString("pkg_name");
                        // The paths in the reply get baseUrl as a prefix.
                        String previewImage = baseUrl + jsonObject.getString("preview_img");
                        String bigPreview = baseUrl + jsonObject.getString("big_preview");
                        String mobilePreview = baseUrl + jsonObject.getString("mobile_preview");
                        String isAvailable = jsonObject.getString("is_available");
                        // Only entries whose is_available is the string "true" get a direct link;
                        // all others keep an empty one.
                        if (isAvailable.equals("true")) {
                            directLink = baseUrl + jsonObject.getString("direct_download_link");
                        } else {
                            directLink = "";
                        }
                        String isDownload = jsonObject.getString("is_download");
                        // This local String shadows the totalCount field for the rest of the loop
                        // body, and it is passed to Theme unchanged.
                        String totalCount = jsonObject.getString("total_count");
                        String isShow = jsonObject.getString("is_show");

                        // Themes whose package is already installed are skipped.
                        if (!AppUtils.isPackageInstalled(pm, packageName)) {

                            // A theme is also skipped when its folder already exists, named
                            // folder_name + "_" + id under the download path. For example,
                            // folder_name blue with id 7 checks for blue_7 there.
                            String unZippedPath = KeyboardStorage.getDownloadPath();
                            String downloadFolder = folderName + "_" + id;
                            File folder = new File(unZippedPath + downloadFolder);
                            boolean doesExists = folder.exists();
                            if (doesExists) {
                            } else {
                                Theme theme = new Theme(id, name, folderName, packageName,
                                        previewImage, bigPreview, mobilePreview, isAvailable, directLink, isDownload, totalCount, isShow);
                                mThemeList.add(theme);
                            }
                        }
                    }

                    // Ads are added only when SpecialNative is set, the user isn't premium, and
                    // there are at least as many themes as columns.
                    if (!prefs.getString("SpecialNative", "none").equals("none") &&
                            mThemeList.size() >= 1 && !adHelper.isPremium() &&
                            mThemeList.size() >= activity.getResources().getInteger(R.integer
                                    .columns)) {
                        ConnectivityChecker.appContext = activity;
                        final int newDensity = ConnectivityChecker.appContext.getResources().getInteger
                                (R.integer.columns);
                        boolean addedNext = false;
                        int newDestination = newDensity;
                        final List<Integer> newKeys = new ArrayList<>();
                        // Positions where an ad item is injected
                        for (int i = 0; i < 1000; i++) {
                            // This builds the same key sequence as the span lookup in
                            // setupRecyclerView, so ad entries land at positions that are laid out
                            // at full width.
                            if (i % newDestination == 0) {
                                newKeys.add(newDestination);
                                addedNext = true;
                            } else if (addedNext) {
                                newDestination = newDestination + ConnectivityChecker.appContext.getResources().getInteger(R.integer.columns) + 1;
                                addedNext = false;
                            }
                            if (!(newKeys.size() < ConnectivityChecker.appContext.getResources()
                                    .getInteger(R.integer.ads_to_inject))) {
                                break;
                            }
                        }
                        // The list grows with each insert, so the keys are final list positions,
                        // and a key past the current end is never used. For example, six themes
                        // and keys 2, 5 and 8 give T0 T1 Ad T2 T3 Ad T4 T5, with no ad at 8
                        // because the list ends at index 7.
                        for (int i = 1; i < mThemeList.size(); i++) {
                            if (newKeys.contains(i)) {
                                // An ad entry is a Theme whose id is "Ads" and whose other fields
                                // are all empty.
                                Theme theme = new Theme("Ads", "",
                                        "", "", "", "",
                                        "", "", "", "", "", "");
                                mThemeList.add(i, theme);
                            }
                        }
                    }
                    // Results are handed over through mThemeList, not through the return value,
                    // which is always null.
                    return null;
                } else {
                    // An empty theme_list marks the end of paging.
                    reachedEnd = true;
                }
            } catch (final JSONException e) {
                // The runnables run on the UI thread because views may only be touched there: the
                // empty view shows when nothing was parsed, and the list shows otherwise.
                if (mThemeList.size() == 0) {
                    try {
                        activity.runOnUiThread(new ShowEmptyRunnable2(this));
                    } catch (Exception e2) {
                    }
                } else {
                    try {
                        activity.runOnUiThread(new ShowListRunnable(this));
                    } catch (Exception e2) {
                    }
                }

            }

            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String result) {
            // loading is cleared here, on the main thread, once parsing has finished, whatever the
            // outcome.
            progressBar.setVisibility(View.GONE);
            loading = false;
            // With no themes, the error view shows rather than the empty view.
            if (mThemeList.size() == 0) {
                totalCount = 0;
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                // totalCount now counts ad entries as well, so paging walks the full list, and the
                // first page is shown right away.
                totalCount = mThemeList.size();
                loadNextPage();
            }
        }

    }
}
