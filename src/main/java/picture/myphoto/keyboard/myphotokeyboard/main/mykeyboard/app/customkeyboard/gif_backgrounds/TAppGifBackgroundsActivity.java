/*
 * Shows a two-column grid of animated backgrounds fetched as one JSON list, and reveals them
 * fifteen at a time as the user scrolls to the end. startLoading sends a Volley request, and
 * LoadGifBackgroundsTask parses its response off the main thread into items. The task's
 * onPostExecute then calls loadMore, which copies the first page into displayedItems, the list the
 * adapter draws. The scroll listener calls loadMore again whenever the last row is visible. The
 * loading and allLoaded flags, shared by the request callbacks, the task and the listener, keep
 * pages from being requested twice or past the end. Network errors, empty lists and unparseable
 * JSON end in showEmptyState, which swaps the grid for the retry view.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds;

import picture.myphoto.keyboard.myphotokeyboard.R;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.balysv.materialripple.MaterialRippleLayout;

import app.lorrovia.AnimatedBackgroundAdapter;
import app.lorrovia.GridSpanSizeLookup;
import app.lorrovia.ScrollToTopTask;

import app.helpers.AppUtils;
import app.helpers.KeyboardStorage;

import java.io.File;
import java.util.ArrayList;

import model.GifBackgroundItem;

import network.JsonRequest;
import network.RequestQueueHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.PrefsHelper;

import app.util.UrlBuilder;

public class TAppGifBackgroundsActivity extends BaseActivity {

    // region — Fields

    public AnimatedBackgroundAdapter adapter;

    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    /**
     * items holds every parsed entry; displayedItems is the part of it handed to the adapter,
     * grown in order by loadMore.
     */
    public ArrayList<GifBackgroundItem> items = new ArrayList<>(), displayedItems = new ArrayList<>();
    /**
     * totalCount is the number of parsed entries, finally set in onPostExecute; loadedCount is how
     * many of them loadMore has moved into displayedItems.
     */
    public int totalCount = 0, loadedCount = 0;
    /**
     * Set once every entry is shown or the request failed; while true the scroll listener never
     * calls loadMore.
     */
    public boolean allLoaded = false;

    public ProgressBar loadingProgress;
    /**
     * Makes startLoading show the full-screen progress bar; startLoading clears it after that
     * first use, and the retry button sets it again.
     */
    public boolean firstLoad = true;
    /**
     * True from startLoading until the parse task or the error handler finishes; it blocks a
     * second load from scrolling.
     */
    public boolean loading = false;

    public RelativeLayout emptyView;
    public MaterialRippleLayout retryButton;

    public RelativeLayout loadMoreLayout;
    public ProgressBar moreProgress;

    public SharedPreferences prefs;

    // endregion

    // region — Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // 1 is the portrait orientation constant; any exception from this request is ignored
            // and setup goes on.
            setRequestedOrientation(1);
        } catch (Exception e) {
        }
        setContentView(R.layout.n_diy_activity_gif_backgrounds);
        // Mode 0 is private mode; startLoading reads BASE_URL from these preferences.
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), 0);

        AppCompatImageView back = findViewById(R.id.titleBackIV);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        allLoaded = false;
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.empty_view);
        retryButton = findViewById(R.id.retry);
        loadingProgress = findViewById(R.id.loading_progress);
        loadMoreLayout = findViewById(R.id.loadmore_layout);
        moreProgress = findViewById(R.id.loadmore_progress);
        loadedCount = 0;

        retryButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Retry does nothing while offline; otherwise it resets the page state so the
                // fetch shows the full-screen progress and fills items from scratch.
                if (AppUtils.isNetworkConnected(TAppGifBackgroundsActivity.this)) {
                    firstLoad = true;
                    loadedCount = 0;
                    items = new ArrayList<>();
                    // 0 is View.VISIBLE, so a retry is ignored while the progress bar is already
                    // showing.
                    if (loadingProgress.getVisibility() != 0)
                        startLoading();
                }
            }
        });

        items = new ArrayList<>();
        displayedItems = new ArrayList<>();

        // The adapter is bound to displayedItems, not items, so only rows that loadMore has moved
        // over are drawn.
        adapter = new AnimatedBackgroundAdapter(TAppGifBackgroundsActivity.this, displayedItems);

        recyclerView.setItemViewCacheSize(15);
        layoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.post(new ScrollToTopTask(this));

        // Both flags were just reset, so connectivity alone decides between fetching and showing
        // the empty view.
        if (!allLoaded && !loading) {
            if (AppUtils.isNetworkConnected(TAppGifBackgroundsActivity.this))
                startLoading();
            else
                showEmptyState();
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // Posting the check moves loadMore and its adapter notifications to after the
                // scroll callback returns.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                        // Fires when the last adapter position is on screen; firstVisibleItem is
                        // -1 when nothing is laid out, which keeps an empty grid from paging.
                        if ((totalItemCount - 1) <= lastVisibleItem && firstVisibleItem >= 0
                                && !loading && !allLoaded) {
                            loadMore();
                        }
                    }
                });
            }
        });
    }

    // endregion

    // region — Setup

    @SuppressLint("WrongConstant")
    public String startLoading() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // The empty view was hidden just above, so only firstLoad decides here whether the
        // full-screen progress bar appears.
        if (firstLoad || emptyView.getVisibility() == View.VISIBLE) {
            loadingProgress.setVisibility(View.VISIBLE);
            firstLoad = false;
        }

        // Set before the request is queued so scrolling cannot start a second load while this one
        // is in flight.
        loading = true;

        // Joins the stored BASE_URL, empty when unset, with the path parts through
        // UrlBuilder.concat.
        String url = UrlBuilder.concat(prefs.getString("BASE_URL", ""), "json/", "Animated.json");

        JsonRequest request = new JsonRequest(url, new Response.Listener() {
            @Override
            public void onResponse(Object object) {
                String response = (String) object;
                // Parsing and the per-entry file existence checks run in the task's
                // doInBackground, off the main thread where Volley delivers this callback.
                new LoadGifBackgroundsTask(response).execute();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingProgress.setVisibility(View.GONE);
                // A failure marks the list complete so scrolling stops asking for more; rows
                // already shown stay, and the empty view appears only if nothing was parsed.
                allLoaded = true;
                loading = false;
                if (items.size() <= 0) {
                    showEmptyState();
                }
            }
        });

        RequestQueueHolder.getInstance(TAppGifBackgroundsActivity.this).add(request);
        return "";
    }

    /**
     * Moves the next page of up to fifteen entries from items into displayedItems. With totalCount
     * 40, the first call adds 0-14 (loadedCount 15) and the second adds 15-29 (30). The third
     * finds 30 + 15 > 40, so it adds 30-39, sets loadedCount to 40 and sets allLoaded. With
     * totalCount 7, the small-list branch adds all seven at once and sets allLoaded.
     */
    public void loadMore() {
        try {
            loadMoreLayout.setVisibility(View.VISIBLE);
            moreProgress.setVisibility(View.VISIBLE);

            int globalIndex = loadedCount;
            // Remembered so notifyItemRangeInserted covers exactly the rows added below, whichever
            // branch ran.
            int insertStart = displayedItems.size();
            if (totalCount >= 15 && loadedCount + 15 <= totalCount) {
                for (; globalIndex < loadedCount + 15; globalIndex++)
                    displayedItems.add(items.get(globalIndex));
                loadedCount += 15;
            } else {
                if (totalCount >= 15) {
                    for (; globalIndex < totalCount; globalIndex++)
                        displayedItems.add(items.get(globalIndex));
                    loadedCount = totalCount;
                    allLoaded = true;
                } else {
                    // This branch starts at index 0 rather than loadedCount; allLoaded, set right
                    // after, stops the scroll listener from running it again.
                    for (int i = 0; i < totalCount; i++)
                        displayedItems.add(items.get(i));
                    allLoaded = true;
                }
            }

            adapter.notifyItemRangeInserted(insertStart, displayedItems.size() - insertStart);

            // The Handler uses the calling thread's looper, the main thread here; after one second
            // it re-binds the last row and hides the load-more footer.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    if (displayedItems.size() != 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemChanged(displayedItems.size() - 1);
                            }
                        });
                    }
                    loadMoreLayout.setVisibility(View.GONE);
                    moreProgress.setVisibility(View.GONE);
                }
            }, 1000L);
        } catch (Exception e) {
        }
    }

    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    // endregion

    // region — Back pressed

    @Override
    public void onBackPressed() {
        finish();
    }

    // endregion

    // region — Inner classes

    public class LoadGifBackgroundsTask extends AsyncTask<String, String, String> {

        /**
         * The raw response body; if it is null, allLoaded is set and, with no items yet, the empty
         * view is shown.
         */
        public String json;

        // Outer activity, used by the empty-state runnables
        final TAppGifBackgroundsActivity activity = TAppGifBackgroundsActivity.this;

        public LoadGifBackgroundsTask(String str) {
            json = str;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressLint("WrongConstant")
        @Override
        public String doInBackground(String... params) {
            try {
                if (json != null) {
                    // The entries must sit under "diyGIF_background_list" in a top-level object; a
                    // missing key or field throws JSONException, which is handled below.
                    JSONArray array = new JSONObject(json).getJSONArray("diyGIF_background_list");
                    // Provisional; onPostExecute overwrites it with items.size(), which is the
                    // count loadMore pages over.
                    totalCount = array.length();

                    // An empty array adds nothing, so onPostExecute shows the
                    // empty view.
                    if (array.length() > 0) {
                        allLoaded = false;
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            String thumb = obj.getString("live_preview");
                            String small = obj.getString("live_small_bg");
                            String big = obj.getString("live_big_bg");

                            String gifPath = KeyboardStorage.getMainPath();
                            // Every occurrence of "Animated" is removed from the big URL, and the
                            // rest is looked up under the storage path plus "DIYGIFBackground".
                            // For example, "Animated_sky.gif" becomes "DIYGIFBackground_sky.gif".
                            // The result only sets the item's downloaded flag.
                            String fileName = big.replace("Animated", "");
                            boolean downloaded = new File(gifPath + "DIYGIFBackground" + fileName).exists();
                            String name = obj.getString("live_name");
                            // Appended on the background thread to the same list the UI reads;
                            // entries added before a JSON error stay in it.
                            items.add(new GifBackgroundItem(thumb, name, small, big, downloaded));
                        }
                    } else {
                        allLoaded = true;
                    }
                } else {
                    allLoaded = true;
                    if (items.size() <= 0) {
                        // The view change must happen on the UI thread, so it is posted;
                        // onPostExecute still runs afterwards and reaches the same empty state.
                        runOnUiThread(new ShowEmptyStateRunnable(LoadGifBackgroundsTask.this));
                        return null;
                    }
                }
            } catch (JSONException e) {
                // Entries parsed before the error are kept; onPostExecute shows them, and the
                // posted runnable fires only when there are none.
                loading = false;
                if (items.size() == 0) {
                    runOnUiThread(new ShowEmptyStateOnErrorRunnable(LoadGifBackgroundsTask.this));
                    return null;
                }
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String s) {
            // Runs on the main thread after doInBackground, whichever path it took, so loading is
            // cleared and the spinner hidden here.
            loading = false;
            loadingProgress.setVisibility(View.GONE);
            if (items.size() == 0) {
                totalCount = 0;
                showEmptyState();
            } else {
                // loadMore then shows the first page of up to fifteen of these items.
                totalCount = items.size();
                loadMore();
            }
        }
    }

    // endregion
}
