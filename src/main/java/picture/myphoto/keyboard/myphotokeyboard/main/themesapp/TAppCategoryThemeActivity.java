/*
 * Shows a two-column grid of downloadable keyboard themes for one category or color, named by the
 * "title" and "from" intent extras. loadThemes posts to BASE_URL + "GetData.php". On success,
 * LoadThemesTask parses the JSON off the main thread and drops themes whose package is installed
 * or whose file is already in the download folder. onPostExecute then appends the results to
 * themes and calls loadNextPage. That method copies entries from themes into visibleThemes, the
 * adapter's list, ten at a time as the user scrolls to the end. The fields loading, allLoaded,
 * firstLoad, themeCount and loadedCount coordinate these steps.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.themesapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.AdManager;
import app.animation.LayoutResetHelper;
import app.helpers.AppUtils;
import app.helpers.KeyboardStorage;
import app.theme.ThemeAdapter4;
import app.theme.Theme;

import app.helpers.PrefsHelper;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.TAppTextViewMainTitle;

public class TAppCategoryThemeActivity extends BaseActivity {


    public PackageManager packageManager;
    /**
     * themes holds every filtered result, and visibleThemes holds the slice handed to the adapter.
     * Both are static, so they are shared with any other instance of this activity.
     */
    public static ArrayList<Theme> themes = new ArrayList<>();
    public static ArrayList<Theme> visibleThemes = new ArrayList<Theme>();
    /**
     * themeCount is the size of themes after the last parse. loadedCount is how many of those
     * entries have been copied into visibleThemes.
     */
    public int themeCount = 0, loadedCount = 0;
    public RecyclerView recyclerView;
    public ThemeAdapter4 adapter;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public GridLayoutManager layoutManager;
    public ProgressBar progressBar, moreProgressBar;
    public RelativeLayout errorLayout, moreLoadingLayout;
    public LinearLayout emptyLayout;
    /**
     * allLoaded stops scroll paging, firstLoad decides whether the full-screen spinner shows, and
     * loading blocks paging while a request is in flight.
     */
    public boolean allLoaded = false, firstLoad = true, loading = false;
    public MaterialRippleLayout retryRipple, backRipple;
    public SwipeRefreshLayout swipeRefresh;
    public TAppTextViewMainTitle titleView;
    public String title, source;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT == 26) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_category_theme);

        prefs = getSharedPreferences(PrefsHelper.getPreferenceName(this), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.application_banner_container_frame_layout);
        // The "CategoryBanner" preference picks the banner source: "admob", "adx", or "ad-adx".
        // Any other value hands the container to LayoutResetHelper.resetLayout.
        if (prefs.getString("CategoryBanner", "none").equals("admob")) {
            AdManager.getInstance(this).loadAdmobBanner(this, frameLayout);
        } else {
            if (prefs.getString("CategoryBanner", "none").equals("adx")) {
                AdManager.getInstance(this).loadAdxBanner(this, frameLayout);
            } else if (prefs.getString("CategoryBanner", "none").equals("ad-adx")) {
                // "ad-adx" alternates between sources on each visit. When the flag is true (the
                // default), AdMob loads and the flag is stored as false; the next visit loads Adx
                // and stores true again.
                if (prefs.getBoolean("CategoryBannerAds", true)) {
                    prefsEditor.putBoolean("CategoryBannerAds", false);
                    AdManager.getInstance(this).loadAdmobBanner(this, frameLayout);
                } else {
                    prefsEditor.putBoolean("CategoryBannerAds", true);
                    AdManager.getInstance(this).loadAdxBanner(this, frameLayout);
                }
                prefsEditor.commit();
                prefsEditor.apply();
            }  else {
                LayoutResetHelper.resetLayout(frameLayout, View.VISIBLE, View.GONE);
            }
        }

        packageManager = getPackageManager();

        recyclerView = (RecyclerView) findViewById(R.id.theme_list_recyclerView);
        progressBar = (ProgressBar) findViewById(R.id.application_main_progressBar);
        errorLayout = (RelativeLayout) findViewById(R.id.application_main_error_layout);
        retryRipple = (MaterialRippleLayout) findViewById(R.id.application_main_retry_ripple);
        moreProgressBar = (ProgressBar) findViewById(R.id.more_progressBar);
        moreLoadingLayout = (RelativeLayout) findViewById(R.id.more_progressBar_layout);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.application_main_swipeRefreshLayout);
        emptyLayout = (LinearLayout) findViewById(R.id.application_empty_linear_layout);

        emptyLayout.setVisibility(View.GONE);

        moreLoadingLayout.setVisibility(View.GONE);

        backRipple = (MaterialRippleLayout) findViewById(R.id.category_theme_back_ripple);
        titleView = (TAppTextViewMainTitle) findViewById(R.id.category_theme_title);

        // Defaults are "Classic" for the title and "Color" for the source. The source decides
        // which request parameter carries the title.
        title = getIntent().getExtras().getString("title", "Classic");
        source = getIntent().getExtras().getString("from", "Color");
        titleView.setText("" + title.toUpperCase());

        // A refresh resets the counters and rebuilds the adapter and both lists. It sets loading
        // to true so the scroll listener cannot page against the emptied lists. A new request
        // starts only when the full-screen spinner is not already showing.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                themeCount = 0;
                loadedCount = 0;
                setupRecycler();
                firstLoad = true;
                themes = new ArrayList<>();
                loading = true;
                swipeRefresh.setRefreshing(false);
                if (progressBar.getVisibility() != View.VISIBLE) {
                    loadThemes();
                }
            }
        });

        setupRecycler();
        // With no network, the error layout with its retry button is shown instead of starting a
        // request.
        if (!allLoaded && !loading) {
            if (AppUtils.isNetworkConnected(getApplicationContext())) {
                loadThemes();
            } else {
                showEmptyState();
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Posting defers the check and any adapter insert until after the current scroll
                // callback, because RecyclerView does not allow adapter notifications inside it.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {

                        int visibleItemCount = layoutManager.getItemCount();
                        int firstVisibleItems = layoutManager.findLastVisibleItemPosition();
                        int firstVisibleItemsT = layoutManager.findFirstVisibleItemPosition();
                        int visibleThreshold = 1;

                // Paging triggers once the last item is visible. For example, with 10 items, a
                // last visible position of 9 satisfies 10 - 1 <= 9. A first visible position of -1
                // means nothing is laid out yet, so nothing loads.
                if ((visibleItemCount - visibleThreshold) <= firstVisibleItems &&
                        firstVisibleItemsT >= 0
                        && !loading && !allLoaded) {
                    loadNextPage();
                }

                    }
                });
            }
        });

        // Retry needs network. It resets firstLoad so the full-screen spinner shows again, and it
        // empties themes before reloading.
        retryRipple.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                if (AppUtils.isNetworkConnected(getApplicationContext())) {
                    firstLoad = true;
                    loadedCount = 0;
                    themes = new ArrayList<>();
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        loadThemes();
                    }
                }
            }
        });

        backRipple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Both lists are replaced and a new adapter is bound to the new visibleThemes, so any earlier
     * reference to the old lists no longer feeds the grid.
     */
    @SuppressLint("WrongConstant")
    public void setupRecycler() {
        themes = new ArrayList<>();
        visibleThemes = new ArrayList<>();
        adapter = new ThemeAdapter4(TAppCategoryThemeActivity.this, visibleThemes);
        recyclerView.setItemViewCacheSize(10);
        // Two columns, and the span lookup gives every item exactly one cell.
        layoutManager = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The scroll to the top is posted so it runs after the new adapter and layout manager are
        // attached.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    @SuppressLint("WrongConstant")
    public void loadNextPage() {

        try {
            // start is the size before appending, so only the newly added range is reported to the
            // adapter.
            final int start = visibleThemes.size();
            moreLoadingLayout.setVisibility(View.VISIBLE);
            moreProgressBar.setVisibility(View.VISIBLE);

            if (themeCount >= 10) {
                if (loadedCount + 10 <= themeCount) {
                    for (int i = loadedCount; i < loadedCount + 10; i++)
                        visibleThemes.add(themes.get(i));
                    loadedCount = loadedCount + 10;
                } else {
                    for (int i = loadedCount; i < themeCount; i++) {
                        visibleThemes.add(themes.get(i));
                    }
                    loadedCount = themeCount;
                    allLoaded = true;
                }
            } else {
                for (int i = 0; i < themeCount; i++) {
                    visibleThemes.add(themes.get(i));
                }
                allLoaded = true;
            }


            adapter.notifyItemRangeInserted(start, visibleThemes.size() - start);

            // The footer spinner stays visible for one second after the new positions are
            // notified to the adapter.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {


                    moreLoadingLayout.setVisibility(View.GONE);
                    moreProgressBar.setVisibility(View.GONE);
                }
            }, 1000);

        } catch (Exception ignored) {
        }
    }

    @SuppressLint("WrongConstant")
    public String loadThemes() {

        recyclerView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // The full-screen spinner shows only on the first load. Later loads rely on the footer
        // spinner and swipe refresh.
        if (firstLoad || errorLayout.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            firstLoad = false;
        }

        loading = true;
        // baseUrl is both the request prefix and the prefix for every image and download path that
        // the task builds.
        final String baseUrl = prefs.getString("BASE_URL", "");
        String latestUrl = baseUrl + "GetData.php";

        final AsyncHttpClient client = new AsyncHttpClient();
        final RequestParams params = new RequestParams();
        // A source of "Color" sends the title as "color"; any other source sends it as "category".
        if (source.equals("Color"))
            params.put("color", title);
        else
            params.put("category", title);

        client.post(latestUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request stops paging. The error layout replaces the grid only when no
                // themes have been loaded.
                progressBar.setVisibility(View.GONE);
                allLoaded = true;
                if (themes.size() <= 0) showEmptyState();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset. Parsing is then handed to
                // a background task.
                String jsonText = new String(responseBody);
                new LoadThemesTask(jsonText,baseUrl).execute();

            }
        });

        return "";
    }

    /**
     * Parses the response in doInBackground into its own parsedThemes list. onPostExecute merges
     * that list into themes on the main thread, so the shared list is not changed from the
     * background thread.
     */
    public class LoadThemesTask extends AsyncTask {
        public final TAppCategoryThemeActivity activity = TAppCategoryThemeActivity.this;

        public String jsonText, directLink = "",baseUrl;
        private ArrayList<Theme> parsedThemes = new ArrayList<>();
        private boolean parseFailed = false;

        public LoadThemesTask(String jsonText, String baseUrl) {
            this.jsonText = jsonText;
            this.baseUrl=baseUrl;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {

            try {
                JSONObject jsonRootObject = new JSONObject(jsonText);
                JSONArray jsonArray = jsonRootObject.getJSONArray("theme_list");

                // The raw array length is used here. onPostExecute sets themeCount to the count
                // left after filtering.
                if (jsonArray.length() >= 1) {
                    allLoaded = false;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String name = jsonObject.getString("name");
                        String folder_name = jsonObject.getString("folder_name");
                        String pkg_name = jsonObject.getString("pkg_name");
                        // Preview paths in the JSON are relative and are joined directly to
                        // baseUrl.
                        String preview_img = baseUrl + jsonObject.getString("preview_img");
                        String big_preview = baseUrl + jsonObject.getString("big_preview");
                        String mobile_preview = baseUrl + jsonObject.getString("mobile_preview");
                        String is_available = jsonObject.getString("is_available");
                        if (is_available.equals("true")) {
                            directLink = baseUrl + jsonObject.getString("direct_download_link");
                        }
                        String is_download = jsonObject.getString("is_download");
                        String total_count = jsonObject.getString("total_count");
                        String is_show = jsonObject.getString("is_show");


                        //skip themes that are already installed or already downloaded
                        if (!AppUtils.isPackageInstalled(packageManager, pkg_name)) {
                            String currentStoragePath;
                            currentStoragePath = KeyboardStorage.getDownloadPath();

                            // The existence check joins the download path, folder_name, "_" and id
                            // without adding a separator. For example, folder "neon" with id "12"
                            // checks "<download path>neon_12".
                            String targetFile = folder_name + "_" + id;

                            File downloadedFile = new File(currentStoragePath + targetFile);

                            if (!downloadedFile.exists()) {
                                parsedThemes.add(new Theme(id, name, folder_name, pkg_name, preview_img, big_preview
                                        , mobile_preview, is_available, directLink, is_download, total_count, is_show));
                            }
                        }

                    }

                } else {
                    allLoaded = true;
                }
            } catch (JSONException e) {
                parseFailed = true;
                if (parsedThemes.size() == 0) {
                    try {
                        runOnUiThread(new CategoryEmptyStateRunnable(this));
                    } catch (Exception ignored) {
                    }
                } else {
                    try {
                        runOnUiThread(new LayoutSwitchRunnable(this));
                    } catch (Exception ignored) {
                    }
                }
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Object o) {


            progressBar.setVisibility(View.GONE);
            // Clearing loading on the main thread lets the scroll listener page again.
            loading = false;
            themes.addAll(parsedThemes);

            // An empty result after filtering shows the empty layout, not the error layout. A
            // response that failed to parse keeps the error state posted from doInBackground.
            if (themes.size() == 0) {
                themeCount = 0;
                if (!parseFailed) {
                    errorLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            } else {

                // themeCount takes the accumulated size, and loadNextPage shows the first page of
                // ten.
                themeCount = themes.size();
                loadNextPage();
            }

        }
    }

    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        errorLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Glide is released only when the activity is really finishing, not on a configuration
        // change. Any exception from Glide is ignored.
        if (isFinishing()) {
            try {
                Glide.with(TAppCategoryThemeActivity.this).onDestroy();
            } catch (Exception ignored) {
            }
        }
    }
}
