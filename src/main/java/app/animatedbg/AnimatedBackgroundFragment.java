/*
 * Fetches a JSON list of animated backgrounds, parses it on a worker thread into allItems, and
 * shows it in a two-column grid 20 items at a time as the user scrolls to the bottom. The network
 * callbacks, the parse task, the scroll listener and the refresh button all share the flags
 * loading, reachedEnd and firstLoad and the counters totalCount and loadedCount. These decide
 * whether a new request or a new page may start. When the page becomes visible, readyEditor also
 * rebuilds the DIY activity's colour options.
 */
package app.animatedbg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.GifAdapter;
import app.helpers.AppUtils;
import app.helpers.KeyboardStorage;
import app.util.UrlBuilder;
import model.BackgroundCategory;
import model.GifBackgroundItem;
import network.JsonRequest;
import network.RequestQueueHolder;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import app.helpers.PrefsHelper;

public class AnimatedBackgroundFragment extends Fragment {


    /**
     * While true, loadBackgrounds shows the full-screen loading bar. The first request clears it,
     * and the refresh button sets it again.
     */
    public boolean firstLoad = true;
    public TAppDiyActivity.DismissListener listener;

    /**
     * totalCount is the number of parsed items and loadedCount is how many have been copied into
     * visibleItems. loadMore never lets loadedCount exceed totalCount.
     */
    public int totalCount = 0, loadedCount = 0;
    public View rootView;
    /**
     * reachedEnd stops paging once every item is visible or the request failed. loading stays true
     * from the start of a request until parsing finishes or fails, so the scroll listener cannot
     * start a second load meanwhile.
     */
    public boolean reachedEnd = false, loading = false;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public Activity activity;

    /**
     * Static, so every instance of this fragment shares it, and each onCreateView replaces it. The
     * delayed update in loadMore goes through this field.
     */
    public static GifAdapter adapter;
    public ArrayList<BackgroundCategory> colorOptions;
    public SharedPreferences prefs;
    public RelativeLayout emptyLayout;
    public MaterialRippleLayout refreshButton;
    /**
     * allItems holds every parsed entry. visibleItems is the list handed to the adapter, and
     * loadMore appends pages from allItems to it.
     */
    public ArrayList<GifBackgroundItem> allItems = new ArrayList<GifBackgroundItem>();
    public ArrayList<GifBackgroundItem> visibleItems = new ArrayList<GifBackgroundItem>();
    public ProgressBar loadingBar;
    /**
     * Overwritten for each parsed entry, so after parsing these hold the URLs of the last entry.
     */
    public String smallBgUrl, bigBgUrl;
    public RelativeLayout loadMoreLayout;
    public ProgressBar loadMoreBar;

    public AnimatedBackgroundFragment() {
    }


    /**
     * Use this constructor: onCreateView and the request code dereference activity, which the
     * no-argument constructor leaves null.
     */
    @SuppressLint("ValidFragment")
    public AnimatedBackgroundFragment(Activity context, TAppDiyActivity.DismissListener listener) {
        this.activity = context;
        this.listener = listener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.diy_backgroundnotes_fragment, container, false);
        prefs = PrefsHelper.getPreferences(activity);
        // Paging state is reset here because the view can be created again for the same fragment
        // instance.
        reachedEnd = false;
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recylerView);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.emptyLayout);
        refreshButton = (MaterialRippleLayout) rootView.findViewById(R.id.refreshButton);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.loadingBar);
        loadMoreLayout = (RelativeLayout) rootView.findViewById(R.id.loadMoreLayout);
        loadMoreBar = (ProgressBar) rootView.findViewById(R.id.loadMoreBar);
        loadedCount = 0;
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Refresh works only while connected. It restarts paging from zero with an empty
                // allItems, and it starts no new request while the loading bar is already showing.
                if (AppUtils.isNetworkConnected(activity)) {
                    firstLoad = true;
                    loadedCount = 0;
                    allItems = new ArrayList<GifBackgroundItem>();

                    if (loadingBar.getVisibility() != View.VISIBLE) {
                        loadBackgrounds();

                    }

                }
            }
        });
        allItems = new ArrayList<GifBackgroundItem>();
        visibleItems = new ArrayList<GifBackgroundItem>();

        adapter = new GifAdapter(activity, visibleItems, listener);

        recyclerView.setItemViewCacheSize(20);
        layoutManager = new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
        // The lookup gives every position a span of 1, so each item takes one of the two columns.
        layoutManager.setSpanSizeLookup(new FirstRowSpanLookup(this));


        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Posted so the scroll runs after the RecyclerView has been attached and laid out.
        recyclerView.post(new ScrollToTopTask(this));


        // The first load starts only if paging is neither finished nor in progress. When offline,
        // the empty layout with its refresh button is shown instead.
        if (!reachedEnd) {
            if (!loading) {
                if (AppUtils.isNetworkConnected(activity))
                    loadBackgrounds();
                else
                    showEmptyState();
            }

        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Posted so the layout manager's positions reflect the finished layout. With 20
                // items shown, a last visible index of 19 gives 19 <= 19 and requests the next
                // page. firstVisibleItem >= 0 excludes NO_POSITION (-1) when nothing is laid out.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        if ((totalItemCount - 1) <= (lastVisibleItem) && firstVisibleItem >= 0) {
                            if (!loading && !reachedEnd) {
                                loadMore();
                            }

                        }
                    }
                });

            }
        });


        return rootView;
    }

    // Moves the next page of up to 20 loaded items into the visible list.
    public void loadMore() {
        try {


            loadMoreLayout.setVisibility(View.VISIBLE);
            loadMoreBar.setVisibility(View.VISIBLE);
            // With totalCount 45, the calls copy indices 0–19, then 20–39, then 40–44, and the
            // third sets reachedEnd. With 7 items, all are copied at once. With exactly 20, the
            // first call copies all 20 and leaves reachedEnd false, and the next call copies
            // nothing and sets it.
            int insertStart = visibleItems.size();
            if (totalCount >= 20) {
                if ((loadedCount + 20) <= totalCount) {
                    for (int k = loadedCount; k < loadedCount + 20; k++) {
                        visibleItems.add(allItems.get(k));
                    }
                    loadedCount += 20;


                } else {
                    for (int k = loadedCount; k < totalCount; k++) {
                        visibleItems.add(allItems.get(k));
                    }
                    loadedCount = totalCount;
                    reachedEnd = true;
                }
            } else {
                for (int k = 0; k < totalCount; k++) {
                    visibleItems.add(allItems.get(k));
                }
                reachedEnd = true;
            }

            // Only the newly appended range is reported, so rows already shown are not rebound.
            int insertCount = visibleItems.size() - insertStart;
            if (insertCount > 0 && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyItemRangeInserted(insertStart, insertCount);
            }

            // new Handler() binds to the calling thread's looper (here the main thread). One
            // second later it rebinds the last row and hides the load-more footer.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {

                    if ((visibleItems.size() != 0) && (adapter != null)) {

                        TAppDiyActivity.activityInstance.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                adapter.notifyItemChanged(visibleItems.size() - 1);
                            }
                        });
                    }
                    loadMoreLayout.setVisibility(View.GONE);
                    loadMoreBar.setVisibility(View.GONE);

                }
            }, 1000);


        } catch (Exception e) {
        }
    }

    @SuppressLint("WrongConstant")
    public String loadBackgrounds() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // emptyLayout was hidden just above, so in practice only firstLoad decides whether the
        // full loading bar appears.
        if (firstLoad || emptyLayout.getVisibility() == View.VISIBLE)
            loadingBar.setVisibility(View.VISIBLE);


        // Set before the request is queued, so scroll events during the download do not call
        // loadMore.
        loading = true;

        firstLoad = false;

        String baseUrl = prefs.getString("BASE_URL", "");
        String url = UrlBuilder.build(baseUrl, "json/", "Animated.json");
        JsonRequest jsonObjectRequest = new JsonRequest(url,
                new Response.Listener() {

                    @Override
                    public void onResponse(Object json1) {
                        // The response arrives as a String and is handed to BackgroundLoadTask for
                        // parsing off the main thread.
                        String json = (String) json1;
                        BackgroundLoadTask backgroundLoadTask = new BackgroundLoadTask(json);
                        backgroundLoadTask.execute();

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure, paging is marked finished and loading is cleared. The empty state
                // appears only if no items were loaded earlier.
                loadingBar.setVisibility(View.GONE);
                reachedEnd = true;
                loading = false;
                if (allItems.size() <= 0) {
                    showEmptyState();
                }

            }

        });

        RequestQueueHolder.getInstance(activity.getApplicationContext()).add(jsonObjectRequest);

        return "";
    }

    /**
     * doInBackground appends one GifBackgroundItem per array entry to allItems and sets totalCount
     * and reachedEnd. onPostExecute runs on the main thread and clears loading. It then shows
     * either the empty state or the first page via loadMore.
     */
    public class BackgroundLoadTask extends AsyncTask
    {
        public final AnimatedBackgroundFragment fragment = AnimatedBackgroundFragment.this;

        public String json;

        public BackgroundLoadTask(String json) {
            this.json = json;
        }
        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }


        @SuppressLint("WrongConstant")
        @Override
        public Object doInBackground(Object[] objects) {

            try {
                if (json != null) {

                    JSONObject obj = new JSONObject(json);
                    // Each entry needs live_preview, live_name, live_small_bg and live_big_bg. A
                    // missing key throws JSONException, and entries parsed before it remain in
                    // allItems.
                    JSONArray themeArray = obj.getJSONArray("diyGIF_background_list");
                    totalCount = themeArray.length();
                    if (themeArray.length() >= 1) {
                        reachedEnd = false;
                        for (int i = 0; i < themeArray.length(); i++) {
                            JSONObject arrayObject = themeArray.getJSONObject(i);
                            String preview = arrayObject.getString("live_preview");
                            smallBgUrl = arrayObject.getString("live_small_bg");
                            bigBgUrl = arrayObject.getString("live_big_bg");
                            allItems.add(new GifBackgroundItem(preview, arrayObject.getString("live_name"), smallBgUrl, bigBgUrl, false));
                        }

                    } else {
                        reachedEnd = true;

                    }
                    return null;

                } else {
                    reachedEnd = true;
                    if (allItems.size() > 0) {
                        return null;
                    }

                }
            } catch (JSONException e) {
                // After a parse error, onPostExecute still runs. Any entries parsed before the
                // error are then shown, and ParseFailedState is posted only when none were parsed.
                loading = false;
                if (allItems.size() == 0) {
                    try {
                        activity.runOnUiThread(new ParseFailedState(this));
                    } catch (Exception e1) {

                    }
                }
                return null;

            }

            // No response body and nothing loaded yet
            try {
                activity.runOnUiThread(new EmptyState(this));
            } catch (Exception e) {

            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Object o) {
            loading = false;
            loadingBar.setVisibility(View.GONE);
            // totalCount is recomputed from allItems here, overriding the array length set during
            // parsing. For example, 3 of 5 entries parsed before an error gives totalCount 3.
            if (allItems.size() == 0) {
                totalCount = 0;
                showEmptyState();
            } else {
                totalCount = allItems.size();
                loadMore();
            }

        }
    }

    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {

        try {
            recyclerView.setAdapter(null);
        } catch (Exception e) {
        }

        // Glide's request manager for the activity is told to shut down only when the activity
        // itself is finishing, not when just this fragment goes.
        if (activity.isFinishing()) {
            try {
                Glide.with(activity).onDestroy();
            } catch (Exception e) {

            }

        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // Called with true when this page becomes the visible one. It then rebuilds the colour
        // options and updates the DIY activity.
        if (visible) {
            colorOptions = readyEditor();
        }
    }

    /**
     * Run each time this page or the BG page (PritaTixFragment) becomes visible: rebuilds the five
     * colour options, hands them to the DIY activity, and refreshes its preview and edit mode.
     */
    public static ArrayList<BackgroundCategory> readyEditor() {
        ArrayList<BackgroundCategory> colorOptions = new ArrayList<>();
        // Each call appends to the same list, so the options reach createPagerViews in this order:
        // text, menu, background, hint, popup.
        ColorOptionsHelper.getColorOptions("TEXT COLOR", "from_bg", colorOptions);
        ColorOptionsHelper.getColorOptions("MENU COLOR", "from_bg", colorOptions);
        ColorOptionsHelper.getColorOptions("BG COLOR", "from_bg", colorOptions);
        ColorOptionsHelper.getColorOptions("HINT COLOR", "from_bg", colorOptions);
        ColorOptionsHelper.getColorOptions("POPUP COLOR", "from_bg", colorOptions);
        TAppDiyActivity.createPagerViews(colorOptions);

        String selectedTheme = KeyboardStorage.selectedTheme;

        TAppDiyActivity.showToolbar();
        TAppDiyActivity.showEditMode();
        KeyboardStorage.themeIsDefault = true;
        return colorOptions;
    }

}
