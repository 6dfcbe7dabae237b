/*
 * Lists downloadable keyboard effects in a five-column grid. onCreate sets up the banner, the
 * views and a scroll listener, then loadEffects fetches Effects.json from the stored BASE_URL.
 * EffectListLoadTask parses the response off the UI thread into effects, and its onPostExecute
 * calls loadNextPage to copy the first page into visibleEffects, the list the adapter shows. More
 * pages of ten are copied whenever scrolling reaches the last item, guarded by the loading and
 * allLoaded flags. Request errors, parse failures or an empty result end in showEmptyView, and the
 * retry button restarts the fetch.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.effectsapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.animation.LayoutResetHelper;
import app.effects.EffectListAdapter;
import app.effects.EffectSpanSizeLookup;
import app.effects.ScrollToTopTask;
import app.helpers.AppUtils;
import app.helpers.KeyboardStorage;
import model.EffectItem;
import network.JsonRequest;
import network.RequestQueueHolder;
import app.helpers.PrefsHelper;
import app.util.UrlBuilder;

import com.balysv.materialripple.MaterialRippleLayout;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;

public class TAppEffectListActivity extends Activity {
    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public RelativeLayout emptyView;
    public RelativeLayout loadingLayout;
    public EffectListAdapter adapter;
    public MaterialRippleLayout retryLayout;
    public ProgressBar progressBar, moreProgressBar;

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public boolean fromKeyboard;
    /**
     * totalCount is the size of effects once parsing ends. loadedCount is how many of those
     * entries loadNextPage has already copied into visibleEffects.
     */
    public int totalCount = 0;
    public int loadedCount = 0;
    /**
     * allLoaded stops further paging, and loading blocks paging while a fetch and its parse are in
     * progress.
     */
    public boolean allLoaded = false;
    public boolean loading = false;
    public boolean firstLoad = true;

    /**
     * Every parsed entry, with an empty placeholder item always at index 0 ahead of the server
     * entries.
     */
    public ArrayList<EffectItem> effects = new ArrayList<>();

    /**
     * The adapter's backing list, grown page by page from effects. It is appended to and never
     * replaced, because the adapter holds this instance.
     */
    public ArrayList<EffectItem> visibleEffects = new ArrayList<>();

    @SuppressLint("WrongConstant")
    public String loadEffects() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (firstLoad || emptyView.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        loading = true;
        // The effect preview and zip paths in the JSON are relative, and the task prefixes each
        // one with this same base URL.
        String baseUrl = prefs.getString("BASE_URL", "");
        String url = UrlBuilder.join(baseUrl, "json/", "Effects.json");

        JsonRequest jsonObjectRequest =
                new JsonRequest(url,
                        response -> {
                            String json_stepTwo = (String) response;
                            // Parsing runs in the background task, so the request callback returns
                            // quickly.
                            new EffectListLoadTask(json_stepTwo, baseUrl).execute();
                        },
                        error -> {
                            progressBar.setVisibility(View.GONE);
                            // A failed request ends paging. The empty view appears only if nothing
                            // was loaded before.
                            allLoaded = true;
                            if (effects.size() <= 0) {
                                showEmptyView();
                            }
                        });
        RequestQueueHolder.getInstance(getApplicationContext()).add(jsonObjectRequest);
        return "";
    }

    public class EffectListLoadTask extends AsyncTask<String, Void, String> {
        public String baseUrl, json;

        // Enclosing activity, used by the empty-state runnables.
        public final TAppEffectListActivity outer = TAppEffectListActivity.this;

        public EffectListLoadTask(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            File file = new File(KeyboardStorage.getEffectPackPath());
            if (!file.exists()) {
                file.mkdir();
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        public String doInBackground(String... arg0) {

            try {
                // The placeholder goes in before parsing, so it is the first grid item; the span
                // lookup receives this activity and can read the list.
                effects.add(new EffectItem("", "", "", ""));

                if (json != null) {
                    JSONObject wholeObject = new JSONObject(json);
                    JSONArray array = wholeObject.getJSONArray("effect_list");
                    // Provisional count of server entries; onPostExecute overwrites it with
                    // effects.size(), which also counts the placeholder.
                    totalCount = array.length();

                    if (array.length() >= 1) {
                        allLoaded = false;
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            String eff_id = object.getString("eff_id");
                            String eff_name = object.getString("eff_name");
                            // Example: with baseUrl ".../" and eff_preview "a.png", the icon URL
                            // is ".../a.png". The zip path is built the same way.
                            String eff_icon = baseUrl + object.getString("eff_preview");
                            String eff_zippath = baseUrl + object.getString("eff_zippath");

                            effects.add(new EffectItem(eff_id, eff_name, eff_icon, eff_zippath));
                        }
                    } else {
                        allLoaded = true;
                    }
                } else {
                    allLoaded = true;
                    if (effects.size() <= 0) {
                        try {
                            runOnUiThread(new EmptyStateRunnable(this));
                        } catch (Exception ignored) {

                        }
                    }
                }
            } catch (JSONException e) {
                // Nothing beyond the placeholder was parsed, so drop it and show the empty view.
                if (effects.size() <= 1) {
                    // Example: malformed JSON leaves only the placeholder, size 1, so the list is
                    // cleared and the empty view is posted. If three entries parsed before the
                    // error, the size is 4 and those entries are kept.
                    effects.clear();
                }
                if (effects.size() <= 0) {
                    try {
                        runOnUiThread(new FallbackEmptyStateRunnable(this));
                    } catch (Exception ignored) {

                    }
                }
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String result) {
            // Runs on the UI thread, so the paging state and views can be touched directly here.
            loading = false;
            progressBar.setVisibility(View.GONE);
            if (effects.size() == 0) {
                totalCount = 0;
                showEmptyView();
            } else {
                // Example: 23 server entries plus the placeholder give totalCount 24, which
                // loadNextPage pages through.
                totalCount = effects.size();
                loadNextPage();
            }


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API level 26 (Android O) the orientation is left unspecified; every other version is
        // locked to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
        setContentView(R.layout.activity_t_app_effect_list);
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);
        editor = prefs.edit();

        FrameLayout adsmainlayt = (FrameLayout) findViewById(R.id.adsrltlayt);
        // The "EffectBanner" pref picks the banner network. With "ad-adx", the EffectBannerAds
        // flag flips on each creation, so AdMob and AdX alternate between visits.
        if (prefs.getString("EffectBanner", "none").equals("admob")) {
            AdManager.getInstance(this).showAdmobBanner(this, adsmainlayt);
        } else if (prefs.getString("EffectBanner", "none").equals("adx")) {
            AdManager.getInstance(this).showAdxBanner(this, adsmainlayt);
        } else if (prefs.getString("EffectBanner", "none").equals("ad-adx")) {
            if (prefs.getBoolean("EffectBannerAds", true)) {
                editor.putBoolean("EffectBannerAds", false);
                AdManager.getInstance(this).showAdmobBanner(this, adsmainlayt);
            } else {
                editor.putBoolean("EffectBannerAds", true);
                AdManager.getInstance(this).showAdxBanner(this, adsmainlayt);
            }
            editor.commit();
            editor.apply();
        } else {
            // With no matching banner pref, the ad container is passed to LayoutResetHelper
            // instead of showing an ad.
            LayoutResetHelper.resetLayout(adsmainlayt, 0, 8);
        }

        // Decides in onBackPressed whether the main activity is reopened.
        fromKeyboard = this.getIntent().getBooleanExtra("ifFromKbd", false);


        allLoaded = false;

        recyclerView = (RecyclerView) findViewById(R.id.recycler_effect_store);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        emptyView = (RelativeLayout) findViewById(R.id.emptyView);
        retryLayout = (MaterialRippleLayout) findViewById(R.id.retry);
        loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
        moreProgressBar = (ProgressBar) findViewById(R.id.moreProgressBar);

        MaterialRippleLayout backRipple = (MaterialRippleLayout) findViewById(R.id.watch_back_ripple);
        backRipple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        retryLayout.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Retry does nothing offline. Skipping the fetch while the spinner shows keeps two
                // requests from running at once.
                if (AppUtils.isNetworkConnected(getApplicationContext())) {
                    firstLoad = true;
                    loadedCount = 0;
                    // A new effects list plus loadedCount 0 restart paging from the first entry of
                    // the new fetch.
                    effects = new ArrayList<EffectItem>();
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        loadEffects();
                    }
                }
            }
        });


        effects = new ArrayList<>();
        visibleEffects = new ArrayList<>();

        adapter = new EffectListAdapter(this, visibleEffects);

        recyclerView.setItemViewCacheSize(10);

        // Five columns; EffectSpanSizeLookup decides how many columns each item spans.
        layoutManager = new GridLayoutManager(getApplicationContext(), 5, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new EffectSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // ScrollToTopTask is posted, so it runs after the view is attached.
        recyclerView.post(new ScrollToTopTask(this));
        if (!allLoaded && !loading) {
            if (AppUtils.isNetworkConnected(getApplicationContext())) {
                loadEffects();
            } else {
                showEmptyView();
            }
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                // The check is posted so the layout manager reports positions after this scroll
                // pass has settled.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int itemCount = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                        // Paging triggers only when the last adapter item is on screen, some item
                        // is visible, and no fetch or earlier page is pending.
                        if ((itemCount - 1) <= lastVisibleItem) {
                            if (firstVisibleItem >= 0) {
                                if (!loading) {
                                    if (!allLoaded) {
                                        loadNextPage();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    public void loadNextPage() {

        try {
            loadingLayout.setVisibility(View.VISIBLE);
            moreProgressBar.setVisibility(View.VISIBLE);
            int startIndex = 0;
            int endIndex = 0;
            int insertStart = visibleEffects.size();
            // Pages hold ten entries. Example: with totalCount 24, calls add 0–9, then 10–19, then
            // the else branch adds 20–23 and sets allLoaded. With totalCount 10, the first call
            // adds all ten and leaves allLoaded false; the next call adds nothing and sets it.
            if (totalCount >= 10) {
                int tempValue = 10;
                if (loadedCount + tempValue <= totalCount) {
                    startIndex = loadedCount;
                    endIndex = startIndex + tempValue;
                    for (int i = startIndex; i < endIndex; i++) {
                        visibleEffects.add(effects.get(i));
                    }

                    loadedCount += tempValue;
                } else {
                    startIndex = loadedCount;
                    endIndex = totalCount;
                    for (int i = startIndex; i < endIndex; i++) {
                        visibleEffects.add(effects.get(i));
                    }
                    loadedCount = totalCount;
                    allLoaded = true;
                }
            } else {
                // Fewer than ten entries are shown in one go. Example: a totalCount of 6 adds 0–5
                // and ends paging; loadedCount stays unchanged.
                startIndex = 0;
                endIndex = totalCount;
                for (int i = 0; i < endIndex; i++) {
                    visibleEffects.add(effects.get(i));
                }
                allLoaded = true;
            }
            // Only the newly appended range is announced, so existing grid items are not rebound.
            if (visibleEffects.size() > insertStart) {
                adapter.notifyItemRangeInserted(insertStart, visibleEffects.size() - insertStart);
            }

            Handler handler = new Handler();

            // After one second, the last item is refreshed and the bottom loading indicator is
            // hidden.
            handler.postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                public void run() {
                    if (visibleEffects.size() != 0) {
                        adapter.notifyItemChanged(visibleEffects.size() - 1);
                    }
                    loadingLayout.setVisibility(View.GONE);
                    moreProgressBar.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e) {

        }
    }

    @SuppressLint("WrongConstant")
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {

        // When launched from the keyboard, the main activity is started, or brought forward with
        // the activities above it cleared, before this one finishes.
        if (fromKeyboard) {
            Intent intent = new Intent(TAppEffectListActivity.this, TAppMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

}
