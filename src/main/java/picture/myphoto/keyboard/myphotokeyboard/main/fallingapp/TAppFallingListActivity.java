/*
 * Shows a paged grid of falling animations listed in a JSON file fetched from the base URL stored
 * in shared preferences. onCreate picks a banner ad from the "FallingBanner" preference, sets up a
 * five-span grid and calls loadFallings when the device is online. The Volley response goes to
 * FallingListLoader, which parses it on a worker thread into fallings and then, on the UI thread,
 * sets totalCount and calls loadMore. loadMore copies the next slice of up to ten entries into
 * displayedFallings, the list the adapter shows, and the scroll listener calls it again when the
 * last row becomes visible. The loading and allLoaded flags keep the listener from starting a load
 * while one is running or after everything is shown.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.fallingapp;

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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.balysv.materialripple.MaterialRippleLayout;

import base.BaseActivity;

import app.helpers.AppUtils;
import app.util.UrlBuilder;
import app.animation.LayoutResetHelper;
import app.ads.AdManager;

import app.helpers.PrefsHelper;

import java.util.ArrayList;

import network.JsonRequest;
import network.RequestQueueHolder;

import model.AnimationItem2;

import fallinglist.FallingListAdapter;
import fallinglist.FallingPostLayoutRunnable;
import fallinglist.FallingSpanSizeLookup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;

public class TAppFallingListActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public MaterialRippleLayout reloadButton;
    public ProgressBar progressBar, bottomProgressBar;
    public RelativeLayout emptyLayout, loadingLayout;

    public GridLayoutManager layoutManager;

    /**
     * totalCount is the number of entries in fallings available for paging, including the blank
     * first entry the loader adds. loadedCount is how many of them loadMore has already copied
     * into displayedFallings.
     */
    public int totalCount = 0, loadedCount = 0;
    public boolean allLoaded = false;
    public boolean loading = false;
    public boolean firstLoad = true;
    /**
     * fallings holds every parsed entry. displayedFallings is the list given to the adapter and
     * grows only through loadMore, so the grid shows just the pages copied so far.
     */
    public ArrayList<AnimationItem2> fallings = new ArrayList<AnimationItem2>();
    public ArrayList<AnimationItem2> displayedFallings = new ArrayList<AnimationItem2>();

    public FallingListAdapter adapter;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public boolean fromKeyboard = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131624171);
        // Orientation is left unspecified only on API level 26 itself; every other level is locked
        // to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        prefs = getSharedPreferences(PrefsHelper.getPrefsName(TAppFallingListActivity.this), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        FrameLayout adFrame = (FrameLayout) findViewById(2131427435);

        // "admob" and "adx" pick one network. "ad-adx" alternates using the "FallingBannerAds"
        // flag, which defaults to true: the first visit shows AdMob and stores false, and the next
        // shows AdX and stores true. Any other value, including the "none" default, hides the ad
        // frame.
        if (prefs.getString("FallingBanner", "none").equals("admob")) {
            AdManager.getInstance(TAppFallingListActivity.this).showAdmobBanner(TAppFallingListActivity.this,
                    adFrame);

        } else if (prefs.getString("FallingBanner", "none")
                .equals("adx")) {
            AdManager.getInstance(TAppFallingListActivity.this).showAdxBanner(TAppFallingListActivity.this,
                    adFrame);
        } else if (prefs.getString("FallingBanner", "none")
                .equals("ad-adx")) {
            if (prefs.getBoolean("FallingBannerAds", true)) {
                prefsEditor.putBoolean("FallingBannerAds", false);
                AdManager.getInstance(TAppFallingListActivity.this).showAdmobBanner(TAppFallingListActivity.this,
                        adFrame);
            } else {
                prefsEditor.putBoolean("FallingBannerAds", true);
                AdManager.getInstance(TAppFallingListActivity.this).showAdxBanner(TAppFallingListActivity.this,
                        adFrame);
            }
            // The toggled flag has to be persisted here so that the next onCreate takes the other
            // branch.
            prefsEditor.commit();
            prefsEditor.apply();
        } else {
            LayoutResetHelper.resetLayout(adFrame, 0, View.GONE);
        }

        // Set from the "ifFromKbd" extra. When it is true, onBackPressed opens TAppMainActivity
        // before finishing.
        fromKeyboard = getIntent().getBooleanExtra("ifFromKbd", false);

        allLoaded = false;
        recyclerView = findViewById(2131428851);
        progressBar = findViewById(2131427667);
        emptyLayout = findViewById(2131427344);
        reloadButton = findViewById(2131428732);
        loadingLayout = findViewById(2131428436);
        bottomProgressBar = findViewById(2131428437);
        loadedCount = 0;
        MaterialRippleLayout back = (MaterialRippleLayout) findViewById(2131427950);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Reload does nothing while offline. It sets firstLoad so that loadFallings shows the
        // full-screen spinner again, and restarts paging from an empty fallings list.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkConnected(TAppFallingListActivity.this)) {
                    firstLoad = true;
                    loadedCount = 0;
                    fallings = new ArrayList<>();
                    // A visible full-screen spinner means a first load is still in flight, so no
                    // second request is queued.
                    if (progressBar.getVisibility() == View.VISIBLE)
                        return;
                    loadFallings();
                }
            }
        });

        fallings = new ArrayList<>();
        displayedFallings = new ArrayList<>();

        adapter = new FallingListAdapter(TAppFallingListActivity.this, displayedFallings);
        recyclerView.setItemViewCacheSize(10);


        // A vertical grid five spans wide; FallingSpanSizeLookup, built with this activity,
        // decides how many spans each position takes.
        layoutManager = new GridLayoutManager(this, 5, RecyclerView.VERTICAL, false);

        layoutManager.setSpanSizeLookup(new FallingSpanSizeLookup(this));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // FallingPostLayoutRunnable runs later on the UI thread's message queue, after the view
        // has been attached.
        recyclerView.post(new FallingPostLayoutRunnable(this));

        // On a fresh onCreate both flags are false. When offline, the empty layout with its reload
        // button is shown instead.
        if (!allLoaded && !loading) {
            if (AppUtils.isNetworkConnected(TAppFallingListActivity.this)) {
                loadFallings();
            } else {
                showEmptyState();
            }
        }


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positions are read in a posted runnable rather than inside the scroll callback
                // itself.
                recyclerView.post(new Runnable() {
                    public void run() {

                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                        // This fires when the last visible index reaches the final item. For
                        // example, with 11 items it fires when item 10 is visible. The
                        // firstVisibleItem >= 0 check skips the case where nothing is laid out and
                        // the layout manager reports -1.
                        if (totalItemCount - 1 <= lastVisibleItem && firstVisibleItem >= 0) {
                            //End of list
                            if (!loading && !allLoaded) {
                                loadMore();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Pages in steps of ten over fallings. With totalCount 23, the first call copies indexes 0–9
     * (loadedCount 10), the second copies 10–19 (loadedCount 20), and the third finds 20 + 10 >
     * 23, copies 20–22 and sets allLoaded. When totalCount is under 10, everything is copied at
     * once and allLoaded is set.
     */
    public void loadMore() {
        try {
            loadingLayout.setVisibility(View.VISIBLE);
            bottomProgressBar.setVisibility(View.VISIBLE);
            // Recording the size before appending lets notifyItemRangeInserted cover only the new
            // rows.
            int insertStart = displayedFallings.size();

            if (totalCount >= 10) {
                if (loadedCount + 10 <= totalCount) {
                    for (int i = loadedCount; i < loadedCount + 10; i++) {
                        displayedFallings.add(fallings.get(i));
                    }
                    loadedCount = loadedCount + 10;
                } else {
                    for (int i = loadedCount; i < totalCount; i++) {
                        displayedFallings.add(fallings.get(i));
                    }
                    loadedCount = totalCount;
                    allLoaded = true;
                }
            } else {
                for (int i = 0; i < totalCount; i++) {
                    displayedFallings.add(fallings.get(i));
                }
                allLoaded = true;
            }

            adapter.notifyItemRangeInserted(insertStart, displayedFallings.size() - insertStart);

            // One second later the last row is rebound and the bottom loading indicators are
            // hidden. A Handler built with no arguments posts to the calling thread's looper,
            // which is the UI thread here.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                public void run() {
                    if (displayedFallings.size() != 0) {
                        adapter.notifyItemChanged(displayedFallings.size() - 1);
                    }

                    loadingLayout.setVisibility(View.GONE);
                    bottomProgressBar.setVisibility(View.GONE);
                }
            }, 1000);

        } catch (Exception e) {

        }
    }

    @SuppressLint("WrongConstant")
    public String loadFallings() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // The full-screen spinner is shown only for a first load, or after a reload has set
        // firstLoad again. Clearing firstLoad keeps later loads from showing it.
        if (firstLoad || emptyLayout.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        // Setting loading before the request is queued blocks the scroll listener until the
        // loader's onPostExecute or the error listener clears it.
        loading = true;

        String s = prefs.getString("BASE_URL", "");
        String url = UrlBuilder.build(s
                , "json/", "Fallings.json");

        JsonRequest jsonObjectRequest = new JsonRequest(url,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        // The raw response body and the captured base URL go to the loader, which
                        // prefixes the base URL to each relative path.
                        new FallingListLoader((String) response, s).execute();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error, allLoaded stops further paging. The empty state appears only
                // if nothing was parsed earlier.
                progressBar.setVisibility(View.GONE);
                allLoaded = true;
                loading = false;

                if (fallings.size() <= 0) {
                    showEmptyState();
                }
            }
        });

        RequestQueueHolder.getInstance(TAppFallingListActivity.this).addToRequestQueue(jsonObjectRequest);
        return "";
    }

    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * doInBackground appends to the activity's fallings list on a worker thread. onPostExecute
     * runs afterwards on the UI thread and starts paging from that list.
     */
    public class FallingListLoader extends AsyncTask<String, Integer, String> {
        public String json, baseUrl;

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        public FallingListLoader(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String result) {
            loading = false;
            progressBar.setVisibility(View.GONE);

            // fallings always starts with the blank entry added in doInBackground, so a size of 1
            // or less means no real entries were parsed. An array of 3 gives a size of 4, and
            // totalCount becomes 4.
            if (fallings.size() <= 1) {
                totalCount = 0;
                showEmptyState();
            } else {
                totalCount = fallings.size();
                loadMore();
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        public String doInBackground(String... params) {
            try {
                // The blank entry goes in before parsing, so it sits at index 0 and is counted in
                // totalCount and shown as the first grid row.
                fallings.add(new AnimationItem2("", "", ""));
                if (json != null) {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray jsonArray = jsonObject.getJSONArray("falling_list");
                    // This is the raw array length; onPostExecute replaces it with
                    // fallings.size(), which includes the blank entry.
                    totalCount = jsonArray.length();

                    if (jsonArray.length() >= 1) {
                        allLoaded = false;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jObj = jsonArray.getJSONObject(i);

                            // A missing key throws JSONException and ends the loop, keeping the
                            // entries already added. Preview and file values are relative paths
                            // joined to the base URL.
                            String fallingName = jObj.getString("falling_name");
                            String fallingPreview = baseUrl + jObj.getString("falling_preview");
                            String fallingZip = baseUrl + jObj.getString("falling_file");

                            AnimationItem2 item = new AnimationItem2(fallingName, fallingPreview, fallingZip);
                            fallings.add(item);
                        }

                    } else {
                        allLoaded = true;
                    }

                } else {
                    allLoaded = true;
                    if (fallings.size() <= 0) {
                        try {
                            // showEmptyState touches views, so it is sent to the UI thread from
                            // this worker thread.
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
                // Because the exception is caught, doInBackground still returns normally, and
                // onPostExecute then decides on the empty state from fallings.size().
                loading = false;

                try {
                    if (fallings.size() <= 0)
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showEmptyState();
                            }
                        });
                } catch (Exception ex) {
                }
            }
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        if (fromKeyboard) {
            Intent intent = new Intent(TAppFallingListActivity.this, TAppMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }
}
