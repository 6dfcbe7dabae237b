/*
 * Lists wallpaper categories from a JSON feed in a two-column grid that grows ten at a time.
 * loadWallpapers queues a Volley request, LoadWallpapersTask parses the reply off the main thread
 * into the static categories list, and loadNextPage copies the next slice into displayedCategories
 * and refreshes the adapter a second later; scrolling to the last item asks for another slice.
 * These steps share totalCount, loadedCount and the loading, allLoaded and firstLoad flags, and
 * setupGrid must run before a fetch. An empty feed, a failed fetch with nothing parsed, or no
 * connection shows the empty layout.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.balysv.materialripple.MaterialRippleLayout;

import app.ads.AdManager;
import base.BaseActivity;
import picture.myphoto.keyboard.myphotokeyboard.R;
import requests.FeedRequest;
import network.RequestQueueHolder;
import app.helpers.PrefsHelper;
import utils.DimensionUtils;
import app.wallpaper.PickImageClickListener;
import app.wallpaper.PickVideoClickListener;
import app.wallpaper.WallpaperCategoryAdapter;
import app.wallpaper.WallpaperEntry;
import app.helpers.AppUtils;
import app.animation.LayoutResetHelper;
import app.util.UrlBuilder;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.parallax.TAppParallaxWallActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.service.TAppWallPGIFWallpaperService;

public class TAppWallpaperActivity extends BaseActivity {
    public WallpaperCategoryAdapter adapter;
    /**
     * Every category parsed from the feed, in feed order; static, appended by the background task
     * and replaced by setupGrid and by both refresh paths.
     */
    public static ArrayList<TAppWallPCategory> categories = new ArrayList<>();
    /**
     * The categories shown so far; loadNextPage appends to it and then pushes it into the adapter
     * and TAppWallPCategory.categories.
     */
    public static ArrayList<TAppWallPCategory> displayedCategories = new ArrayList<>();
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public LottieAnimationView loadingAnimation;
    public RelativeLayout pageLoader;
    public MaterialRippleLayout refreshButton;
    public ProgressBar progressBar;
    public boolean fromKeyboard = false;
    public boolean allLoaded = false;
    /**
     * Set when a fetch starts and cleared in onPostExecute; while true, endless scrolling and the
     * initial load in onCreate are skipped.
     */
    public boolean loading = false;
    public boolean firstLoad = true;
    /**
     * First set to the feed's entry count during parsing, then to categories.size() in
     * onPostExecute, which is the number loadNextPage pages over.
     */
    public int totalCount = 0;
    /**
     * How many entries of categories have been copied into displayedCategories so far.
     */
    public int loadedCount = 0;
    public String pickedPath;
    public GridLayoutManager layoutManager;
    public RelativeLayout emptyLayout;

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    /**
     * Parses the feed string into categories on a background thread, then pages the first slice in
     * on the UI thread.
     */
    public class LoadWallpapersTask extends AsyncTask<String, Void, String> {
        public final TAppWallpaperActivity activity = TAppWallpaperActivity.this;
        public String json;

        public LoadWallpapersTask(String json, String baseUrl) {
            this.json = json;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                totalCount = jsonArray.length();

                // An empty feed adds nothing and marks everything loaded. This
                // ends in the empty state.
                if (jsonArray.length() > 0) {
                    allLoaded = false;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        String title = c.getString("title");
                        String thumb = c.getString("icon");

                        String type = c.getString("type");
                        TAppWallPCategory.CategoryType ct = TAppWallPCategory.CategoryType.UNKNOWN;

                        // Types map case-sensitively: static to STD, live to GIF, rate to RATE, 3d
                        // to DWALL; any other value stays UNKNOWN.
                        if (type.equals("static"))
                            ct = TAppWallPCategory.CategoryType.STD;
                        else if (type.equals("live"))
                            ct = TAppWallPCategory.CategoryType.GIF;
                        else if (type.equals("rate"))
                            ct = TAppWallPCategory.CategoryType.RATE;
                        else if (type.equals("3d"))
                            ct = TAppWallPCategory.CategoryType.DWALL;

                        JSONArray cItems = c.getJSONArray("items");
                        WallpaperEntry[] entries = new WallpaperEntry[cItems.length()];
                        // The category is added before its entries are filled, so a JSONException
                        // inside the item loop still leaves this category in the list.
                        TAppWallPCategory cobj = new TAppWallPCategory(title, entries, thumb, ct);
                        // index records the category's position in the feed array.
                        cobj.index = i;
                        categories.add(cobj);

                        for (int j = 0; j < cItems.length(); j++) {
                            // Example: WallaperDataPath "/d/w" and item "sky.jpg" give
                            // "/d/w/sky.jpg"; if that file exists the entry keeps the full path,
                            // otherwise it keeps the bare item name with a different third flag.
                            String imgpath = prefs.getString("WallaperDataPath", null) + "/" + cItems.getString(j);
                            File mfile = new File(imgpath);
                            entries[j] = mfile.exists() ? new WallpaperEntry(imgpath, true, false) : new WallpaperEntry(cItems.getString(j), true, true);
                        }
                    }
                } else {
                    allLoaded = true;
                }
            } catch (JSONException ex) {
                if (categories.size() == 0)
                    runOnUiThread(new RefreshRunnable(this));
                else
                    runOnUiThread(new ShowContentRunnable(this));
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String result) {
            loadingAnimation.setVisibility(View.GONE);
            loading = false;

            // totalCount is recomputed from the list, so a parse that stopped early pages only
            // what was actually added.
            if (categories.size() == 0) {
                totalCount = 0;
                showEmptyState();
            } else {
                totalCount = categories.size();
                loadNextPage();
            }
        }
    }

    /**
     * Shows the grid, marks a load in progress and queues the feed request; parsing and paging
     * happen later in the response path.
     */
    @SuppressLint("WrongConstant")
    public String loadWallpapers() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // The loading animation appears only when firstLoad is set, which happens at creation and
        // in both refresh paths.
        if (firstLoad || emptyLayout.getVisibility() == View.VISIBLE) {
            loadingAnimation.setVisibility(View.VISIBLE);
            firstLoad = false;
        }

        loading = true;
        final String cachedUrl = "";
        final String baseUrl = prefs.getString("BASE_URL", "");
        // The feed URL is built from the BASE_URL preference, which defaults to empty.
        String url = UrlBuilder.build(baseUrl, "json/", "mywall.json");

        final FeedRequest feedRequest = new FeedRequest(url,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        String json = (String) response;
                        // Volley delivers the response on the main thread, so the JSON work is
                        // handed to LoadWallpapersTask to run in the background.
                        new LoadWallpapersTask(json, baseUrl).execute();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingAnimation.setVisibility(View.GONE);
                        // A failed fetch marks everything loaded so the scroll listener stops
                        // asking for pages; the empty state appears only if no earlier parse
                        // produced categories.
                        allLoaded = true;
                        if (categories.size() <= 0) {
                            showEmptyState();
                        }
                    }
                });

        RequestQueueHolder.getInstance(getApplicationContext()).add(feedRequest);
        return cachedUrl;
    }

    @SuppressLint("WrongConstant")
    public void setupGrid() {
        // Both static lists are replaced, dropping any categories from an earlier load, and the
        // adapter is rebuilt over the new displayed list.
        categories = new ArrayList<>();
        displayedCategories = new ArrayList<>();

        adapter = new WallpaperCategoryAdapter(this, displayedCategories, prefs);

        recyclerView.setItemViewCacheSize(10);
        // Two columns; the span lookup below gives every item one span, so each row holds two
        // categories.
        layoutManager = new GridLayoutManager(TAppWallpaperActivity.this, 2, 1, false);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Posted so the scroll to the top runs after the current main-thread work, once the new
        // layout manager and adapter are in place.
        recyclerView.post(new Runnable() {
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; cancelled pickers and choosers fall through
        // silently.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 582 is the request code this class uses for both the live wallpaper screen and
                // the set-as chooser, so either success shows the same toast.
                case 582:
                    try {
                        Toast.makeText(getApplicationContext(), "Wallpaper Set Successfully!", Toast.LENGTH_SHORT).show();
                    } catch (Exception e2) {
                        try {
                            Toast.makeText(this, "Wallpaper Not Supported to your device!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e5) {
                        }
                    }
                    break;
                case 422:
                    try {
                        // A file picked under 422 goes to setLiveWallpaper; a null or empty
                        // resolved path is ignored, and any exception, such as a null data intent,
                        // ends in the unsupported toast.
                        pickedPath = MediaUtils.getRealPathFromUri(getContentResolver(), data.getData());
                        if (pickedPath != null && !pickedPath.isEmpty()) {
                            setLiveWallpaper(pickedPath);
                        }
                    } catch (Exception e4) {
                        try {
                            Toast.makeText(this, "Wallpaper Not Supported to your device!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e5) {
                        }
                    }
                    break;
                case 421:
                    try {
                        // A file picked under 421 is offered to an ATTACH_DATA chooser whose
                        // result comes back under 582.
                        pickedPath = MediaUtils.getRealPathFromUri(getContentResolver(), data.getData());
                        if (pickedPath != null && !pickedPath.isEmpty()) {
                            Uri imageUri = MediaUtils.getFileUri(getApplicationContext(),
                                    new File(pickedPath));
                            Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                            intent.setDataAndType(imageUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            intent.addFlags(1);
                            startActivityForResult(Intent.createChooser(intent, getString(2131952110)), 582); // SET as wallpaper
                        }
                    } catch (Exception e3) {
                        try {
                            Toast.makeText(this, "Wallpaper Not Supported to your device!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e5) {
                        }
                    }
                    break;
            }
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(2131624205);

        prefs = PrefsHelper.getPreferences(getApplicationContext());
        editor = prefs.edit();
        FrameLayout adContainer = findViewById(R.id.main_container);
        // WallBanner chooses the banner: admob or adx directly, while ad-adx alternates between
        // the two on each creation using WallBannerAds, which starts true so AdMob comes first;
        // any other value resets the container layout instead.
        if (prefs.getString("WallBanner", "none").equals("admob")) {
            AdManager.getInstance(this).showAdmobBanner(this, adContainer);
        } else if (prefs.getString("WallBanner", "none").equals("adx")) {
            AdManager.getInstance(this).showAdxBanner(this, adContainer);
        } else if (prefs.getString("WallBanner", "none").equals("ad-adx")) {
            if (prefs.getBoolean("WallBannerAds", true)) {
                editor.putBoolean("WallBannerAds", false);
                AdManager.getInstance(this).showAdmobBanner(this, adContainer);
            } else {
                editor.putBoolean("WallBannerAds", true);
                AdManager.getInstance(this).showAdxBanner(this, adContainer);
            }
            editor.commit();
            editor.apply();
        } else {
            LayoutResetHelper.resetLayout(adContainer, 0, 8);
        }

        Intent i_from = getIntent();
        fromKeyboard = i_from.getBooleanExtra("isfromkeyboard", false);

        // Derived folders use plain concatenation with no separator added: mydownloadpath "/x/"
        // gives mydata1 "/x/json/" and mydata2 "/x/Wallpaper/".
        editor.putString("mydata1", prefs.getString("mydownloadpath", "") + "json/");
        editor.putString("mydata2", prefs.getString("mydownloadpath", "") + "Wallpaper/");
        editor.apply();

        ((ImageView) findViewById(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ((ImageView) findViewById(R.id.ivhomepreview)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(TAppWallpaperActivity.this, TAppParallaxWallActivity.class);
                i.putExtra("CAT_INDEX",0);
                startActivity(i);
            }
        });

        ImageButton btnSetwall = findViewById(R.id.btnsetwall);
        ImageButton btnSetvideo = findViewById(R.id.btnvideo);

        btnSetwall.setOnClickListener(new PickImageClickListener(TAppWallpaperActivity.this));
        btnSetvideo.setOnClickListener(new PickVideoClickListener(TAppWallpaperActivity.this));

        recyclerView = findViewById(R.id.recyclerView);

        loadingAnimation = findViewById(R.id.loadingAnimation);
        pageLoader = findViewById(R.id.pageLoader);
        refreshButton = findViewById(R.id.refreshButton);
        progressBar = findViewById(R.id.progressBar);
        emptyLayout = findViewById(R.id.emptyLayout);

        swipeRefresh = findViewById(R.id.swipe_refresh);

        pageLoader.setVisibility(View.GONE);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe refresh resets the counters, rebuilds the lists and adapter through
                // setupGrid, and dismisses the swipe spinner at once so only the loading animation
                // shows progress; the fetch is skipped if that animation is already visible.
                totalCount = 0;
                loadedCount = 0;
                setupGrid();
                firstLoad = true;
                categories = new ArrayList<>();

                loading = true;
                swipeRefresh.setRefreshing(false);
                if (loadingAnimation.getVisibility() != View.VISIBLE) {
                    loadWallpapers();
                }
            }
        });

        // Lists and adapter must exist before the first fetch, because the parse task appends to
        // categories and loadNextPage refreshes the adapter.
        setupGrid();

        // The initial fetch runs only when nothing is loaded or loading; with no connection the
        // empty state shows straight away.
        if (!allLoaded && !loading) {
            if (AppUtils.isNetworkConnected(getApplicationContext())) {
                loadWallpapers();
            } else {
                showEmptyState();
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Posted so the visible positions are read after the scroll has been applied.
                recyclerView.post(new Runnable() {
                    public void run() {
                        //endless scroll
                        int itemCount = layoutManager.getItemCount();
                        int lastPosition = layoutManager.findLastVisibleItemPosition();
                        int firstPosition = layoutManager.findFirstVisibleItemPosition();
                        // Example: with ten items and the last visible at position 9, 9 <= 9 asks
                        // for the next page; firstPosition is -1 when nothing is visible, which
                        // blocks paging on an empty grid.
                        if (itemCount - 1 <= lastPosition && firstPosition >= 0 && !loading && !allLoaded) {
                            loadNextPage();
                        }
                    }
                });
            }
        });

        // Works only with a connection and, unlike swipe refresh, resets loadedCount and
        // categories but not displayedCategories, totalCount or the adapter.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                if (AppUtils.isNetworkConnected(getApplicationContext())) {
                    firstLoad = true;
                    loadedCount = 0;
                    categories = new ArrayList<>();
                    if (loadingAnimation.getVisibility() != View.VISIBLE) {
                        loadWallpapers();
                    }
                }
            }
        });

    }

    /**
     * Copies the chosen file into the file DimensionUtils.getGifFile returns, resets GIF_SPEED to
     * 1 with a synchronous commit, then opens the system live wallpaper screen preselecting
     * TAppWallPGIFWallpaperService; its result comes back under 582.
     */
    public final void setLiveWallpaper(String path) {
        Context ctx = getApplicationContext();
        try {
            // A failed copy is only logged; the live wallpaper screen still opens.
            MediaUtils.copyFile(new File(path), DimensionUtils.getGifFile(ctx));
        } catch (Exception e) {
            e.printStackTrace();
        }

        editor.putFloat("GIF_SPEED", 1f);
        editor.commit();

        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        ComponentName cco = new ComponentName(ctx, TAppWallPGIFWallpaperService.class);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, cco);
        startActivityForResult(intent, 582);
    }

    @SuppressLint("WrongConstant")
    public void loadNextPage() //endless rv loading
    {
        try {
            pageLoader.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            // Pages of ten. Example with totalCount 25: successive calls copy indices 0-9 and
            // 10-19, then 20+10 exceeds 25, so 20-24 are copied, loadedCount becomes 25 and
            // allLoaded is set. With fewer than ten, every entry from index 0 is copied in one
            // call.
            if (totalCount >= 10) {
                if (loadedCount + 10 <= totalCount) {
                    for (int i = loadedCount; i < loadedCount + 10; i++) {
                        displayedCategories.add(categories.get(i));
                    }

                    loadedCount += 10;
                } else {
                    for (int i = loadedCount; i < totalCount; i++) {
                        displayedCategories.add(categories.get(i));
                    }

                    loadedCount = totalCount;
                    allLoaded = true;
                }
            } else {
                for (int i = 0; i < totalCount; i++) {
                    displayedCategories.add(categories.get(i));
                }

                allLoaded = true;
            }

            // The adapter refresh and the hiding of the page loader wait 1000 ms; an empty
            // displayed list leaves the adapter untouched.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    if (displayedCategories.size() != 0) {
                        adapter.categories.clear();
                        adapter.categories.addAll(displayedCategories);
                        adapter.notifyDataSetChanged();
                        // The same list object is assigned, not a copy, so later appends to
                        // displayedCategories are also seen through TAppWallPCategory.categories.
                        TAppWallPCategory.categories = displayedCategories;
                    }
                    pageLoader.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e) {
        }
    }

    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // When opened from the keyboard, the main activity is started with NEW_TASK and CLEAR_TOP
        // before this one finishes; otherwise it simply finishes.
        if (fromKeyboard) {
            Intent i_from = new Intent(TAppWallpaperActivity.this, TAppMainActivity.class);
            i_from.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i_from);
        }
        finish();
    }
}
