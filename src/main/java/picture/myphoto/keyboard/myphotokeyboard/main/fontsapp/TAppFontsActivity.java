/*
 * Shows a paged, three-column grid of downloadable fonts, fetched as JSON from a base URL kept in
 * shared preferences. onCreate wires the views and calls loadFonts, whose Volley response is
 * parsed off the main thread by FontListTask into allFonts. Its onPostExecute then calls
 * loadMoreFonts, which copies slices of ten from allFonts into shownFonts, the list the adapter
 * draws. A scroll listener requests the next slice when the last item is visible, guarded by the
 * shared loading and reachedEnd flags. Failed or empty results swap the grid for an empty view
 * with a retry button.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.fontsapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fonts.ui.FontSpanSizeLookup;
import app.fonts.ui.FontsAdapter;
import app.fonts.ui.ScrollToTopRunnable;
import app.helpers.AppUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;

import app.helpers.PrefsHelper;

import base.BaseActivity;

import java.util.ArrayList;

import network.TextRequest;
import network.RequestQueueHolder;

import model.FontItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.TAppTextViewMainTitle;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;

public class TAppFontsActivity extends BaseActivity {
    public SharedPreferences prefs;
    public TAppTextViewMainTitle titleView;
    public RecyclerView recyclerView;
    public FontsAdapter adapter;

    public RelativeLayout emptyLayout, loadingLayout;
    public MaterialRippleLayout retryButton;
    public ProgressBar topProgress, bottomProgress;

    /**
     * allFonts holds every parsed font; shownFonts holds only the slices handed to the adapter.
     * shownFonts is never reassigned after onCreate, so the adapter keeps seeing the same list.
     */
    public ArrayList<FontItem> allFonts = new ArrayList<>();
    public ArrayList<FontItem> shownFonts = new ArrayList<>();

    /**
     * totalCount ends up as allFonts.size() after parsing. loadedCount is the index in allFonts
     * where the next ten-item slice starts.
     */
    public int totalCount = 0;
    public int loadedCount = 0;
    /**
     * reachedEnd stops further paging. loading is true while a request or parse is in flight.
     * firstLoad decides whether the top spinner is shown.
     */
    public boolean reachedEnd = false;
    public boolean loading = false;
    public boolean firstLoad = true;

    /**
     * Read from the "ifFromKbd" intent extra; it decides whether back reopens the main activity.
     */
    public boolean isFromKeyboard;


    public GridLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 26 the orientation is left unspecified; every other level is locked to portrait.
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.t_app_font_main_activity);

        isFromKeyboard = getIntent().getBooleanExtra("ifFromKbd",false);
        prefs = PrefsHelper.getPrefs(getApplicationContext());
        reachedEnd = false;
        titleView = findViewById(R.id.t_app_main_title_text);

        recyclerView = findViewById(R.id.t_app_font_main_recyclerview);
        topProgress = findViewById(R.id.t_app_font_main_loading_bar);
        emptyLayout = findViewById(R.id.t_app_font_main_empty_view);
        retryButton = findViewById(R.id.t_app_font_main_retry_button);
        loadingLayout = findViewById(R.id.t_app_load_more_layout);
        bottomProgress = findViewById(R.id.t_app_main_load_more_loading_bar);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // A retry resets loadedCount and replaces allFonts, so the new response is sliced
                // again from index 0.
                if (AppUtils.isNetworkConnected(getApplicationContext())){
                    firstLoad=true;
                    loadedCount = 0;
                    allFonts = new ArrayList<>();

                    // VISIBLE is 0, so a new fetch starts only when the top spinner is not already
                    // showing.
                    if(topProgress.getVisibility()!=0){
                    loadFonts();}
                }
            }
        });

        allFonts = new ArrayList<>();
        shownFonts = new ArrayList<>();
        adapter = new FontsAdapter(this, shownFonts);
        recyclerView.setItemViewCacheSize(10);

         // The grid has three vertical spans; the lookup set next decides how many of them each
         // item takes.
         layoutManager = new GridLayoutManager(getApplicationContext(), 3, GridLayoutManager.VERTICAL, false);

        layoutManager.setSpanSizeLookup(new FontSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.post(new ScrollToTopRunnable(this)
        );

        // Without a network the empty view appears at once and no request is sent.
        if (!reachedEnd && !loading) {
            if (AppUtils.isNetworkConnected(getApplicationContext()))
                loadFonts();
            else showEmptyState();
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);

                // Posting defers the position check until after the current scroll callback
                // returns.
                rv.post(new Runnable() {
                    @Override
                    public void run() {
                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisible = layoutManager.findLastVisibleItemPosition();
                        int firstVisible = layoutManager.findFirstVisibleItemPosition();

                        // With 10 items shown, a lastVisible of 9 satisfies 10 - 1 <= 9 and
                        // triggers paging. A firstVisible of -1, which means nothing is laid out,
                        // is excluded.
                        if (totalItemCount - 1 <= lastVisible && firstVisible >= 0) {
                            if (!loading && !reachedEnd) {
                                loadMoreFonts();
                            }
                        }
                    }
                });
            }
        });
        ImageView backBtn = findViewById(R.id.t_app_main_back_button);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Starts the network fetch and always returns an empty string. Parsing and paging continue in
     * FontListTask once the response arrives.
     */
    public String loadFonts() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // The top spinner appears only when firstLoad is set (the first call, or after a retry),
        // and firstLoad is then cleared.
        if (firstLoad || emptyLayout.getVisibility() == View.VISIBLE) {
            topProgress.setVisibility(View.VISIBLE);
            firstLoad = false;
        }

        loading = true;

        // The stored BASE_URL, or an empty string if unset, prefixes "json/Fonts.json". The same
        // base is handed to the task to prefix each font's relative paths.
        final String baseUrl = prefs.getString("BASE_URL", "");
        String url = baseUrl + "json/Fonts.json";
        final String baseUrl2 = baseUrl;
        TextRequest stringReq = new TextRequest(url,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object s) {
                        String json = (String) s;
                        new FontListTask(json, baseUrl2).execute();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed request no parse task runs. reachedEnd is set so scrolling requests
                // nothing more, and the empty view shows only if nothing was loaded before.
                topProgress.setVisibility(View.GONE);
                reachedEnd = true;
                if (allFonts.size() <= 0) {
                    showEmptyState();
                }

            }
        }
        );

        RequestQueueHolder.getInstance(getApplicationContext()).addToRequestQueue(stringReq);

        return "";
    }

    /**
     * Parses the response on a worker thread in doInBackground, then pages the result into the
     * grid in onPostExecute on the UI thread.
     */
    public class FontListTask extends AsyncTask<String, Void, String> {

        public String json;
        public String baseUrl;

        public FontListTask(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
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

                    JSONObject obj = new JSONObject(json);
                    JSONArray fontList = obj.getJSONArray("font_list");
                    // Here totalCount holds the raw entry count; onPostExecute overwrites it with
                    // allFonts.size(), which also counts the Default entry.
                    totalCount = fontList.length();

                    if (fontList.length() >= 1) {
                        reachedEnd = false;
                        // A "Default" entry with empty preview and file paths goes first, but only
                        // when the list has at least one font.
                        allFonts.add(new FontItem("Default", "online", "", ""));
                        for (int i = 0; i < fontList.length(); i++) {
                            JSONObject item = fontList.getJSONObject(i);
                            String name = item.getString("font_name");
                                // The JSON gives paths relative to the base URL, so both the
                                // preview and font file are concatenated onto it.
                                String previewPath = baseUrl + item.getString("font_big_preview");
                                String fontFilePath = baseUrl + item.getString("font_file");

                                allFonts.add(new FontItem(name, "online", previewPath, fontFilePath));
                        }
                    } else {
                        reachedEnd = true;
                    }
                } else {
                    // A null body counts as the end of the list.
                    reachedEnd = true;
                    if (allFonts.size() <= 0) {

                        try {
                            // doInBackground runs off the main thread, so showEmptyState, which
                            // changes views, is sent to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showEmptyState();
                                }
                            });
                        } catch (Exception ignored) {
                        }
                    }
                }
            } catch (JSONException e) {
                // On malformed JSON or a missing key, any entries parsed before the failure stay
                // in allFonts. The empty view appears only when none were parsed.
                if (allFonts.size() <= 0) {

                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showEmptyState();
                            }
                        });
                    } catch (Exception ignored) {
                    }
                }
            }

            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String file_url) {
            // Clearing loading here lets the scroll listener page again.
            loading = false;
            topProgress.setVisibility(View.GONE);

            if (allFonts.size() == 0) {
                totalCount = 0;
                showEmptyState();
            } else {
                // The title counts the Default entry too: 24 JSON entries give "(25)".
                titleView.setText("(" + allFonts.size() + ")");
                totalCount = allFonts.size();
                loadMoreFonts();
            }
        }
    }

    // Moves the next page of up to 10 fonts from allFonts into the shown list
    public void loadMoreFonts() {
        try {
            loadingLayout.setVisibility(View.VISIBLE);
            bottomProgress.setVisibility(View.VISIBLE);
            int startSize = shownFonts.size();

            // Under ten fonts, every item is copied from index 0, loadedCount is ignored, and
            // paging ends.
            if (totalCount < 10) {
                for (int i = 0; i < totalCount; i++) {
                    shownFonts.add(allFonts.get(i));
                }
                reachedEnd = true;
            } else {
                // With totalCount 25, calls copy 0–9 (loadedCount 10), then 10–19 (20). The third
                // call copies 20–24, sets loadedCount to 25 and sets reachedEnd.
                if ((loadedCount + 10) <= totalCount) {
                    for (int i = loadedCount; i < (loadedCount + 10); i++) {
                        shownFonts.add(allFonts.get(i));
                    }
                    loadedCount += 10;
                } else {
                    for (int i = loadedCount; i < totalCount; i++) {
                        shownFonts.add(allFonts.get(i));
                    }
                    loadedCount = totalCount;
                    reachedEnd = true;
                }
            }

            // Only the appended range is announced, starting at the size before this call.
            adapter.notifyItemRangeInserted(startSize, shownFonts.size() - startSize);

            // The Handler uses the calling thread's looper, the main thread for both callers.
            // After one second it refreshes the last item and hides the footer spinner.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    if (shownFonts.size() != 0) {
                        adapter.notifyItemChanged(shownFonts.size() - 1);
                    }

                    loadingLayout.setVisibility(View.GONE);
                    bottomProgress.setVisibility(View.GONE);
                }
            }, 1000);

        } catch (Exception ignored) {
        }
    }

    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // When opened from the keyboard, the main activity is brought up in a cleared task before
        // this one finishes; otherwise it just finishes.
        if (isFromKeyboard){
        Intent intent = new Intent(this, TAppMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);}
        finish();
    }

    @Override
    public void onDestroy() {
        // Glide's resources for this activity are released only on a real finish, not when the
        // activity is destroyed for recreation.
        if (isFinishing()) {
            try {
                Glide.with(this).onDestroy();
            } catch (Exception ignored) {
            }
        }
        super.onDestroy();
    }
}
