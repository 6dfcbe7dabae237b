/*
 * Shows a two-column grid of emoji art fetched from a server, revealing it fifteen entries at a
 * time as the user scrolls. loadData posts a request, LoadEmojiArtTask parses the reply into
 * allItems (mixing in full-width ad placeholders when enabled), and loadNextPage copies the next
 * slice into visibleItems for the adapter. The flags loading, endReached and firstLoad, plus the
 * counters totalCount and loadedCount, are shared by the scroll listener, pull-to-refresh, retry
 * button and network callbacks. Together they decide which spinner shows and whether another page
 * may be revealed. Failures and empty replies fall back to an empty layout with a retry button.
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

import app.sticker.EmojiArtAdapter;
import app.ads.ConnectivityChecker;
import base.BaseActivity;
import app.helpers.AppUtils;
import model.EmojiArtItem;
import app.helpers.PrefsHelper;
import premium.PremiumManager;
import app.util.UrlBuilder;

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

public class TAppEmojiArtOnlineActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public EmojiArtAdapter adapter;
    public ProgressBar loadingProgress;
    public ProgressBar bottomProgress;
    public RelativeLayout footerLayout;
    public RelativeLayout emptyLayout;
    public MaterialRippleLayout retryButton;
    public GridLayoutManager layoutManager;
    public SwipeRefreshLayout swipeRefresh;

    public SharedPreferences prefs;
    /**
     * Supplies isPremium, which turns ad placeholders and full-row ad spans off.
     */
    public PremiumManager adHelper;
    public String source;
    /**
     * Number of entries in allItems once parsing finishes, ad placeholders included; during
     * parsing it holds the raw server count, and it is reset to zero on refresh or an empty reply.
     */
    public int totalCount = 0;
    /**
     * Index in allItems where the next page starts; advances by 15 per page until it reaches
     * totalCount.
     */
    public int loadedCount = 0;
    /**
     * Set once every entry has been revealed or a request failed; the scroll listener won't page
     * while it is true.
     */
    public boolean endReached = false;
    /**
     * True while a request or parse is in flight, so the scroll listener and footer spinner don't
     * start a second load.
     */
    public boolean loading = false;
    /**
     * Picks the centred spinner instead of the footer spinner for the next loadData call, which
     * clears it.
     */
    public boolean firstLoad = true;

    /**
     * Full parsed list, ads included; static, so every instance of this activity shares it, and
     * refresh and retry replace it with a new list rather than clearing it.
     */
    public static ArrayList<EmojiArtItem> allItems = new ArrayList<>();
    /**
     * The prefix of allItems currently revealed; setupRecyclerView builds the adapter from this
     * list and replaces both together.
     */
    public static ArrayList<EmojiArtItem> visibleItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Any exception from the orientation request is ignored so setup continues.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        setContentView(R.layout.t_activity_emoji_art_list_online);
        // initialization
        adHelper =
                new PremiumManager(
                        getApplicationContext());
        // These preferences hold BASE_URL and the EmojiArtActNative setting read by parsing and by
        // the span lookup.
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(this),
                Context.MODE_PRIVATE);
        ((ImageView) findViewById(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.recyclerViewEmojiart);
        loadingProgress = findViewById(R.id.loadingProgress);
        emptyLayout = findViewById(R.id.emptyLayout);
        retryButton = findViewById(R.id.retryButton);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        bottomProgress = findViewById(R.id.bottomProgress);
        footerLayout = findViewById(R.id.footerLayout);
        footerLayout.setVisibility(View.GONE);
        // Caller tag; onBackPressed compares it with "kb" to decide whether to relaunch the main
        // screen.
        source = getIntent().getStringExtra("from");
//pullrefresh
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onRefresh() {

                // Clear old list
                totalCount = 0;
                loadedCount = 0;
                // Rebuilds the adapter with empty lists before firstLoad is set, since
                // setupRecyclerView drops allItems and visibleItems.
                setupRecyclerView();
                firstLoad = true;

                // Reload data from server
                allItems = new ArrayList<>();
                // Set before loadData so the scroll listener can't page from the emptied lists
                // meanwhile; loadData still uses the centred spinner because firstLoad is true.
                loading = true;
                swipeRefresh.setRefreshing(false); // stop refresh spinner
                // A visible centred spinner means a first load is already running, so no second
                // request is sent.
                if (loadingProgress.getVisibility() != View.VISIBLE) {
                    loadData();
                }

            }
        });

        setupRecyclerView();
//// no network
        if (!endReached && !loading) {
            if (AppUtils.isNetworkConnected(this)) {
                loadData();
            } else {
                showEmptyState();
            }
        }
//// recyclerview scroll
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Deferred with post so positions are read after the current scroll callback
                // returns.
                rv.post(new Runnable() {
                    @Override
                    public void run() {
                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = -1;
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
                            lastVisibleItem = linear.findLastVisibleItemPosition();
                        } else if ((Object) layoutManager instanceof StaggeredGridLayoutManager) {
                            // A staggered grid reports one last position per span and the largest
                            // is used, e.g. spans reporting {8, 9} give 9.
                            StaggeredGridLayoutManager stagger = (StaggeredGridLayoutManager) (Object) layoutManager;
                            int[] arr = stagger.findLastVisibleItemPositions(null);
                            if (arr.length > 0) {
                                lastVisibleItem = arr[0];
                                for (int idx : arr) if (idx > lastVisibleItem) lastVisibleItem = idx;
                            }
                        }

                        int firstVisibleItem = -1;
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
                            firstVisibleItem = linear.findFirstVisibleItemPosition();
                        } else if ((Object) layoutManager instanceof StaggeredGridLayoutManager) {
                            StaggeredGridLayoutManager stagger = (StaggeredGridLayoutManager) (Object) layoutManager;
                            int[] arr = stagger.findFirstVisibleItemPositions(null);
                            if (arr.length > 0) firstVisibleItem = arr[0];
                        }

                        // Load the next page once the last item is visible
                        if (totalItemCount - 1 <= lastVisibleItem && firstVisibleItem >= 0) {
                            // With 15 rows shown, totalItemCount - 1 is 14, so a page loads once
                            // position 14 is on screen; a firstVisibleItem of -1 means nothing is
                            // laid out yet, so nothing loads.
                            if (!loading && !endReached) {
                                loadNextPage();
                            }
                        }
                    }
                });
            }
        });
////retry
        retryButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // Offline taps do nothing; online, loaded state is reset and a fresh first load
                // starts with the centred spinner.
                if (AppUtils.isNetworkConnected(
                        TAppEmojiArtOnlineActivity.this)) {
                    firstLoad = true;
                    loadedCount = 0;
                    allItems = new ArrayList<>();
                    if (loadingProgress.getVisibility() != View.VISIBLE) {
                        loadData();
                    }
                }
            }
        });

    }

    /**
     * Sends one request for the whole emoji art list, shows the matching spinner, marks loading,
     * and hands the reply to LoadEmojiArtTask; the returned string is always empty.
     */
    @SuppressLint("WrongConstant")
    public String loadData() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // First loads use the centred spinner; later loads show the footer spinner unless a load
        // is already marked as running.
        if (firstLoad || emptyLayout.getVisibility() == View.VISIBLE) {
            loadingProgress.setVisibility(View.VISIBLE);
            firstLoad = false;
        } else {
            if (!loading) {
                footerLayout.setVisibility(View.VISIBLE);
                bottomProgress.setVisibility(View.VISIBLE);
            }
        }

        loading = true;
        // Server root from preferences; it is also prefixed to every file path in the reply.
        String baseUrl = prefs.getString("BASE_URL", "");
        String url = UrlBuilder.build(baseUrl, "GetData.", "php");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("value", "Emoji_Art");

        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset; parsing runs off the UI
                // thread, and the task clears the spinners and the loading flag when done.
                new LoadEmojiArtTask(new String(responseBody), baseUrl).execute();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                loadingProgress.setVisibility(View.GONE);
                // Marks the end so scrolling won't try to reveal more pages; the empty layout
                // appears only when nothing was loaded before.
                endReached = true;
                if (allItems.size() > 0) {
                } else {
                    showEmptyState();
                }
            }
        });
        return "";
    }

    /**
     * Parses one server reply into allItems in the background, then on the UI thread shows either
     * the empty layout or the first page. Entries are appended, so callers reset allItems before
     * each request.
     */
    public class LoadEmojiArtTask
            extends AsyncTask<String, Void, String> {
        public final TAppEmojiArtOnlineActivity activity = TAppEmojiArtOnlineActivity.this;

        public String json;
        public String baseUrl;

        public LoadEmojiArtTask(String json,
                                String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Hides the footer before parsing; onPostExecute hides both spinners afterwards.
            footerLayout.setVisibility(View.GONE);
        }

        @Override
        public String doInBackground(String... params) {
            try {
                JSONObject resObject = new JSONObject(json);
                // A reply without the emojiart_list array, or an entry missing any of its five
                // string fields, throws JSONException and stops parsing at that point.
                JSONArray jsonArray = resObject.getJSONArray("emojiart_list");
                totalCount = jsonArray.length();
                if (jsonArray.length() < 1) {
                    endReached = true;
                } else {
                    endReached = false;
                    for (int i = 0; i < totalCount; i++) {
                        JSONObject resData = jsonArray.getJSONObject(i);
                        String emojiart_name = resData.getString("emojiart_name");
                        // Each path in the reply is made absolute by prefixing baseUrl, e.g. a
                        // base of "B/" and a path of "x.png" give "B/x.png".
                        String emojiart_preview_image = baseUrl +
                                resData.getString("emojiart_preview_image");
                        String emojiart_big_preview = baseUrl +
                                resData.getString("emojiart_big_preview");
                        String emojiart_zip = baseUrl +
                                resData.getString("emojiart_zip");
                        String is_show = resData.getString("is_show");
                        EmojiArtItem item =
                                new EmojiArtItem(emojiart_name,
                                        emojiart_preview_image,
                                        emojiart_big_preview,
                                        emojiart_zip, is_show);
                        allItems.add(item);
                    }
                    // Ads are inserted only when an EmojiArtActNative value is stored, the user
                    // isn't premium, and the list has at least ads_list entries.
                    if ((prefs.getString("EmojiArtActNative",
                            "none").equals("none")) ||
                            allItems.size() < 1 ||
                            adHelper.isPremium()) {
                    } else if (allItems.size() >=
                            getResources().getInteger(R.integer.ads_list)) {
                        // allItems grows as placeholders are inserted, so the loop bound moves
                        // with it and later indices already count earlier ads.
                        for (int i = 1; i < allItems.size(); i++) {
                            ConnectivityChecker.appContext =
                                    getApplicationContext();
                            int n = ConnectivityChecker.appContext.
                                    getResources().getInteger(R.integer.ads_list);
                            int y = ConnectivityChecker.appContext.
                                    getResources().getInteger(R.integer.ads_list);
                            // Positions at which ad items are placed
                            ArrayList<Integer> adArr = new ArrayList<Integer>();
                            boolean isadfirst = false;
                            // Builds the ad positions: the first is ads_list, and each next one
                            // comes ads_list + 1 later, until ads_max_limit positions are
                            // collected or 1000 steps pass. With ads_list 4: num 0 adds 4, num 1
                            // moves n to 9, num 9 adds 9, num 10 moves n to 14, giving 4, 9, 14,
                            // so one placeholder follows every four entries.
                            loop:
                            for (int num = 0; num < 1000; num++) {
                                if (num % n == 0) {
                                    adArr.add(n);
                                    isadfirst = true;
                                } else if (isadfirst) {
                                    n = n + y + 1;
                                    isadfirst = false;
                                }
                                if (adArr.size() >=
                                        ConnectivityChecker.appContext.
                                                getResources().getInteger(R.integer.ads_max_limit)) {
                                    break loop;
                                }
                            }
                            // Placeholders carry the name "Ads" and empty fields; getSpanSize
                            // gives positions from the same calculation the full row.
                            if (adArr.contains(i)) {
                                EmojiArtItem adItem =
                                        new EmojiArtItem("Ads", "",
                                                "", "", "");
                                allItems.add(i, adItem);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // On a parse error, one of two runnables is posted to the UI thread, chosen by
                // whether any entry was parsed before the failure; onPostExecute still runs
                // afterwards.
                if (allItems.size() == 0) {
                    try {
                        runOnUiThread(new EmojiArtShowEmptyRunnable(this));
                    } catch (Exception ex) {
                    }
                } else {
                    try {
                        runOnUiThread(new EmojiArtShowListRunnable(this));
                    } catch (Exception exp) {
                    }
                }
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String result) {
            // Runs on the UI thread after parsing; totalCount is reset to the list size including
            // ad placeholders, so paging covers them.
            bottomProgress.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
            loading = false;
            if (allItems.size() == 0) {
                totalCount = 0;
                showEmptyState();
            } else {
                totalCount = allItems.size();
                loadNextPage();
            }
        }
    }

    /**
     * Replaces both item lists and the adapter, dropping any earlier data, and installs a
     * two-column grid in which ad positions span both columns.
     */
    public void setupRecyclerView() {
        allItems = new ArrayList<>();
        visibleItems = new ArrayList<>();
        adapter = new EmojiArtAdapter(
                this, visibleItems);
        recyclerView.setItemViewCacheSize(6);
        layoutManager =
                new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0, and every position when ads are off or the user is premium, takes a
                // single column.
                if (prefs.getString("EmojiArtActNative",
                        "none").equals("none") ||
                        position < 1 ||
                        adHelper.isPremium()) {
                    return 1;
                }
                // Recomputes the positions that LoadEmojiArtTask's ad insertion uses; e.g. with
                // ads_list 4, positions 4, 9 and 14 return 2 and fill the row.
                ConnectivityChecker.appContext
                        = getApplicationContext();
                int n = ConnectivityChecker.appContext.getResources().
                        getInteger(R.integer.ads_list);
                int y = ConnectivityChecker.appContext.getResources().
                        getInteger(R.integer.ads_list);
                // Positions at which ad items span the full row
                ArrayList<Integer> adArr = new ArrayList<Integer>();
                boolean isadfirst = false;
                loop:
                for (int num = 0; num < 1000; num++) {
                    if (num % n == 0) {
                        adArr.add(n);
                        isadfirst = true;
                    } else if (isadfirst) {
                        n = n + y + 1;
                        isadfirst = false;
                    }
                    if (adArr.size() >=
                            ConnectivityChecker.appContext.
                                    getResources().getInteger(R.integer.ads_max_limit)) {
                        break loop;
                    }
                }
                if (adArr.contains(position)) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Posted so the jump to the top runs after the new adapter and layout manager are
        // attached.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });

    }

    /**
     * Copies the next 15 entries from allItems into visibleItems and tells the adapter about the
     * new range. With totalCount 40, calls reveal 0–14, 15–29, then 30–39 and set endReached on
     * the last; with fewer than 15 entries all are revealed at once.
     */
    public void loadNextPage() {
        try {
            footerLayout.setVisibility(View.VISIBLE);
            bottomProgress.setVisibility(View.VISIBLE);
            int start = visibleItems.size();
            if (totalCount >= 15) {
                if (loadedCount + 15 <= totalCount) {
                    for (int i = loadedCount; i < loadedCount + 15; i++) {
                        visibleItems.add(allItems.get(i));
                    }
                    loadedCount = loadedCount + 15;
                } else {
                    for (int i = loadedCount; i < totalCount; i++) {
                        visibleItems.add(allItems.get(i));
                    }
                    loadedCount = totalCount;
                    endReached = true;
                }
            } else {
                for (int i = 0; i < totalCount; i++) {
                    visibleItems.add(allItems.get(i));
                }
                endReached = true;
            }

            // start is the revealed size before copying, so only the new rows are reported as
            // inserted.
            adapter.notifyItemRangeInserted(start, visibleItems.size() - start);
            Handler handler = new Handler();
            // After one second the last row is refreshed and both footer indicators are hidden.
            handler.postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    if (visibleItems.size() != 0) {
                        adapter.notifyItemChanged(visibleItems.size() - 1);
                    }
                    footerLayout.setVisibility(View.GONE);
                    bottomProgress.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e) {
        }

    }

    @Override
    public void onBackPressed() {

        // When opened from the keyboard ("kb"), going back relaunches the main screen and clears
        // activities above it; in every case this screen finishes.
        if (source.equals("kb")) {
            Intent intent = new Intent(this,
                    picture.myphoto.keyboard.myphotokeyboard.main.
                            mykeyboard.app.main.TAppMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        loadingProgress.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Glide's requests for this activity are stopped only when it is actually finishing,
            // not when it is destroyed for a configuration change; errors are ignored.
            if (TAppEmojiArtOnlineActivity.this.
                    isFinishing()) {
                Glide.with(
                        TAppEmojiArtOnlineActivity.this).
                        onDestroy();
            }
        } catch (Exception e) {
        }
    }

}
