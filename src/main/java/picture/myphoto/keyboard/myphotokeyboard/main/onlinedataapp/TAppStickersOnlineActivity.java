/*
 * Lists sticker packs fetched from the server and shows them ten at a time in a one-column grid.
 * loadStickers posts the request, and its success handler starts StickerListTask. That task parses
 * the JSON off the UI thread, may insert "Ads" placeholder entries, appends everything to
 * allStickers and calls loadNextPage. loadNextPage copies the next slice into visibleStickers, the
 * adapter's list, and scrolling near the end takes further slices from memory without a new
 * request. The flags isLoading, reachedEnd and firstPage and the counters totalCount and
 * loadedCount are shared by these steps, and pull-to-refresh and retry reset them.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp;

import android.annotation.SuppressLint;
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

import app.sticker.StickerAdapter;
import app.ads.ConnectivityChecker;
import app.helpers.AppUtils;
import app.util.UrlBuilder;

import com.balysv.materialripple.MaterialRippleLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import premium.PremiumManager;
import base.BaseActivity;
import model.StickerInfo;
import app.helpers.PrefsHelper;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;

public class TAppStickersOnlineActivity extends BaseActivity {

    public RecyclerView recyclerView;
    /**
     * Static, so both lists outlive this activity instance within the process; setupList replaces
     * them with fresh lists. allStickers holds every parsed entry, including ad placeholders.
     */
    public static ArrayList<StickerInfo> allStickers = new ArrayList<>();
    /**
     * The adapter is built over this exact list object, so loadNextPage adds to it and then
     * notifies the adapter.
     */
    public static ArrayList<StickerInfo> visibleStickers = new ArrayList<>();
    public GridLayoutManager layoutManager;
    public StickerAdapter adapter;
    /**
     * Number of entries available for paging. It is first set to the JSON array length in the
     * background, then to allStickers.size() once placeholders have been added.
     */
    public int totalCount = 0;
    /**
     * Index in allStickers where the next page starts; it stays 0 when the whole list is shorter
     * than one page.
     */
    public int loadedCount = 0;
    public RelativeLayout loadMoreLayout;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar loadingProgress;
    public ProgressBar loadMoreProgress;
    public RelativeLayout emptyLayout;
    public MaterialRippleLayout retryLayout;
    /**
     * Set once every entry is visible or a request has failed; while it is set, the scroll
     * listener stops paging.
     */
    public boolean reachedEnd = false;
    /**
     * Set when a request starts and cleared in onPostExecute; while it is set, scrolling does not
     * call loadNextPage.
     */
    public boolean isLoading = false;
    public SharedPreferences prefs;
    public String fromSource;
    public PremiumManager adHelper;
    /**
     * Chooses the full-screen spinner instead of the footer spinner for the next load.
     * loadStickers clears it, and refresh and retry set it again.
     */
    public boolean firstPage = true;

    @SuppressLint("WrongConstant")
    public String loadStickers() {
        recyclerView.setVisibility(0);
        emptyLayout.setVisibility(8);
        recyclerView.setVisibility(0);
        // emptyLayout was hidden just above, so in practice firstPage alone picks the full-screen
        // spinner. Later calls show the footer spinner unless a load is already marked as running.
        if (firstPage || emptyLayout.getVisibility() == View.VISIBLE) {
            loadingProgress.setVisibility(0);
            firstPage = false;
        } else {
            if (!isLoading) {
                loadMoreLayout.setVisibility(0);
                loadMoreProgress.setVisibility(0);
            }
        }
        isLoading = true;
        final String baseUrl = prefs.getString("BASE_URL", "");

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("value", "Sticker");
        client.post(UrlBuilder.buildUrl(baseUrl, "GetData.", "php"), rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // The raw body is decoded with the platform default charset and handed to
                // StickerListTask, so the JSON parsing happens on a background thread.
                new StickerListTask(new String(responseBody), baseUrl).execute(new String[0]);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request marks the list as ended, which blocks scroll paging, and shows
                // the empty state only if nothing was loaded before.
                loadingProgress.setVisibility(View.GONE);
                reachedEnd = true;
                if (allStickers.size() <= 0) {
                    showEmptyState();
                }
            }
        });
        return "";
    }

    /**
     * Rebuilds both sticker lists, the adapter and a one-column vertical GridLayoutManager, then
     * scrolls to the top once the view has been laid out.
     */
    public void setupList() {

        allStickers = new ArrayList<>();
        visibleStickers = new ArrayList<>();
        adapter = new StickerAdapter(TAppStickersOnlineActivity.this, visibleStickers);
        recyclerView.setItemViewCacheSize(6);
        layoutManager = new GridLayoutManager(TAppStickersOnlineActivity.this, 1, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Every path through this lookup returns a span of 1, so with one column each
                // item, sticker or ad, fills a full row; the ad position calculation does not
                // change the result.
                if (!prefs.getString("StickerActNative", "none").equals("none")) {
                    if (position >= 1) {
                        if (!adHelper.isAdFree()) {
                            ConnectivityChecker.appContext = getApplicationContext();
                            int firstPosition = ConnectivityChecker.appContext.getResources().getInteger(R.integer.no_rows);
                            int frequency = ConnectivityChecker.appContext.getResources().getInteger(R.integer.no_rows);
                            int lastPosition = 0;
                            boolean needNext = false;
                            // positions of the ad rows; every row keeps a span of 1
                            ArrayList<Integer> positions = new ArrayList<>();
                            // Builds the ad positions: the first is no_rows, and each next one is
                            // the previous plus no_rows plus 1, until no_ads positions exist or
                            // 1000 steps pass. For example, with no_rows 4 the positions are 4, 9,
                            // 14 and so on. After a position is added, the next i moves
                            // firstPosition forward, and i then counts up to it.
                            for (int i = 0; i < 1000; i++) {
                                if (i % firstPosition == 0) {
                                    lastPosition = firstPosition;
                                    positions.add(lastPosition);
                                    needNext = true;
                                } else if (needNext) {
                                    needNext = false;
                                    firstPosition = lastPosition + frequency + 1;
                                    lastPosition = firstPosition;
                                }
                                if (positions.size() >= ConnectivityChecker.appContext.getResources().getInteger(R.integer.no_ads))
                                    break;
                            }
                            if (positions.contains(position))
                                return 1;
                        }
                    }
                }
                return 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Posting defers the scroll until the RecyclerView has taken the new adapter and layout
        // manager.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Locks the screen to portrait; any exception from the request is ignored.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }

        setContentView(R.layout.activity_sticker_online);
        adHelper = new PremiumManager(getApplicationContext());
        // Mode 0 is MODE_PRIVATE and the file name comes from PrefsHelper. Here these prefs supply
        // BASE_URL and the StickerActNative ad setting.
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(TAppStickersOnlineActivity.this), 0);

        ImageView btnBack = (ImageView) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        loadingProgress = (ProgressBar) findViewById(R.id.loadingProgressBar);
        emptyLayout = (RelativeLayout) findViewById(R.id.emptyLayout);
        retryLayout = (MaterialRippleLayout) findViewById(R.id.retryLayout);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        loadMoreProgress = (ProgressBar) findViewById(R.id.loadMoreProgressBar);
        loadMoreLayout = (RelativeLayout) findViewById(R.id.loadMoreLayout);
        loadMoreLayout.setVisibility(View.GONE);

        // This is null when the launching intent has no "from" extra; onBackPressed compares it
        // with "kb".
        fromSource = getIntent().getStringExtra("from");


        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onRefresh() {

                // Pull-to-refresh clears the counters, rebuilds the lists and adapter, and marks
                // the next load as a first page. reachedEnd is left for the next successful parse
                // to clear.
                totalCount = 0;
                loadedCount = 0;
                setupList();

                firstPage = true;
                allStickers = new ArrayList<>();
                isLoading = true;
                swipeRefresh.setRefreshing(false);
                // A new request is skipped while the full-screen spinner is showing, because that
                // means a first-page load is already running.
                if (loadingProgress.getVisibility() != View.VISIBLE) loadStickers();

            }

        });

        // setupList must run before any load, because loadNextPage writes into visibleStickers and
        // notifies the adapter that setupList creates.
        setupList();

        // Without a network connection, the empty layout is shown instead of sending a request.
        if (!reachedEnd && !isLoading) {
            if (AppUtils.isNetworkConnected(TAppStickersOnlineActivity.this))
                loadStickers();
            else
                showEmptyState();
        }


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The check is posted to the view's message queue instead of running inside the
                // scroll callback itself.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int totalItemCount = layoutManager.getItemCount();
                        int firstVisibleItem = -1;
                        int lastVisibleItem = -1;
                        // GridLayoutManager extends LinearLayoutManager, so this branch is the one
                        // taken. firstVisibleItem receives the last visible position, and below,
                        // lastVisibleItem receives the first visible one.
                        if (layoutManager instanceof LinearLayoutManager) {
                            firstVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        } else if ((Object) layoutManager instanceof StaggeredGridLayoutManager) {

                            int[] firstVisibleItemPositions = ((StaggeredGridLayoutManager) (Object) layoutManager).findLastVisibleItemPositions(null);

                            // get maximum element within the list
                            if (firstVisibleItemPositions.length > 0) {
                                firstVisibleItem = firstVisibleItemPositions[0];
                                for (int i = 1; i < firstVisibleItemPositions.length; i++) {
                                    if (firstVisibleItemPositions[i] > firstVisibleItem) {
                                        firstVisibleItem = firstVisibleItemPositions[i];
                                    }
                                }
                            }
                        }

                        if (layoutManager instanceof LinearLayoutManager) {
                            lastVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        } else if ((Object) layoutManager instanceof StaggeredGridLayoutManager) {
                            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) (Object) layoutManager).findFirstVisibleItemPositions(null);
                            if (lastVisibleItemPositions.length > 0) {
                                lastVisibleItem = lastVisibleItemPositions[0];
                            }
                        }

                        // Pages in more entries when the last item is visible and a first visible
                        // position exists. For example, with 20 items shown and position 19
                        // visible, 19 <= 19 holds and loadNextPage copies the next slice from
                        // allStickers.
                        if ((((totalItemCount - 1) <= firstVisibleItem)) && (lastVisibleItem >= 0)) {
                            if (!isLoading && !reachedEnd) loadNextPage();
                        }
                    }
                });
            }
        });


        retryLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Retry does nothing while offline. Online, it resets the first-page flag, the
                // page offset and allStickers, then requests again unless the full-screen spinner
                // shows a load already in progress.
                if (AppUtils.isNetworkConnected(TAppStickersOnlineActivity.this)) {
                    firstPage = true;

                    loadedCount = 0;
                    allStickers = new ArrayList<>();

                    if (loadingProgress.getVisibility() != View.VISIBLE) loadStickers();
                }
            }
        });
    }


    /**
     * Parses the server reply off the UI thread into a local list and inserts ad placeholders
     * there. onPostExecute appends it to allStickers and shows the first page.
     */
    public class StickerListTask extends AsyncTask<String, String, String> {
        public final TAppStickersOnlineActivity activity = TAppStickersOnlineActivity.this;

        public String json;
        public String baseUrl;
        /**
         * Only doInBackground fills this list, and onPostExecute reads it after AsyncTask has
         * finished the background step. The shared allStickers list is therefore only extended on
         * the UI thread.
         */
        private final ArrayList<StickerInfo> parsed = new ArrayList<>();

        public StickerListTask(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Hides the footer while parsing; 8 is View.GONE.
            loadMoreLayout.setVisibility(8);

        }

        @Override
        public String doInBackground(String... args) {
            // Reads the sticker_list array into parsed. An entry with a missing key makes
            // getString throw, and the catch below keeps the entries parsed up to that point.
            try {
                JSONObject object = new JSONObject(json);
                JSONArray jArray = object.getJSONArray("sticker_list");

                // Written from the background thread; onPostExecute later overwrites it with the
                // final list size, which also counts placeholders.
                totalCount = jArray.length();
                if (jArray.length() >= 1) {
                    reachedEnd = false;

                    for (int i = 0; i < totalCount; i++) {
                        JSONObject obj = jArray.getJSONObject(i);
                        String title = obj.getString("stk_name");
                        // Image and zip values are joined to baseUrl by plain string
                        // concatenation; the name, total_stk and is_show values are kept as sent.
                        String prev_img = baseUrl + obj.getString("stk_preview_image");
                        String big_img = baseUrl + obj.getString("stk_big_preview");
                        String zip_file = baseUrl + obj.getString("stk_zip");
                        String total_stk = obj.getString("total_stk");
                        String is_show = obj.getString("is_show");
                        StickerInfo info = new StickerInfo(title, prev_img, big_img, zip_file, total_stk, is_show);
                        parsed.add(info);
                    }

                    if (!prefs.getString("StickerActNative", "none").equals("none")) {
                        if (parsed.size() >= 1) {
                            if (!adHelper.isAdFree()) {
                                // Placeholders are inserted only when a native ad is configured,
                                // the user is not ad-free and the batch has at least no_rows
                                // entries.
                                if (parsed.size() >= getResources().getInteger(R.integer.no_rows)) {
                                    // insert an ad placeholder at every computed ad position
                                    for (int it = 1; it < parsed.size(); it++) {
                                        // The position list is rebuilt on every pass, using the
                                        // same rule as getSpanSize.
                                        ConnectivityChecker.appContext = getApplicationContext();
                                        int firstPosition = ConnectivityChecker.appContext.getResources().getInteger(R.integer.no_rows);
                                        int frequency = ConnectivityChecker.appContext.getResources().getInteger(R.integer.no_rows);
                                        int lastPosition = 0;
                                        boolean needNext = false;
                                        ArrayList<Integer> positions = new ArrayList<>();
                                        for (int i = 0; i < 1000; i++) {
                                            if (i % firstPosition == 0) {
                                                lastPosition = firstPosition;
                                                positions.add(lastPosition);
                                                needNext = true;
                                            } else if (needNext) {
                                                needNext = false;
                                                firstPosition = lastPosition + frequency + 1;
                                                lastPosition = firstPosition;
                                            }
                                            if (positions.size() >= ConnectivityChecker.appContext.getResources().getInteger(R.integer.no_ads))
                                                break;
                                        }
                                        // parsed grows with each insert and the loop bound follows
                                        // it, while the entry that was at it moves to it + 1. For
                                        // example, with no_rows 4, no_ads of at least 2 and 10
                                        // stickers, placeholders go in at 4 and 9. That gives 4
                                        // stickers, an ad, 4 stickers, an ad, then 2 stickers.
                                        if (positions.contains(it)) {
                                            StickerInfo info = new StickerInfo("Ads", "", "", "", "", "");
                                            parsed.add(it, info);
                                        }
                                    }
                                }
                            }
                        }
                    }

                } else {
                    // An empty array marks the end; onPostExecute then finds no new entries and
                    // shows the empty state if none were loaded before.
                    reachedEnd = true;
                }

            } catch (JSONException e) {
                // On malformed JSON, the matching show runnable is posted to the UI thread: the
                // empty one when nothing was parsed, the list one otherwise. onPostExecute still
                // runs with the partial list, and errors while posting are ignored.
                try {
                    if (parsed.size() == 0) {
                        runOnUiThread(new StickersShowEmptyRunnable(this));
                    } else {
                        runOnUiThread(new StickersShowListRunnable(this));
                    }
                } catch (Exception ee) {
                }
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String jsonString) {
            // Runs on the UI thread: it hides both spinners, appends the batch, ends the loading
            // state, and then shows either the empty layout or the first page of the new total.
            loadMoreProgress.setVisibility(8);
            loadingProgress.setVisibility(8);

            allStickers.addAll(parsed);
            isLoading = false;
            if (allStickers.size() == 0) {
                totalCount = 0;
                showEmptyState();
            } else {
                totalCount = allStickers.size();
                loadNextPage();
            }

        }

    }


    /**
     * Copies the next slice of at most 10 entries from allStickers into visibleStickers. A list
     * under 10 entries is shown all at once; otherwise full pages are taken while they fit, and
     * the last short page sets reachedEnd. For example, with totalCount 23 the calls show 0-9,
     * 10-19, then 20-22. Any exception is swallowed.
     */
    public void loadNextPage() {
        try {
            loadMoreLayout.setVisibility(View.VISIBLE);
            loadMoreProgress.setVisibility(View.VISIBLE);

            int items_per_page = 10;
            int itemsToLoad = items_per_page;
            // start is the list size before this page, so the insert notification covers exactly
            // the entries added.
            final int start = visibleStickers.size();
            // loadedCount is not advanced in this branch; setting reachedEnd keeps the scroll
            // listener from calling again.
            if (totalCount < items_per_page) {
                itemsToLoad = totalCount;

                for (int i = 0; i < itemsToLoad; i++) {
                    visibleStickers.add(allStickers.get(i));
                }
                reachedEnd = true;
            } else if ((loadedCount + items_per_page) <= totalCount) {
                itemsToLoad = (loadedCount) + items_per_page;
                for (int i = loadedCount; i < itemsToLoad; i++) {
                    visibleStickers.add(allStickers.get(i));
                }
                loadedCount = itemsToLoad;

            } else {
                itemsToLoad = totalCount;
                for (int i = loadedCount; i < itemsToLoad; i++) {
                    visibleStickers.add(allStickers.get(i));
                }
                reachedEnd = true;
                loadedCount = itemsToLoad;
            }

            adapter.notifyItemRangeInserted(start, visibleStickers.size() - start);

            // After 1000 ms the last visible position is notified again, and the footer is hidden.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    if (visibleStickers.size() != 0)
                        adapter.notifyItemChanged(visibleStickers.size() - 1);
                    loadMoreLayout.setVisibility(View.GONE);
                    loadMoreProgress.setVisibility(8);
                }
            }, 1000);


        } catch (Exception e) {
        }

    }


    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        loadingProgress.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // fromSource must be non-null here. When the screen was opened with "kb", the main
        // activity is started with NEW_TASK and CLEAR_TOP before this one finishes.
        if (fromSource.equals("kb")) {
            Intent i = new Intent(TAppStickersOnlineActivity.this, TAppMainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide's request manager for this activity gets the destroy call only when the activity
        // is actually finishing; any exception from that call is ignored.
        if (isFinishing()) {
            try {
                com.bumptech.glide.Glide.with(TAppStickersOnlineActivity.this).onDestroy();
            } catch (Exception e) {

            }
        }
    }
}
