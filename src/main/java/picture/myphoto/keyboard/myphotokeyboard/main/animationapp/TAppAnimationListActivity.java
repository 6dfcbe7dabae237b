/*
 * Shows a paged grid of animations fetched as one JSON list. loadAnimations requests the file
 * through a Volley queue, LoadAnimationsTask parses it off the main thread into animations, and
 * appendNextPage copies up to ten items at a time into displayedAnimations, which backs the
 * adapter. Reaching the last item while scrolling calls appendNextPage again until allLoaded is
 * set. The loading, allLoaded and firstLoad flags are shared by the scroll listener, refresh
 * button, request callbacks and task, and decide which of them may start work.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.animationapp;

import android.annotation.SuppressLint;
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
import app.animation.AnimationAdapter;
import app.animation.AnimationSpanLookup;
import app.animation.LayoutResetHelper;
import app.animation.ScrollToTopTask;
import app.helpers.AppUtils;
import app.util.UrlBuilder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.balysv.materialripple.MaterialRippleLayout;

import app.helpers.PrefsHelper;

import base.BaseActivity;

import network.RequestQueueHolder;
import network.TextRequest;

import model.AnimationItem2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;

public class TAppAnimationListActivity extends BaseActivity {
    /**
     * After a successful parse this counts every entry in animations, including the leading
     * placeholder; paging stops at this index.
     */
    public int totalCount = 0;
    public AnimationAdapter adapter;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public ProgressBar progressBar, loadMoreProgressBar;
    /**
     * Index in animations of the next item to show; it grows by ten per full page.
     */
    public int loadedCount = 0;
    public boolean allLoaded = false;
    /**
     * True from the start of a request until the error callback or onPostExecute, so scrolling
     * cannot trigger a page while data is still arriving.
     */
    public boolean loading = false;
    public boolean firstLoad = true;
    public RelativeLayout emptyView, loadMoreLayout;
    public MaterialRippleLayout refreshButton;
    /**
     * The full parsed list; displayedAnimations holds only the part already paged into the grid.
     */
    public ArrayList<AnimationItem2> animations = new ArrayList<>();
    public ArrayList<AnimationItem2> displayedAnimations = new ArrayList<>();
    public boolean fromKeyboard;
    public SharedPreferences.Editor  prefsEditor;
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_app_activity_animation_list);
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // Only API level 26 leaves the orientation unspecified; every other level is locked to
        // portrait.
        if (currentapiVersion == 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        FrameLayout adContainerView = findViewById(R.id.AnimationapplovinframeView);
        if (prefs.getString("AnimationBanner", "none").equals("admob")) {
            AdManager.getInstance(this).showAdmobBanner(this, adContainerView);
        } else if (prefs.getString("AnimationBanner", "none").equals("adx")) {
            AdManager.getInstance(this).showAdxBanner(this, adContainerView);
        } else if (prefs.getString("AnimationBanner", "none").equals("ad-adx")) {
            // Alternates between the two banner sources on each visit
            if (prefs.getBoolean("AnimationBannerAds", true)) {
                prefsEditor.putBoolean("AnimationBannerAds", false);
                AdManager.getInstance(this).showAdmobBanner(this, adContainerView);
            } else {
                prefsEditor.putBoolean("AnimationBannerAds", true);
                AdManager.getInstance(this).showAdxBanner(this, adContainerView);
            }
            // The alternation flag must be saved here, or the same banner source would be picked
            // on the next visit.
            prefsEditor.commit();
            prefsEditor.apply();
        } else {
            LayoutResetHelper.resetLayout(adContainerView, 0, View.GONE);
        }

        // Decides whether onBackPressed also reopens the main activity.
        fromKeyboard = getIntent().getBooleanExtra("ifFromKbd", false);
        allLoaded = false;
        recyclerView = findViewById(R.id.animRecycler);
        progressBar = findViewById(R.id.progress);
        emptyView = findViewById(R.id.emptyView);
        refreshButton = findViewById(R.id.refreshMaterialRipple);
        loadMoreLayout = findViewById(R.id.loadMorelayout);
        loadMoreProgressBar = findViewById(R.id.loadMoreprogress);
        loadedCount = 0;

        MaterialRippleLayout backButton = findViewById(R.id.ivbackMaterialRipple);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View data) {
                onBackPressed();
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                if (AppUtils.isNetworkConnected(TAppAnimationListActivity.this)) {
                    // Resets the paging state so the fetch starts again from the first item; a
                    // visible progress bar marks a fetch already in flight, so no second request
                    // is started.
                    firstLoad = true;
                    loadedCount = 0;
                    animations = new ArrayList<>();
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        loadAnimations();
                    }
                }
            }
        });

        animations = new ArrayList<>();
        displayedAnimations = new ArrayList<>();
        adapter = new AnimationAdapter(this, displayedAnimations);
        recyclerView.setItemViewCacheSize(10);
        // Five spans per row; AnimationSpanLookup decides how many spans each item takes.
        layoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new AnimationSpanLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.post(new ScrollToTopTask(this));

        // Both flags are false at this point, so only connectivity decides between fetching and
        // the empty view.
        if (!allLoaded && !loading) {
            if (AppUtils.isNetworkConnected(this)) {
                loadAnimations();
            } else {
                showEmptyState();
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The check is posted so that it runs after the current scroll pass.
                // findFirstVisibleItemPosition is -1 while nothing is laid out, which blocks
                // paging. With 20 items and item 19 visible, 19 <= 19 loads the next page.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Loads the next page once the end of the list is reached
                        if (layoutManager.getItemCount() - 1 <= layoutManager.findLastVisibleItemPosition() && layoutManager.findFirstVisibleItemPosition() >= 0 && !loading && !allLoaded) {
                            appendNextPage();
                        }
                    }
                });
            }
        });
    }

    @SuppressLint("WrongConstant")
    public String loadAnimations() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // emptyView was hidden two lines above, so in practice the spinner appears only when
        // firstLoad is set.
        if (firstLoad || emptyView.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        loading = true;
        final String baseUrl = prefs.getString("BASE_URL", "");
        // The list lives under the stored BASE_URL; the same base is later put in front of each
        // item's preview and file paths.
        String url = UrlBuilder.join(baseUrl, "json/", "Animations.json");
        TextRequest jsonRequest = new TextRequest(url,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        String jsonResponse = (String) response;
                        // Parsing runs in an AsyncTask so that it stays off the main thread;
                        // baseUrl goes with it to build the full item URLs.
                        new LoadAnimationsTask(jsonResponse, baseUrl).execute();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        // A failed request ends paging; the empty view appears only if nothing was
                        // collected before.
                        allLoaded = true;
                        loading = false;
                        if (animations.size() <= 0) {
                            showEmptyState();
                        }
                    }
                });
        RequestQueueHolder.getInstance(this).add(jsonRequest);
        // The return value is always empty.
        return "";
    }

    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Parses the response into animations in the background, then shows the first page or the
     * empty view on the main thread.
     */
    public class LoadAnimationsTask extends AsyncTask<String, String, String> {
        public String json, baseUrl;

        public LoadAnimationsTask(String jsonResponse, String baseUrl) {
            this.json = jsonResponse;
            this.baseUrl = baseUrl;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPreExecute() { super.onPreExecute(); }

        @Override
        @SuppressLint("WrongConstant")
        public String doInBackground(String... strings) {
            try {
                // Leading empty entry at the top of the list
                animations.add(new AnimationItem2("", "", ""));
                if (json != null) {
                    // Expects an object whose "anim_list" array holds objects with "anim_name",
                    // "anim_preview" and "anim_file". The last two are joined to baseUrl by plain
                    // concatenation.
                    JSONObject jenis1 = new JSONObject(json);
                    JSONArray animArray = jenis1.getJSONArray("anim_list");
                    // This count is replaced in onPostExecute by animations.size(), which also
                    // counts the placeholder.
                    totalCount = animArray.length();
                    if (animArray.length() >= 1) {
                        allLoaded = false;
                        for (int i = 0; i < animArray.length(); i++) {
                            JSONObject animObj = animArray.getJSONObject(i);
                            String name = animObj.getString("anim_name");
                            String preview = baseUrl + animObj.getString("anim_preview");
                            String data = baseUrl + animObj.getString("anim_file");
                            animations.add(new AnimationItem2(name, preview, data));
                        }
                    } else {
                        allLoaded = true;
                    }
                } else {
                    allLoaded = true;
                    if (animations.size() <= 0) {
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showEmptyState();
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (JSONException e) {
                loading = false;
                if (animations.size() <= 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showEmptyState();
                        }
                    });
                }
            }
            return null;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(String result) {
            loading = false;
            progressBar.setVisibility(View.GONE);
            // A size of one means only the placeholder was added, so there is nothing to show.
            // Otherwise, for example, 25 parsed entries plus the placeholder give a totalCount of
            // 26.
            if (animations.size() <= 1) {
                totalCount = 0;
                showEmptyState();
            } else {
                totalCount = animations.size();
                appendNextPage();
            }
        }
    }

    // Moves the next page of up to 10 items into the displayed list
    public void appendNextPage() {
        // Traced with totalCount 26: the first call adds indices 0–9 and sets loadedCount to 10,
        // the next adds 10–19, and the third finds 20 + 10 > 26, adds 20–25 and sets allLoaded.
        // Any exception is swallowed, and the footer then stays visible because the hide step is
        // never posted.
        try {
            loadMoreLayout.setVisibility(View.VISIBLE);
            loadMoreProgressBar.setVisibility(View.VISIBLE);
            final int start = displayedAnimations.size();
            int next = 10;
            if (totalCount >= 10 && (loadedCount + 10) <= totalCount) {
                for (int i = loadedCount; i < loadedCount + next; i++) {
                    displayedAnimations.add(animations.get(i));
                }
                loadedCount += next;
            } else {
                if (totalCount >= 10) {
                    for (int i = loadedCount; i < totalCount; i++) {
                        displayedAnimations.add(animations.get(i));
                    }
                    loadedCount = totalCount;
                } else {
                    // With fewer than ten entries, everything is added from index 0 in one call
                    // and loadedCount is left as it was.
                    for (int i = 0; i < totalCount; i++) {
                        displayedAnimations.add(animations.get(i));
                    }
                }
                allLoaded = true;
            }
            // Only the new range starting at the old size is announced, so items already shown are
            // not rebound.
            adapter.notifyItemRangeInserted(start, displayedAnimations.size() - start);
            // After one second the last item is redrawn and the load-more footer is hidden again.
            new Handler().postDelayed(new Runnable() {
                @Override
                @SuppressLint("WrongConstant")
                public void run() {
                    if (displayedAnimations.size() != 0) {
                        adapter.notifyItemChanged(displayedAnimations.size() - 1);
                    }
                    loadMoreLayout.setVisibility(View.GONE);
                    loadMoreProgressBar.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened from the keyboard, the main activity is started in a cleared
        // task before this one finishes; otherwise the screen just finishes.
        if (fromKeyboard) {
            Intent main = new Intent(TAppAnimationListActivity.this, TAppMainActivity.class);
            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(main);
        }
        finish();
    }
}
