/*
 * Shows a paged grid of sparkle entries downloaded as JSON. onCreate binds the views, builds the
 * adapter over shownSparkles and calls fetchSparkles, which queues a Volley request.
 * LoadSparklesTask parses the response into allSparkles off the main thread, and its onPostExecute
 * calls loadMore to copy up to ten items into shownSparkles. The scroll listener copies further
 * pages when the last row comes into view. The loading, endReached, loadOffset and totalCount
 * fields carry the paging state between these steps, and showEmpty replaces the grid when nothing
 * could be loaded.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.sparkleapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.AppUtils;
import app.util.UrlBuilder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.balysv.materialripple.MaterialRippleLayout;

import app.helpers.PrefsHelper;

import base.BaseActivity;

import sparklelist.SparkleGridAdapter;
import sparklelist.SparkleListInitRunnable;
import sparklelist.SparkleSpanSizeLookup;

import java.util.ArrayList;

import network.JsonRequest;
import network.RequestQueueHolder;

import model.AnimationItem2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;

public class TAppSparkleListActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public SparkleGridAdapter adapter;
    public ProgressBar progressBar, moreProgressBar;
    public SharedPreferences prefs;
    public RelativeLayout emptyView, loadingLayout;
    public MaterialRippleLayout refreshButton;
    /**
     * Read from the ifFromKbd extra; when true, onBackPressed reopens the main activity before
     * finishing.
     */
    public boolean fromKeyboard;
    /**
     * loadOffset is the index in allSparkles of the next item loadMore will show. totalCount is
     * how many items loadMore pages through, and it is reset to allSparkles.size() after each
     * parse.
     */
    public int totalCount=0, loadOffset=0;
    /**
     * Once true, the scroll listener stops calling loadMore; it is set when the last page is
     * copied or the request fails.
     */
    public boolean endReached=false;
    /**
     * True from fetchSparkles until the parse finishes or fails, so scrolling does not start a
     * page mid-download.
     */
    public boolean loading=false;
    /**
     * Decides whether fetchSparkles shows the full-screen spinner; the refresh button sets it
     * again.
     */
    public boolean firstLoad=true;
    public ArrayList<AnimationItem2> allSparkles =new ArrayList<AnimationItem2>();
    /**
     * The prefix of allSparkles shown so far. The adapter holds this same list, so after the
     * adapter is built it is only cleared or appended to, never reassigned.
     */
    public ArrayList<AnimationItem2> shownSparkles =new ArrayList<AnimationItem2>();

    @SuppressLint("WrongConstant")
    public String fetchSparkles() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // emptyView has just been hidden, so only firstLoad decides here, and the spinner shows
        // once per first load or refresh.
        if (firstLoad||emptyView.getVisibility()==View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            firstLoad=false;
        }
        loading=true;
        // The server root stored in preferences builds the list URL, and LoadSparklesTask also
        // receives it to prefix each relative preview and file path.
        final String baseUrl = prefs.getString("BASE_URL", "");
        final String sound_url = UrlBuilder.build ( baseUrl,"json/","Sparkles.json" );
        JsonRequest sound_request = new JsonRequest(sound_url, new Response.Listener() {
            @Override
            public void onResponse(final Object response) {
                final String json = (String)response;
                // Parsing runs in an AsyncTask so the JSON loop stays off the main thread; the
                // task fills allSparkles and then pages it in through onPostExecute.
                new LoadSparklesTask(json,baseUrl).execute(new String[0]);
            }
        },

         new Response.ErrorListener() {
            @Override
            public void onErrorResponse (final VolleyError error) {
                // On failure the spinner is hidden, endReached stops scroll paging and loading is
                // cleared. The empty view replaces the grid only when nothing has been loaded
                // before.
                progressBar.setVisibility(ProgressBar.GONE);
                endReached=true;
                loading=false;
                if ( allSparkles.size()>0 )  {

                } else {
                    showEmpty();
                }
            }
        });
        // Nothing is sent until the request is queued here. Results arrive later through the two
        // listeners above, after fetchSparkles has already returned.
        RequestQueueHolder.getInstance ( this ).addToRequestQueue(sound_request);
        // Always returns an empty string, and both callers ignore it.
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sparkle_list);
        // Orientation is left free only on API level 26 exactly; every other version is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O )
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Mode 0 is MODE_PRIVATE, and PrefsHelper supplies the file name.
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), 0);
        fromKeyboard=getIntent().getBooleanExtra("ifFromKbd", false);
        endReached=false;
        recyclerView = findViewById(R.id.sparkleRecyclerView);
        progressBar = findViewById(R.id.listProgressBar);
        emptyView = findViewById(R.id.emptyView);
        refreshButton = findViewById(R.id.refreshBtnLayout);
        loadingLayout = findViewById(R.id.loadingMoreLayout);
        moreProgressBar = findViewById(R.id.loadingMoreProgressBar);

        // Paging starts at index 0 of allSparkles.
        loadOffset=0;

        MaterialRippleLayout btnBack = findViewById(R.id.sparkleBtnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh does nothing while offline.
                if (AppUtils.isNetworkConnected(TAppSparkleListActivity.this)) {
                    firstLoad=true;
                    loadOffset=0;
                    // allSparkles can be replaced outright. shownSparkles is the adapter's own
                    // list, so it is cleared in place and the adapter is told to redraw.
                    allSparkles =new ArrayList<AnimationItem2>();
                    shownSparkles.clear();
                    adapter.notifyDataSetChanged();
                    // A visible spinner means a first-load fetch is already running, so a second
                    // one is not started.
                    if(progressBar.getVisibility()!=View.VISIBLE) {
                        fetchSparkles();
                    }
                }
            }
        });
        // Fresh lists are made before the adapter is built, and the adapter keeps the
        // shownSparkles instance created here.
        allSparkles =new ArrayList<>();
        shownSparkles =new ArrayList<>();
        adapter = new SparkleGridAdapter(this, shownSparkles);
        recyclerView.setItemViewCacheSize(10);
        // A vertical grid of five columns, with the span each position takes supplied by
        // SparkleSpanSizeLookup.
        layoutManager = new GridLayoutManager(this, 5, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new SparkleSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Posted so it runs on the view's message queue after onCreate, once the view is attached.
        recyclerView.post(new SparkleListInitRunnable(this));

        // On a fresh create both flags are still false here. It therefore fetches when online and
        // shows the empty view when offline.
        if(!endReached&&!loading) {

            if (AppUtils.isNetworkConnected(TAppSparkleListActivity.this)) {
                fetchSparkles();
            } else {
                showEmpty();
            }
        }


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The check is posted so it reads positions after the current scroll callback has
                // returned.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        // findFirstVisibleItemPosition gives -1 when nothing is laid out, and the
                        // check below rejects that. Example: with 20 rows and row 19 visible, 19
                        // <= 19 holds, so the next page loads.
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                        // Load the next page once the end of the list is visible
                        if ( (totalItemCount-1) <= lastVisibleItem && firstVisibleItem>=0 ) {
                            // The guards keep a page from being added while a download runs or
                            // after the last page.
                            if(!loading&&!endReached) {
                                loadMore();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Turns one downloaded JSON document into allSparkles on a worker thread, then pages the
     * result in on the main thread. fetchSparkles creates and runs one per successful response.
     */
    public class LoadSparklesTask extends AsyncTask<String, Void, String> {
        public String json;
        /**
         * Prepended as-is to each sparkle_preview and sparkle_file value.
         */
        public String baseUrl;
        // Outer activity, used by the empty-state runnables
        final TAppSparkleListActivity activity = TAppSparkleListActivity.this;

        public LoadSparklesTask(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressLint("WrongConstant")
        @Override
        public String doInBackground(String... arg) {
            try {
                // One fixed entry with empty strings in all three fields leads the list ahead of
                // the server items.
                allSparkles.add(new AnimationItem2( "" , "", ""));
                if (json != null) {
                    // A malformed document or a missing sparkle_list key throws JSONException,
                    // which is caught below. Items parsed before the failure stay in allSparkles.
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray soundlistJson = jsonObject.getJSONArray("sparkle_list");
                    // This count is provisional; onPostExecute overwrites it with
                    // allSparkles.size(), which includes the fixed entry.
                    totalCount=soundlistJson.length();
                    if (soundlistJson.length() < 1) {
                        endReached=true;
                    } else {
                        endReached=false;
                        for (int i = 0; i < soundlistJson.length(); i++) {
                            jsonObject = soundlistJson.getJSONObject(i);
                            // Each entry needs sparkle_name, sparkle_preview and sparkle_file.
                            // getString throws if any of them is missing, which ends the loop at
                            // that entry.
                            String title = jsonObject.getString("sparkle_name");
                            String preview = baseUrl + jsonObject.getString("sparkle_preview");
                            String file = baseUrl + jsonObject.getString("sparkle_file");
                            allSparkles.add(new AnimationItem2( title , preview, file));
                        }
                    }
                }  else {
                    // A null body marks the list as finished.
                    endReached=true;
                    if(allSparkles.size()>0){
                    }else{
                        try {
                            // showEmpty touches views and this method runs on a worker thread, so
                            // the call is routed through runOnUiThread.
                            runOnUiThread(new ShowSparkleEmptyRunnable(this));
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (JSONException e) {
                loading=false;
                if(allSparkles.size()>0){
                }else{
                    try {
                        runOnUiThread(new ShowSparkleEmptyRetryRunnable(this));
                    } catch (Exception ee) {
                    }
                }
            }
            // The result is unused; onPostExecute reads the shared fields instead.
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String line) {
            // Runs on the main thread after doInBackground, so the view changes and loadMore here
            // need no posting.
            loading=false;
            progressBar.setVisibility(ProgressBar.GONE);
            if(allSparkles.size() == 0) {
                totalCount=0;
                showEmpty();
            } else {
                // Example: a sparkle_list of 25 entries plus the fixed one gives totalCount 26,
                // shown as pages of 10, 10 and 6.
                totalCount= allSparkles.size();
                loadMore();
            }
        }
    }

    // Moves the next page of up to 10 items into the shown list
    public void loadMore() {
        try {
            loadingLayout.setVisibility(ViewGroup.VISIBLE);
            moreProgressBar.setVisibility(ViewGroup.VISIBLE);
            // The position where the new rows start, used for the range notification.
            final int firstNew = shownSparkles.size();
            // With fewer than ten items, everything is copied from index 0 in one step, whatever
            // loadOffset holds. Otherwise whole pages of ten are copied while they fit, and the
            // remainder ends the list. Example: totalCount 26 gives ranges 0-9, then 10-19, then
            // 20-25 with endReached set.
            if (totalCount >= 10) {
                if (loadOffset + 10 <= totalCount) {
                    for (int itemCount = loadOffset; itemCount < loadOffset + 10; itemCount++) {
                        shownSparkles.add( allSparkles.get(itemCount));
                    }
                    loadOffset = loadOffset + 10;
                } else {
                    for (int itemCount = loadOffset; itemCount < totalCount; itemCount++) {
                        shownSparkles.add(allSparkles.get(itemCount));
                    }
                    loadOffset = totalCount;
                    endReached=true;
                }
            } else {
                for (int itemCount = 0; itemCount < totalCount; itemCount++) {
                    shownSparkles.add(allSparkles.get(itemCount));
                }
                endReached=true;
            }
            adapter.notifyItemRangeInserted(firstNew, shownSparkles.size() - firstNew);
            // The new rows are announced at once. The loading row stays up for one second, and
            // after that the last shown position is notified again.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    // On an empty list, position size-1 would be -1, for instance after a refresh
                    // clears the list during the delay.
                    if(shownSparkles.size()!=0){
                        adapter.notifyItemChanged( shownSparkles.size() - 1);
                    }
                    loadingLayout.setVisibility(ViewGroup.GONE);
                    moreProgressBar.setVisibility(ViewGroup.GONE);
                } },1000);
        } catch (Exception e) {
        }
    }

    /**
     * Hides the grid behind the empty view; fetchSparkles reverses this at the start of the next
     * request.
     */
    @SuppressLint("WrongConstant")
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * When this screen was opened from the keyboard, the main activity is started with CLEAR_TOP.
     * An existing instance in the task then comes forward and the screens above it close. This
     * screen finishes either way.
     */
    @Override
    public void onBackPressed() {
        if (fromKeyboard) {
            Intent i1 = new Intent(this, TAppMainActivity.class);
            i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i1);
        }
        this.finish();
    }
}
