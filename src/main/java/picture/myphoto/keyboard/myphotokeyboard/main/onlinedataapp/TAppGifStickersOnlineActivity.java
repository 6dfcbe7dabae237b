/*
 * Shows a two-column grid of GIF sticker packs fetched from a server and pages them into view 15
 * at a time. loadGifs posts a request to a URL built from the stored BASE_URL, and GifListLoadTask
 * parses the JSON reply into gifList, possibly adding "Ads" placeholder items. loadNextPage then
 * copies the next slice of gifList into visibleGifs, the list the adapter shows. A scroll
 * listener, pull-to-refresh and a retry button start further pages or a fresh load. The loading,
 * reachedEnd and firstPage flags and the two counters are shared by all of these and decide which
 * progress bar shows and whether paging may continue.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.sticker.GifListAdapter;

import app.ads.ConnectivityChecker;
import app.helpers.AppUtils;
import app.util.UrlBuilder;
import app.helpers.PrefsHelper;
import premium.PremiumManager;
import base.BaseActivity;
import model.GifItem;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;

public class TAppGifStickersOnlineActivity extends BaseActivity {

    public SharedPreferences prefs;
    public RecyclerView recyclerView;
    public ProgressBar firstLoadBar;
    public RelativeLayout emptyLayout;
    public RelativeLayout loadMoreLayout;
    public MaterialRippleLayout retryLayout;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar loadMoreBar;

    public String source;
    public PremiumManager adConfig;
    public GridLayoutManager gridLayoutManager;
    public GifListAdapter adapter;

    /**
     * Holds every parsed item, with any ad placeholders, and is static, so instances share it;
     * setupList, refresh and retry replace it with a new list rather than clearing it.
     */
    public static ArrayList<GifItem> gifList = new ArrayList<>();
    /**
     * The slice of gifList handed to the adapter; setupList replaces it together with the adapter,
     * so both always refer to the same list.
     */
    public static ArrayList<GifItem> visibleGifs = new ArrayList<>();

    /**
     * After a load this is gifList.size(), placeholders included; loadNextPage stops there.
     */
    public int totalCount = 0;
    /**
     * Index in gifList where the next page starts.
     */
    public int loadedCount = 0;
    /**
     * Once true, the scroll listener stops asking for pages; a non-empty parse sets it back to
     * false.
     */
    public boolean reachedEnd = false;
    /**
     * True from the moment a request is sent until onPostExecute runs, which keeps the scroll
     * listener from requesting another page meanwhile.
     */
    public boolean loading = false;
    public boolean firstPage = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            // Ignore
        }

        setContentView(2131624177);

        adConfig = new PremiumManager(getApplicationContext());
        prefs = PrefsHelper.getPrefs(getApplicationContext());

        ImageView backBtn = findViewById(R.id.backButtonImageView);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.listView);
        firstLoadBar = findViewById(R.id.firstLoadProgress);
        emptyLayout = findViewById(R.id.emptyContainer);
        retryLayout = findViewById(R.id.retryMaterialRippleLayout);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        loadMoreBar = findViewById(R.id.loadMoreProgressBar);
        loadMoreLayout = findViewById(R.id.loadMoreContainer);

        loadMoreLayout.setVisibility(View.GONE);
        // The "from" extra decides in onBackPressed whether the main activity is reopened.
        source = getIntent().getStringExtra("from");

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onRefresh() {
                // A pull during the first load is dropped, so two requests cannot overlap.
                if (firstLoadBar.getVisibility() == ProgressBar.VISIBLE) {
                    swipeRefresh.setRefreshing(false);
                    return;
                }
                totalCount = 0;
                loadedCount = 0;
                // setupList gives new lists and a new adapter, so rows from the old load are gone
                // before the new one starts.
                setupList();
                firstPage = true;
                gifList = new ArrayList<>();
                // Because loading is already true here, loadGifs does not show the load-more bar;
                // firstPage is true, so the first-load bar shows instead.
                loading = true;
                swipeRefresh.setRefreshing(false);
                if (firstLoadBar.getVisibility() != ProgressBar.VISIBLE) {
                    loadGifs();
                }
            }
        });

        setupList();

        // Both flags start false on a new instance, so the first load only waits on the network
        // check; offline goes straight to the empty view.
        if (!reachedEnd && !loading) {
            if (AppUtils.isNetworkConnected(this)) {
                loadGifs();
            } else {
                showEmptyState();
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Posting runs the check after the layout pass, so the positions read below match
                // what is on screen.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int totalItemCount = gridLayoutManager.getItemCount();
                        int firstVisibleItem = -1;

                        // GridLayoutManager extends LinearLayoutManager, so the first branch
                        // supplies the position here.
                        LinearLayoutManager layoutManagerObj = gridLayoutManager;
                        if (layoutManagerObj instanceof LinearLayoutManager) {
                            // Despite its name, firstVisibleItem gets the last visible position,
                            // which is what the bottom test needs.
                            firstVisibleItem = layoutManagerObj.findLastVisibleItemPosition();
                        } else if ((Object) layoutManagerObj instanceof StaggeredGridLayoutManager) {
                            int[] indices = ((StaggeredGridLayoutManager) (Object) layoutManagerObj).findLastVisibleItemPositions(null);
                            if (indices.length > 0) {
                                firstVisibleItem = indices[0];
                                for (int i = 1; i < indices.length; i++) {
                                    if (indices[i] > firstVisibleItem) {
                                        firstVisibleItem = indices[i];
                                    }
                                }
                            }
                        }

                        int lastVisibleItem = -1;
                        layoutManagerObj = gridLayoutManager;
                        if (layoutManagerObj instanceof LinearLayoutManager) {
                            // lastVisibleItem gets the first visible position; the test only
                            // requires it to be 0 or more, that is, something is on screen.
                            lastVisibleItem = layoutManagerObj.findFirstVisibleItemPosition();
                        } else if ((Object) layoutManagerObj instanceof StaggeredGridLayoutManager) {
                            int[] indices = ((StaggeredGridLayoutManager) (Object) layoutManagerObj).findFirstVisibleItemPositions(null);
                            if (indices.length > 0) {
                                lastVisibleItem = indices[0];
                            }
                        }

                        // Load next page when scrolled to bottom
                        if (totalItemCount - 1 <= firstVisibleItem && lastVisibleItem >= 0 && !loading && !reachedEnd) {
                            // For example, with 30 rows shown the call happens once position 29 is
                            // visible.
                            loadNextPage();
                        }
                    }
                });
            }
        });

        retryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                // Taps while offline do nothing, and the empty view stays up.
                if (AppUtils.isNetworkConnected(TAppGifStickersOnlineActivity.this)) {
                    firstPage = true;
                    loadedCount = 0;
                    gifList = new ArrayList<>();
                    if (firstLoadBar.getVisibility() != ProgressBar.VISIBLE) {
                        loadGifs();
                    }
                }
            }
        });
    }

    @SuppressLint("WrongConstant")
    public String loadGifs() {
        recyclerView.setVisibility(RecyclerView.VISIBLE);
        emptyLayout.setVisibility(RelativeLayout.GONE);
        recyclerView.setVisibility(RecyclerView.VISIBLE);

        // emptyLayout was hidden just above, so only firstPage decides here between the
        // full-screen bar and the load-more bar.
        if (firstPage || emptyLayout.getVisibility() == RelativeLayout.VISIBLE) {
            firstLoadBar.setVisibility(ProgressBar.VISIBLE);
            firstPage = false;
        } else if (!loading) {
            loadMoreLayout.setVisibility(RelativeLayout.VISIBLE);
            loadMoreBar.setVisibility(ProgressBar.VISIBLE);
        }

        loading = true;

        // Missing BASE_URL gives an empty base; the same value is also put in front of every image
        // and zip path during parsing.
        final String baseUrl = prefs.getString("BASE_URL", "");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("value", "GIF");

        client.post(UrlBuilder.build(baseUrl, "GetData.", "php"), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Parsing runs in the background task, which also keeps the raw body and base URL
                // for building item URLs.
                new GifListLoadTask(new String(response), baseUrl).execute(new String[0]);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                firstLoadBar.setVisibility(ProgressBar.GONE);
                // loading stays true after a failure, so paging stays off until a later successful
                // load reaches onPostExecute.
                reachedEnd = true;
                // Items already on screen are kept; only an empty list switches to the empty view.
                if (gifList.size() <= 0) {
                    showEmptyState();
                }
            }
        });

        return "";
    }

    public void setupList() {
        gifList = new ArrayList<>();
        visibleGifs = new ArrayList<>();
        // The adapter holds visibleGifs, so later adds to that list need only the notify calls in
        // loadNextPage.
        adapter = new GifListAdapter(this, visibleGifs);

        recyclerView.setItemViewCacheSize(6);
        // Two columns; a row with span 2 fills the full width.
        gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Wide rows occur only when a "GifActNative" preference other than "none" is set
                // and the user is not premium; position 0 is always narrow.
                if (!prefs.getString("GifActNative", "none").equals("none")) {
                    if (position >= 1 && !adConfig.isPremium()) {
                        Context context = getApplicationContext();
                        ConnectivityChecker.appContext = context;
                        int firstPosition = context.getResources().getInteger(2131492870);
                        int intervalPosition = context.getResources().getInteger(2131492870);
                        ArrayList<Integer> positions = new ArrayList<>();
                        boolean foundPosition = false;
                        // Builds the ad positions: the start value is one integer resource and the
                        // step is the same resource plus one. If it is 4: i=0 adds 4, i=1 moves it
                        // to 9, i=9 adds 9, then 14, 19 and so on, until the count from the second
                        // resource is reached or i hits 1000.
                        for (int i = 0; i < 1000; i++) {
                            if (i % firstPosition == 0) {
                                positions.add(firstPosition);
                                foundPosition = true;
                            } else if (foundPosition) {
                                firstPosition += intervalPosition + 1;
                                foundPosition = false;
                            }
                            if (positions.size() >= context.getResources().getInteger(2131492868)) {
                                break;
                            }
                        }
                        // Ad positions fill the whole row; every other item takes one of the two
                        // columns.
                        if (positions.contains(position)) {
                            return 2;
                        } else {
                            return 1;
                        }
                    } else {
                        return 1;
                    }
                }
                return 1;
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        // Posted so the jump to the top happens once the new adapter has been laid out.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * Copies up to 15 items from gifList into visibleGifs. With totalCount 40, calls add 0–14,
     * 15–29, then 30–39, and the last one sets reachedEnd. Any exception, such as an index past
     * gifList, is swallowed.
     */
    public void loadNextPage() {
        try {
            loadMoreLayout.setVisibility(RelativeLayout.VISIBLE);
            loadMoreBar.setVisibility(ProgressBar.VISIBLE);
            int insertStart = visibleGifs.size();

            // With fewer than 15 items the else branch copies everything from index 0 at once and
            // ends paging.
            if (totalCount >= 15) {
                if (loadedCount + 15 <= totalCount) {
                    for (int i = loadedCount; i < loadedCount + 15; i++) {
                        visibleGifs.add(gifList.get(i));
                    }
                    loadedCount += 15;
                } else {
                    for (int i = loadedCount; i < totalCount; i++) {
                        visibleGifs.add(gifList.get(i));
                    }
                    loadedCount = totalCount;
                    reachedEnd = true;
                }
            } else {
                for (int i = 0; i < totalCount; i++) {
                    visibleGifs.add(gifList.get(i));
                }
                reachedEnd = true;
            }

            // Only the appended range is announced, so rows already shown are not rebound.
            adapter.notifyItemRangeInserted(insertStart, visibleGifs.size() - insertStart);

            // Delay the UI update by one second
            new Handler().postDelayed(new Runnable() {
                @Override
                @SuppressLint("WrongConstant")
                public void run() {
                    // The last row is redrawn after one second, and the load-more bar hidden; an
                    // empty list skips the redraw so that position -1 is never used.
                    if (visibleGifs.size() != 0) {
                        adapter.notifyItemChanged(visibleGifs.size() - 1);
                    }
                    loadMoreLayout.setVisibility(RelativeLayout.GONE);
                    loadMoreBar.setVisibility(ProgressBar.GONE);
                }
            }, 1000);
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Shows the empty or retry view in place of the grid and hides the first-load bar.
     */
    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        firstLoadBar.setVisibility(ProgressBar.GONE);
        emptyLayout.setVisibility(RelativeLayout.VISIBLE);
        recyclerView.setVisibility(RecyclerView.GONE);
    }

    /**
     * Parses the server reply on a background thread; onPostExecute then clears the loading state
     * and shows the first page or the empty view.
     */
    @SuppressLint("WrongConstant")
    public class GifListLoadTask extends AsyncTask {
        public final TAppGifStickersOnlineActivity activity = TAppGifStickersOnlineActivity.this;
        public String jsonData;
        public String baseUrl;

        public GifListLoadTask(String jsonData, String baseUrl) {
            this.jsonData = jsonData;
            this.baseUrl = baseUrl;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Hides the load-more container before parsing begins.
            loadMoreLayout.setVisibility(RelativeLayout.GONE);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                JSONArray gifArray = jsonObject.getJSONArray("gif_list");
                // Set here to the server count; onPostExecute replaces it with the list size once
                // placeholders are added.
                totalCount = gifArray.length();

                if (gifArray.length() < 1) {
                    reachedEnd = true;
                } else {
                    reachedEnd = false;
                    for (int i = 0; i < totalCount; i++) {
                        JSONObject gifObj = gifArray.getJSONObject(i);
                        String name = gifObj.getString("gif_name");
                        // Preview, big preview and zip paths are relative, so the base URL is put
                        // in front of each.
                        String preview = baseUrl + gifObj.getString("gif_preview_image");
                        String bigPreview = baseUrl + gifObj.getString("gif_big_preview");
                        String zipUrl = baseUrl + gifObj.getString("gif_zip");
                        String totalImages = gifObj.getString("total_gif");
                        String isLocked = gifObj.getString("is_show");

                        GifItem item = new GifItem(name, preview, bigPreview, zipUrl, totalImages, isLocked);
                        // Items are appended to whatever gifList holds; refresh, retry and
                        // setupList put a new list in place first.
                        gifList.add(item);
                    }

                    // Add native ad placeholders at intervals
                    if (!prefs.getString("GifActNative", "none").equals("none") &&
                            gifList.size() >= 1 && !adConfig.isPremium() &&
                            gifList.size() >= getResources().getInteger(2131492870)) {

                        // gifList grows as placeholders go in, so the loop also covers the shifted
                        // items. Each placeholder moves later items one step down, which is why
                        // later ad positions are counted in the list that already holds earlier
                        // ads.
                        for (int pos = 1; pos < gifList.size(); pos++) {
                            Context context = getApplicationContext();
                            ConnectivityChecker.appContext = context;
                            int firstPosition = context.getResources().getInteger(2131492870);
                            int intervalPosition = context.getResources().getInteger(2131492870);
                            ArrayList<Integer> positions = new ArrayList<>();
                            boolean foundPosition = false;

                            for (int i = 0; i < 1000; i++) {
                                if (i % firstPosition == 0) {
                                    positions.add(firstPosition);
                                    foundPosition = true;
                                } else if (foundPosition) {
                                    firstPosition += intervalPosition + 1;
                                    foundPosition = false;
                                }

                                if (positions.size() >= context.getResources().getInteger(2131492868)) {
                                    break;
                                }
                            }

                            if (positions.contains(pos)) {
                                GifItem adItem = new GifItem("Ads", "", "", "", "", "");
                                // The placeholder is named "Ads" and has empty strings in the
                                // other fields.
                                gifList.add(pos, adItem);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                try {
                    // A parse error posts one of two runnables to the UI thread, chosen by whether
                    // any item was added before the error.
                    if (gifList.size() == 0) {
                        runOnUiThread(new GifStickersShowEmptyRunnable(this));
                    } else {
                        runOnUiThread(new GifStickersShowListRunnable(this));
                    }
                } catch (Exception e1) {
                    // Ignore
                }
            }
            // Always null, so onPostExecute receives null as its result.
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            String result = (String) o;
            loadMoreBar.setVisibility(ProgressBar.GONE);
            firstLoadBar.setVisibility(ProgressBar.GONE);
            // Clearing loading here is what lets the scroll listener ask for the next page.
            loading = false;

            if (gifList.size() == 0) {
                totalCount = 0;
                showEmptyState();
            } else {
                // The count now includes placeholders, so paging covers ads and GIFs alike.
                totalCount = gifList.size();
                loadNextPage();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Opening from "kb" returns to the main activity; CLEAR_TOP removes any activities above
        // an existing instance of it.
        if (source.equals("kb")) {
            Intent intent = new Intent(TAppGifStickersOnlineActivity.this, TAppMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide is shut down only when the activity is actually finishing, not when it is
        // recreated; any error from it is ignored.
        if (isFinishing()) {
            try {
                Glide.with(this).onDestroy();
            } catch (Exception e) {
                // Ignore
            }
        }
    }
}
