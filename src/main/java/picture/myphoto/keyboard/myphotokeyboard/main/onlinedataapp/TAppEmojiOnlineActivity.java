/*
 * Shows a paged, single-column list of emoji packs fetched from a server. loadEmojiData posts a
 * request to the stored base URL. EmojiLoadTask parses the JSON reply off the UI thread into the
 * static emojiList, and its onPostExecute hands off to loadNextPage, which copies ten entries at a
 * time into visibleEmojiList, the list the adapter displays. Scrolling to the last item asks for
 * further pages until noMoreData is set. The loading, noMoreData, firstLoad, totalCount and
 * loadedCount fields are shared by the request callbacks, the task, the scroll listener and the
 * refresh and retry handlers, which reset them before reloading.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.BaseActivity;
import app.helpers.AppUtils;
import model.EmojiPack;
import picture.myphoto.keyboard.myphotokeyboard.R;
import app.keyboard.popups.DismissDialogListener;
import app.helpers.PrefsHelper;
import premium.PremiumManager;
import app.sticker.EmojiPackAdapter;
import app.util.AdSessionHelper;
import app.util.UrlBuilder;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TAppEmojiOnlineActivity extends BaseActivity {
    public SharedPreferences prefs;
    public StaggeredGridLayoutManager layoutManager;
    public EmojiPackAdapter adapter;
    /**
     * Every pack parsed from the server, plus an optional ad placeholder. It is static, so all
     * instances share it; setupRecycler, refresh and retry each replace it with a new empty list.
     */
    public static ArrayList<EmojiPack> emojiList = new ArrayList<>();
    /**
     * The subset handed to the adapter. loadNextPage appends to it, and setupRecycler replaces it
     * at the same time as it creates a new adapter, so the adapter always wraps the current list.
     */
    public static ArrayList<EmojiPack> visibleEmojiList = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Size of emojiList that loadNextPage pages through. onPostExecute sets it after parsing, and
     * the count includes any ad placeholder.
     */
    public int totalCount = 0;
    /**
     * Index in emojiList of the next entry loadNextPage will copy; it advances by ten for each
     * full page.
     */
    public int loadedCount = 0;
    /**
     * Set when paging reaches the end or a request fails. It stops the scroll listener from
     * calling loadNextPage and blocks the initial load in onCreate.
     */
    public boolean noMoreData = false;
    /**
     * True while a request or parse is in progress; onPostExecute clears it.
     */
    public boolean loading = false;
    public boolean firstLoad = true;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar footerProgress;
    public RelativeLayout footerLayout;
    public ProgressBar initialProgress;
    public RelativeLayout emptyLayout;
    public MaterialRippleLayout retryLayout;
    public PremiumManager adHelper;

    @SuppressLint("WrongConstant")
    public String loadEmojiData() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (firstLoad || emptyLayout.getVisibility() == View.VISIBLE) {
            initialProgress.setVisibility(View.VISIBLE);
            firstLoad = false;
        } else if (!loading) {
            footerLayout.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
        }

        loading = true;
        // The same base URL is passed to EmojiLoadTask, which prefixes it to the relative image
        // and zip paths in the reply.
        final String url = prefs.getString("BASE_URL", "");
        AsyncHttpClient client = new AsyncHttpClient();
        final RequestParams params = new RequestParams();
        params.put("value", "Emoji");
        client.post(UrlBuilder.join(url, "GetData.", "php"), params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The raw body is decoded with the platform default charset and parsed off
                        // the UI thread.
                        new EmojiLoadTask(new String(responseBody), url).execute();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        initialProgress.setVisibility(View.GONE);
                        noMoreData = true;

                        if (emojiList.size() <= 0) {
                            showEmptyState();
                        }
                    }
                }
        );
        return "";
    }

    @Override
    public void onBackPressed() {
        // A nonzero downloadRequestId on the adapter leads to AdSessionHelper.cancelAll before
        // leaving. Any exception here is swallowed, so back navigation still happens.
        try {
            if (adapter.downloadRequestId != 0) {
                AdSessionHelper.cancelAll();
            }
        } catch (Exception ignored) {
        }
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Parses one server reply into emojiList in the background, then on the UI thread shows either
     * the empty view or the first page.
     */
    public class EmojiLoadTask extends AsyncTask<String, Void, String> {
        public final TAppEmojiOnlineActivity activity = TAppEmojiOnlineActivity.this;
        public String jsonText;
        public String baseUrl;

        public EmojiLoadTask(String jsonText, String baseUrl) {
            this.jsonText = jsonText;
            this.baseUrl = baseUrl;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            footerLayout.setVisibility(View.GONE);
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                JSONObject object = new JSONObject(jsonText);
                JSONArray responseArray = object.getJSONArray("emoji_list");
                // This value is temporary; onPostExecute overwrites totalCount with the final list
                // size.
                totalCount = responseArray.length();
                if (responseArray.length() >= 1) {
                    noMoreData = false;
                    for (int i = 0; i < totalCount; i++) {
                        JSONObject json = responseArray.getJSONObject(i);
                        String EmojiName = json.getString("stk_name");
                        String EmojiIamge = baseUrl + json.getString("stk_preview_image");
                        String EmojiIamge64 = json.getString("stk_big_preview");
                        String ZipUrl = baseUrl + json.getString("stk_zip");
                        String EmojiList = json.getString("total_stk");
                        String isShow = json.getString("is_show");
                        String nameStartWith = json.getString("NameStartWith");
                        final EmojiPack emoji = new EmojiPack(EmojiName, EmojiIamge, EmojiIamge64, ZipUrl, EmojiList, isShow, nameStartWith);
                        emojiList.add(emoji);
                    }

                    // Insert a native ad placeholder as the second item when ads are enabled
                    if (!prefs.getString("EmojiActNative", "none").equals("none")) {
                        // The placeholder needs at least the resource-defined number of packs and
                        // a non-premium user. For example, with 23 packs and the threshold met,
                        // the list grows to 24 entries: the first pack stays at index 0, the
                        // placeholder sits at index 1, and the other packs move down one place.
                        if (emojiList.size() >= 1 && !adHelper.isPremium() &&
                                emojiList.size() >= getResources().getInteger(R.integer.native_position_for_set_act)) {
                            EmojiPack adEmoji = new EmojiPack("Ads", "", "", "", "", "", "");
                            emojiList.add(1, adEmoji);
                        }
                    }

                    return null;
                } else {
                    noMoreData = true;
                }
            } catch (JSONException ignored) {
                // A malformed reply or a missing key lands here. The runnables are posted through
                // runOnUiThread because this code runs on the background thread, and the choice
                // between empty view and list depends on whether earlier packs exist.
                try {
                    if (emojiList.size() == 0) {
                        runOnUiThread(new EmojiOnlineShowEmptyRunnable(this));
                    } else {
                        runOnUiThread(new EmojiOnlineShowListRunnable(this));
                    }
                } catch (Exception ignored1) {
                }
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String strFromDoInBg) {
            footerProgress.setVisibility(View.GONE);
            initialProgress.setVisibility(View.GONE);
            loading = false;
            if (emojiList.size() == 0) {
                totalCount = 0;
                showEmptyState();
            } else {
                // totalCount counts the ad placeholder too, so paging covers every entry in
                // emojiList.
                totalCount = emojiList.size();
                loadNextPage();
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Locks the screen to portrait; a failure to lock is ignored.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception ignored) {
        }

        setContentView(R.layout.act_online_data);

        adHelper = new PremiumManager(getApplicationContext());
        // The preferences file named by PrefsHelper supplies BASE_URL and the EmojiActNative
        // setting that are read during loading.
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(TAppEmojiOnlineActivity.this), Context.MODE_PRIVATE);



        ImageView btnBack = findViewById(R.id.act_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ((ImageView) findViewById(R.id.act_info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while building or showing the guide dialog is reported with a
                // toast instead.
                try {
                    CFAlertDialog.d_2 builder = new CFAlertDialog.d_2(null);
                    builder.a = TAppEmojiOnlineActivity.this;
                    builder.m = CFAlertDialog.CFAlertStyle.BOTTOM_SHEET;
                    builder.g = "Quick Guide?";
                    builder.f = "If You Don't Show Emoji Pack on emoji keyboard then swipe left to right or right to left for emoji refresh and may be some emoji type is not supported to your device so it not show on keyboard.";

                    builder.q.add(new CFAlertDialog.c_2(builder.a, "Ok", -1, -1,
                            CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                            DismissDialogListener.dismissOnlyFlag));

                    CFAlertDialog dialog;
                    if (builder.i == 0) {
                        dialog = new CFAlertDialog(builder.a, null);
                    } else {
                        dialog = new CFAlertDialog(builder.a, builder.i, null);
                    }
                    dialog.setOnDismissListener(null);
                    dialog.c = builder;
                    dialog.show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Something Went to Wrong! Try Again!", Toast.LENGTH_SHORT).show();
                }

            }
        });
        recyclerView = findViewById(R.id.recycler_list);
        initialProgress = findViewById(R.id.listProgress);
        emptyLayout = findViewById(R.id.errorLayout);
        retryLayout = findViewById(R.id.retryLayout);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        footerProgress = findViewById(R.id.footerProgress);
        footerLayout = findViewById(R.id.footerLayout);

        // The footer stays hidden until loadEmojiData or loadNextPage shows it.
        footerLayout.setVisibility(View.GONE);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onRefresh() {
                // Pull-to-refresh rebuilds the adapter and clears the lists and counters before
                // reloading. firstLoad is set so that loadEmojiData shows the full-screen spinner,
                // and the refresh indicator is stopped at once because the list's own spinners
                // show progress.
                totalCount = 0;
                loadedCount = 0;
                setupRecycler();
                firstLoad = true;
                emojiList = new ArrayList<>();
                loading = true;
                swipeRefresh.setRefreshing(false);
                // The reload is skipped while the initial spinner is showing, which keeps a second
                // request from starting during a first load.
                if (initialProgress.getVisibility() != View.VISIBLE) {
                    loadEmojiData();
                }
            }
        });

        setupRecycler();

        // When offline at start, the screen goes straight to the empty view with its retry
        // control.
        if (!noMoreData && !loading) {
            if (AppUtils.isNetworkConnected(TAppEmojiOnlineActivity.this)) {
                loadEmojiData();
            } else {
                showEmptyState();
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // The check is posted to the UI thread's message queue instead of running inside
                // the scroll callback.
                rv.post(new Runnable() {
                    @Override
                    public void run() {
                        // firstVisibleItem ends up as the highest last-visible position across all
                        // spans, and visibleItemCount as the first visible position of the first
                        // span. setupRecycler always installs a StaggeredGridLayoutManager, so the
                        // staggered branches are the ones that run.
                        int totalCount = layoutManager.getItemCount();
                        int firstVisibleItem = -1;
                        if ((Object) layoutManager instanceof LinearLayoutManager) {
                            firstVisibleItem = ((LinearLayoutManager) (Object) layoutManager).findLastVisibleItemPosition();
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            int[] positions = layoutManager.findLastVisibleItemPositions(null);
                            if (positions.length > 0) {
                                firstVisibleItem = positions[0];
                                for (int pos : positions) {
                                    if (pos > firstVisibleItem) {
                                        firstVisibleItem = pos;
                                    }
                                }
                            }
                        }

                        int visibleItemCount = -1;
                        if ((Object) layoutManager instanceof LinearLayoutManager) {
                            visibleItemCount = ((LinearLayoutManager) (Object) layoutManager).findFirstVisibleItemPosition();
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            int[] positions = layoutManager.findFirstVisibleItemPositions(null);
                            if (positions.length > 0) {
                                visibleItemCount = positions[0];
                            }
                        }

                        int lastVisibleItem = visibleItemCount;

                        // Load the next page once the end of the list is reached
                        if ((totalCount - 1) <= firstVisibleItem && lastVisibleItem >= 0) {
                            if (!TAppEmojiOnlineActivity.this.loading && !TAppEmojiOnlineActivity.this.noMoreData) {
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
            public void onClick(View view) {
                // Retry does nothing while offline. Otherwise it clears the loaded data and
                // restarts from the first page, unless the initial spinner is already showing.
                if (AppUtils.isNetworkConnected(TAppEmojiOnlineActivity.this)) {
                    firstLoad = true;
                    loadedCount = 0;
                    emojiList = new ArrayList<>();
                    if (initialProgress.getVisibility() != View.VISIBLE) {
                        loadEmojiData();
                    }
                }
            }
        });
    }

    public void setupRecycler() {
        // New lists and a new adapter are created together so that the adapter wraps the new
        // visibleEmojiList. A one-span vertical staggered grid shows the packs in a single column,
        // and the scroll back to the top is posted to run after the new adapter is set.
        emojiList = new ArrayList<>();
        visibleEmojiList = new ArrayList<>();
        adapter = new EmojiPackAdapter(TAppEmojiOnlineActivity.this, visibleEmojiList);
        recyclerView.setItemViewCacheSize(10);
        layoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    // Moves up to 10 more items from the loaded list into the visible list
    public void loadNextPage() {
        try {
            // New items are inserted starting at the current visible size.
            final int start = visibleEmojiList.size();
            footerLayout.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);

            // Fewer than ten entries are all shown in one call. Otherwise the entries are copied
            // in pages of ten: with totalCount 24, successive calls copy 0–9, 10–19 and then
            // 20–23, which leaves loadedCount at 24 and sets noMoreData.
            if (totalCount < 10) {
                for (int i = 0; i < totalCount; i++) {
                    visibleEmojiList.add(emojiList.get(i));
                }
                noMoreData = true;
            } else {
                if (loadedCount + 10 <= totalCount) {
                    for (int i = loadedCount; i < loadedCount + 10; i++) {
                        visibleEmojiList.add(emojiList.get(i));
                    }

                    loadedCount += 10;
                } else {
                    for (int i = loadedCount; i < totalCount; i++) {
                        visibleEmojiList.add(emojiList.get(i));
                    }

                    loadedCount = totalCount;
                    noMoreData = true;
                }
            }


            // Only the added range is announced to the adapter, and nothing is announced when no
            // item was added.
            if (visibleEmojiList.size() > start) {
                adapter.notifyItemRangeInserted(start, visibleEmojiList.size() - start);
            }

            // After one second the last item is refreshed and the footer spinner is hidden, so the
            // footer stays visible briefly after each page. Any exception while paging is
            // swallowed.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    if (visibleEmojiList.size() != 0) {
                        adapter.notifyItemChanged(visibleEmojiList.size() - 1);
                    }

                    footerLayout.setVisibility(View.GONE);
                    footerProgress.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception ignored) {
        }
    }

    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        initialProgress.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide's request manager for this activity is torn down only when the activity is
        // actually finishing, not on a configuration change; errors from it are ignored.
        if (isFinishing()) {
            try {
                Glide.with(this).onDestroy();
            } catch (Exception ignored) {
            }
        }
    }
}
