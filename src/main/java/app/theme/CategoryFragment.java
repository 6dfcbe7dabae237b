/*
 * Shows server-fetched categories in a paged one-column list, with a strip of colors above it.
 * loadCategories and loadColors each POST a "value" field to GetData.php under the BASE_URL
 * preference, and hand a successful body to an AsyncTask that parses it off the main thread.
 * Categories, with optional "Ads" placeholders, fill the static categoryList. loadMore then copies
 * them into displayList four at a time, first from CategoryLoadTask.onPostExecute and later
 * whenever scrolling reaches the last item. The loading and loadingMore flags gate that paging.
 * When no categories are loaded, an error layout with a retry button replaces the list.
 */
package app.theme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;
import app.ads.ConnectivityChecker;
import app.decor.GridSpacingItemDecoration;
import app.util.UrlBuilder;
import app.helpers.PrefsHelper;
import premium.PremiumManager;

@SuppressLint("WrongConstant")
public class CategoryFragment extends Fragment {
    /**
     * All three lists are static, so every instance of this fragment and its tasks share them.
     * colorList is replaced by ColorLoadTask, and displayList by onCreateView.
     */
    public static ArrayList<CategoryItem> colorList = new ArrayList<>();
    /**
     * Holds every parsed category plus inserted "Ads" placeholders. displayList holds the prefix
     * of it shown so far.
     */
    public static ArrayList<CategoryItem> categoryList = new ArrayList<>();
    public static ArrayList<CategoryItem> displayList = new ArrayList<>();
    public Activity activity;
    public Context context;
    public CategoryAdapter categoryAdapter;
    public SharedPreferences prefs;
    /**
     * Becomes true once the whole list is shown, or when a request fails or returns no categories.
     * While it is true, the scroll listener starts no loadMore.
     */
    public boolean loading;
    public RecyclerView categoryRecycler;
    public ThemeAdapter6 colorAdapter;
    public RecyclerView colorRecycler;
    public GridLayoutManager gridManager;
    public ProgressBar loadingBar;
    public View rootView;
    public PremiumManager adManager;
    public RelativeLayout moreLoadingLayout;
    public ProgressBar moreLoadingBar;
    /**
     * Set in CategoryLoadTask.onPreExecute and cleared when doInBackground starts, so scroll
     * paging is blocked while the task is queued.
     */
    public boolean loadingMore = false;
    /**
     * Size of categoryList, placeholders included, once onPostExecute has reset it. loadedCount
     * counts how many of those entries have been copied into displayList.
     */
    public int totalCount = 0;
    public int loadedCount = 0;
    public MaterialRippleLayout retryLayout;
    public RelativeLayout errorLayout;

    /**
     * The fragment is not attached yet, so getActivity() returns null here; onCreateView then
     * takes the attached activity.
     */
    public CategoryFragment() {
        loading = false;
        activity = getActivity();
    }

    public CategoryFragment(Activity activity) {
        loading = false;
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(2131624241, container, false);
        if (activity == null) {
            activity = getActivity();
        }
        // container must be non-null here, since its context is used as the fragment's context.
        context = container.getContext();
        prefs = PrefsHelper.getPrefs(context);
        categoryRecycler = rootView.findViewById(2131428860);
        colorRecycler = rootView.findViewById(2131427727);
        loadingBar = rootView.findViewById(2131428949);
        errorLayout = rootView.findViewById(2131427344);
        retryLayout = rootView.findViewById(2131428732);
        // Orientation 1 is vertical. The reverse flag passed as true is cleared two lines down, so
        // colors run top to bottom.
        LinearLayoutManager colorManager = new LinearLayoutManager(context, 1, true);
        colorManager.setStackFromEnd(false);
        colorManager.setReverseLayout(false);
        // Orientation 0 is horizontal for the divider.
        colorRecycler.addItemDecoration(new DividerItemDecoration(activity, 0));
        colorRecycler.setLayoutManager(colorManager);
        categoryRecycler.setHasFixedSize(true);
        colorRecycler.setHasFixedSize(true);
        categoryRecycler.addItemDecoration(new GridSpacingItemDecoration(1, 0, false));
        // New lists each time the view is built, so a recreated view starts paging again from
        // zero. The adapter is built on this displayList.
        categoryList = new ArrayList<>();
        displayList = new ArrayList<>();
        loading = false;
        loadedCount = 0;
        categoryAdapter = new CategoryAdapter(activity, displayList);
        categoryRecycler.setItemViewCacheSize(4);
        // One span, vertical orientation, not reversed: a single column where a span size of 1
        // fills the row.
        gridManager = new GridLayoutManager(activity, 1, 1, false);
        gridManager.setSpanSizeLookup(new AdSpanSizeLookup(this));
        categoryRecycler.setLayoutManager(gridManager);
        categoryRecycler.setAdapter(categoryAdapter);
        // Posted so the scroll runs on a later pass of the main loop, after the adapter has been
        // set.
        categoryRecycler.post(new ScrollToTopRunnable(this));
        // Both loads start only when a connection exists. Otherwise the error layout shows at
        // once.
        if (!loading && !loadingMore) {
            if (AppUtils.isNetworkConnected(activity)) {
                loadColors();
                loadCategories();
            } else {
                showError();
            }
        }
        // Retry resets paging to the first category and refetches both lists. With no connection
        // it does nothing, and the error layout stays.
        retryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isNetworkConnected(activity)) {
                    loadedCount = 0;
                    categoryList = new ArrayList<>();
                    loadColors();
                    loadCategories();
                }
            }
        });
        moreLoadingBar = rootView.findViewById(2131428437);
        moreLoadingLayout = rootView.findViewById(2131428436);
        // 8 is View.GONE. The footer stays hidden until loadMore shows it.
        moreLoadingLayout.setVisibility(8);
        categoryRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int itemCount = gridManager.getItemCount();
                        int firstVisible = -1;
                        int lastVisible;
                        // last visible position
                        if (gridManager instanceof LinearLayoutManager) {
                            lastVisible = gridManager.findLastVisibleItemPosition();
                        } else if ((Object) gridManager instanceof StaggeredGridLayoutManager) {
                            int[] positions = ((StaggeredGridLayoutManager) (Object) gridManager).findLastVisibleItemPositions(null);
                            if (positions.length > 0) {
                                lastVisible = positions[0];
                                for (int index = 1; index < positions.length; index++) {
                                    if (positions[index] > lastVisible) {
                                        lastVisible = positions[index];
                                    }
                                }
                            } else {
                                lastVisible = -1;
                            }
                        } else {
                            lastVisible = -1;
                        }
                        // first visible position
                        if (gridManager instanceof LinearLayoutManager) {
                            firstVisible = gridManager.findFirstVisibleItemPosition();
                        } else if ((Object) gridManager instanceof StaggeredGridLayoutManager) {
                            int[] positions = ((StaggeredGridLayoutManager) (Object) gridManager).findFirstVisibleItemPositions(null);
                            if (positions.length > 0) {
                                firstVisible = positions[0];
                            }
                        }
                        // Pages in more once the final item is visible: with 8 items, lastVisible
                        // 7 passes because 7 <= 7. An empty list gives -1 for both positions, and
                        // firstVisible >= 0 rejects it.
                        if (itemCount - 1 <= lastVisible && firstVisible >= 0) {
                            if (!loadingMore && !loading) {
                                loadMore();
                            }
                        }
                    }
                });
            }
        });
        return rootView;
    }

    /**
     * Shows the list and spinner, builds the PremiumManager that CategoryLoadTask and
     * AdSpanSizeLookup read, and POSTs value=Get_Category. On failure it stops paging and shows
     * the error only if nothing has been loaded. The returned string is always empty.
     */
    public String loadCategories() {
        categoryRecycler.setVisibility(0);
        loadingBar.setVisibility(0);
        showContent();
        adManager = new PremiumManager(activity);
        // BASE_URL defaults to "" and is also prefixed to every preview_img path.
        final String baseUrl = prefs.getString("BASE_URL", "");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("value", "Get_Category");
        client.post(UrlBuilder.build(baseUrl, "GetData.", "php"), params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                loading = true;
                if (categoryList.size() <= 0) {
                    showError();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset before parsing.
                new CategoryLoadTask(new String(responseBody), baseUrl).execute(new String[0]);
            }
        });
        return "";
    }

    /**
     * The same request as loadCategories with value=Get_Colors. It does not touch the spinner, the
     * paging flags or the error view, and a success goes to ColorLoadTask.
     */
    public String loadColors() {
        showContent();
        final String baseUrl = prefs.getString("BASE_URL", "");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("value", "Get_Colors");
        client.post(UrlBuilder.build(baseUrl, "GetData.", "php"), params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The category request owns the paging flag and the error view.
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                new ColorLoadTask(new String(responseBody), baseUrl).execute(new String[0]);
            }
        });
        return "";
    }

    public void showContent() {
        errorLayout.setVisibility(8);
        categoryRecycler.setVisibility(0);
    }

    /**
     * Appends the next page of categoryList to displayList. With totalCount 10, calls add entries
     * 0–3, then 4–7, then 8–9, and the last call sets loading so scrolling stops paging. With
     * totalCount under 4, one call adds everything and sets loading. Any exception is swallowed,
     * and no append happens after it.
     */
    public void loadMore() {
        try {
            moreLoadingLayout.setVisibility(0);
            moreLoadingBar.setVisibility(0);
            int pageSize = 4;
            // Taken before the appends, so only the newly added range is notified below.
            int startSize = displayList.size();
            if (totalCount >= pageSize) {
                int index = loadedCount;
                if (index + pageSize <= totalCount) {
                    for (; index < loadedCount + pageSize; index++) {
                        displayList.add(categoryList.get(index));
                    }
                    loadedCount += pageSize;
                } else {
                    for (; index < totalCount; index++) {
                        displayList.add(categoryList.get(index));
                    }
                    loadedCount = totalCount;
                    loading = true;
                }
            } else {
                for (int index = 0; index < totalCount; index++) {
                    displayList.add(categoryList.get(index));
                }
                loading = true;
            }
            categoryAdapter.notifyItemRangeInserted(startSize, displayList.size() - startSize);
            // The Handler binds to the calling thread's looper, which is the main thread from both
            // callers. After one second it hides the footer and rebinds the last row.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (displayList.size() != 0) {
                        categoryAdapter.notifyItemChanged(displayList.size() - 1);
                    }
                    moreLoadingLayout.setVisibility(8);
                    moreLoadingBar.setVisibility(8);
                }
            }, 1000L);
        } catch (Exception ignored) {
        }
    }

    /**
     * Hides the spinner and the list and shows the error layout, but only while the activity
     * exists and is not finishing.
     */
    public void showError() {
        Activity currentActivity = activity;
        if (currentActivity != null) {
            if (!currentActivity.isFinishing()) {
                loadingBar.setVisibility(8);
                errorLayout.setVisibility(0);
                categoryRecycler.setVisibility(8);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs when a pager shows or hides this fragment. When it is shown with a connection and no
     * categories yet, it reloads both lists. activity stays null until onCreateView for the no-arg
     * constructor, so nothing loads before that.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            try {
                if (activity != null) {
                    if (AppUtils.isNetworkConnected(activity)) {
                        if (categoryList.size() == 0) {
                            loadColors();
                            loadCategories();
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Parses the category response into categoryList and totalCount off the main thread. On the
     * main thread it then shows the first page or the error layout.
     */
    public class CategoryLoadTask extends AsyncTask<String, Void, String> {
        public final CategoryFragment fragment = CategoryFragment.this;
        public String json;
        public String baseUrl;

        public CategoryLoadTask(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingMore = true;
        }

        @Override
        public String doInBackground(String... params) {
            loadingMore = false;
            if (json == null) {
                loading = true;
                if (categoryList.size() <= 0) {
                    try {
                        activity.runOnUiThread(new ReloadRunnable(this));
                    } catch (Exception ignored) {
                    }
                }
            } else {
                try {
                    // A missing category_list key or bad JSON falls into the catch below and
                    // leaves categoryList as it was. onPostExecute then decides from its size.
                    JSONArray categories = new JSONObject(json).getJSONArray("category_list");
                    totalCount = categories.length();
                    if (categories.length() >= 1) {
                        loading = false;
                        // Replaced only when at least one category arrived. An empty array sets
                        // loading and keeps the old list.
                        categoryList = new ArrayList<>();
                        for (int index = 0; index < categories.length(); index++) {
                            JSONObject category = categories.getJSONObject(index);
                            CategoryItem item = new CategoryItem(category.getString("cat_name"), baseUrl + category.getString("preview_img"));
                            categoryList.add(item);
                        }
                        // Placeholders go in only when CatFragNative is not "none", nothing is
                        // purchased, and there are at least as many categories as the first
                        // resource.
                        if (!prefs.getString("CatFragNative", "none").equals("none")) {
                            if (categoryList.size() >= 1) {
                                if (!adManager.isPurchased()) {
                                    if (categoryList.size() >= context.getResources().getInteger(2131492871)) {
                                        // insert native ad placeholders at the configured positions
                                        for (int position = 1; position < categoryList.size(); position++) {
                                            // Also points ConnectivityChecker.appContext at the
                                            // activity. As in gridCheck, this value must be
                                            // nonzero for the modulo below.
                                            int adPosition = (ConnectivityChecker.appContext = activity).getResources().getInteger(2131492871);
                                            int adStep = ConnectivityChecker.appContext.getResources().getInteger(2131492871);
                                            ArrayList<Integer> adPositions = new ArrayList<>();
                                            int justAdded = 0;
                                            for (int count = 0; count < 1000; count++) {
                                                if (count % adPosition == 0) {
                                                    adPositions.add(adPosition);
                                                    justAdded = 1;
                                                } else if (justAdded != 0) {
                                                    adPosition = adPosition + adStep + 1;
                                                    justAdded = 0;
                                                }
                                                if (adPositions.size() >= ConnectivityChecker.appContext.getResources().getInteger(2131492869)) {
                                                    break;
                                                }
                                            }
                                            if (adPositions.contains(position)) {
                                                CategoryItem adItem = new CategoryItem("Ads", "");
                                                categoryList.add(position, adItem);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        loading = true;
                    }
                } catch (JSONException ignored) {
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // Runs on the main thread after parsing.
            loadingBar.setVisibility(8);
            if (categoryList.size() == 0) {
                totalCount = 0;
                showError();
            } else {
                showContent();
                // Recounted with placeholders, so paging covers them too: the 9-category example
                // pages over 11 entries.
                totalCount = categoryList.size();
                loadMore();
            }
        }
    }

    /**
     * Parses color_list into colorList in the background, then sets a new ThemeAdapter6 on the
     * color strip.
     */
    public class ColorLoadTask extends AsyncTask<String, Void, String> {
        public String json;
        public String baseUrl;

        public ColorLoadTask(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @Override
        public String doInBackground(String... params) {
            if (json == null) {
                loading = true;
            } else {
                JSONArray colors;
                try {
                    colors = new JSONObject(json).getJSONArray("color_list");
                } catch (JSONException e) {
                    e.printStackTrace();
                    colors = null;
                }
                colorList = new ArrayList<>();
                if (colors != null) {
                    // A malformed entry is skipped on its own, and the rest still load.
                    for (int index = 0; index < colors.length(); index++) {
                        try {
                            JSONObject color = colors.getJSONObject(index);
                            CategoryItem item = new CategoryItem(color.getString("color_name"), baseUrl + color.getString("preview_img"));
                            colorList.add(item);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Cleared on the main thread before the background parse starts.
            colorList = new ArrayList<>();
        }

        @Override
        public void onPostExecute(String result) {
            try {
                // Binds only while the fragment is attached and colors arrived. An empty result
                // leaves the current adapter in place.
                if (isAdded() && colorList.size() != 0) {
                    ArrayList<CategoryItem> colors = colorList;
                    if (colors != null) {
                        colorAdapter = new ThemeAdapter6(activity, colors);
                        if (colorRecycler != null && colorAdapter != null) {
                            colorRecycler.setAdapter(colorAdapter);
                            return;
                        }
                    }
                    // Reached only when the color recycler or adapter is missing.
                    showError();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
