/*
 * Shows a paged grid of downloadable sounds. onCreate wires the views, picks a banner from
 * preferences and calls fetchSounds, which queues a Volley request for a JSON list. LoadSoundsTask
 * parses the response into allSounds off the main thread, and its onPostExecute calls loadMore to
 * copy up to ten items into shownSounds, the list the adapter draws. The scroll listener copies
 * further pages when the last row comes into view. The loading, endReached, loadOffset and
 * totalCount fields carry the paging state between these steps, and showEmpty swaps the grid for
 * the empty view when nothing could be loaded.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.soundsapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.animation.LayoutResetHelper;
import app.helpers.AppUtils;
import app.util.UrlBuilder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.balysv.materialripple.MaterialRippleLayout;

import app.helpers.PrefsHelper;

import sounds.list.ScrollToTopRunnable;
import sounds.list.SingleSpanLookup;
import sounds.list.SoundListAdapter;

import java.util.ArrayList;

import network.JsonRequest;
import network.RequestQueueHolder;

import model.AnimationItem2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;

public class TAppSoundListActivity extends Activity {
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public SoundListAdapter soundAdapter;
    public ProgressBar progressBar, moreProgressBar;
    public SharedPreferences prefs;
    /**
     * The banner alternation in onCreate is the only code that writes through this editor.
     */
    public SharedPreferences.Editor editor;
    public RelativeLayout emptyView, loadingLayout;
    public MaterialRippleLayout refreshButton;
    /**
     * Read from the ifFromKbd extra; when true, onBackPressed reopens the main activity before
     * finishing.
     */
    public boolean fromKeyboard;
    /**
     * loadOffset is the index in allSounds of the next item loadMore will show. totalCount is how
     * many items loadMore pages through, and it is reset to allSounds.size() after each parse.
     */
    public int totalCount=0, loadOffset=0;
    /**
     * Once true, the scroll listener stops calling loadMore; it is set when the last page is
     * copied or the request fails.
     */
    public boolean endReached=false;
    /**
     * True from fetchSounds until LoadSoundsTask.onPostExecute, so scrolling does not start a page
     * while a download is in flight.
     */
    public boolean loading=false;
    /**
     * Decides whether fetchSounds shows the full-screen spinner; the refresh button sets it again.
     */
    public boolean firstLoad=true;

    /**
     * Every parsed entry, including the fixed leading ones; loadMore reads from it by index.
     */
    public ArrayList<AnimationItem2> allSounds =new ArrayList<AnimationItem2>();
    /**
     * The prefix of allSounds shown so far. The adapter holds this same list, so after the adapter
     * is built it is only cleared or appended to, never reassigned.
     */
    public ArrayList<AnimationItem2> shownSounds =new ArrayList<AnimationItem2>();

    @SuppressLint("WrongConstant")
    public String fetchSounds() {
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
        // The server root stored in preferences builds the list URL, and LoadSoundsTask also
        // receives it to prefix each relative preview and file path.
        final String baseUrl = prefs.getString("BASE_URL", "");
        final String sounds_url = UrlBuilder.build(baseUrl,"json/","Sounds.json");
        JsonRequest sounds_request = new JsonRequest(sounds_url, new Response.Listener() {
            @Override
            public void onResponse(final Object response) {
                final String json = (String)response;
                // Parsing runs in an AsyncTask so the JSON loop stays off the main thread; the
                // task fills allSounds and then pages it in through onPostExecute.
                new LoadSoundsTask(json,baseUrl).execute(new String[0]);
            }
        },

         new Response.ErrorListener() {
            @Override
            public void onErrorResponse (final VolleyError error) {
                // A failed request hides the spinner and sets endReached so scrolling stops
                // paging; the empty view replaces the grid only when nothing has been loaded
                // before.
                progressBar.setVisibility(ProgressBar.GONE);
                endReached=true;
                if ( allSounds.size()>0 )  {

                } else {
                    showEmpty();
                }
            }
        });
        // Nothing is sent until the request is queued here. Results arrive later through the two
        // listeners above, after fetchSounds has already returned.
        RequestQueueHolder.getInstance ( getApplicationContext() ).addToRequestQueue ( sounds_request );
        // Always returns an empty string, and both callers ignore it.
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this screen is in front.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Orientation is left free only on API level 26 exactly; every other version is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O )
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.sound_list);
        // Mode 0 is MODE_PRIVATE, and PrefsHelper supplies the file name.
        prefs = ( getSharedPreferences(PrefsHelper.getPrefsName(this), 0));
        editor = prefs.edit();
        FrameLayout container = ( FrameLayout) findViewById(R.id.adMobView);
        // The SoundBanner preference picks the ad network: admob, adx, or ad-adx to alternate. Any
        // other value, including the none default, collapses the container instead.
        if (prefs.getString("SoundBanner", "none").equals("admob")) {
            AdManager.getInstance ( this ).showAdmobBanner ( this,container );
        } else if (prefs.getString("SoundBanner", "none").equals("adx")) {
            AdManager.getInstance ( this ).showAdxBanner ( this,container );
        } else if (prefs.getString("SoundBanner", "none").equals("ad-adx")) {
            // Alternates between the two banner networks on each launch
            if(prefs.getBoolean("SoundBannerAds", true)){
                editor.putBoolean("SoundBannerAds", false);
                AdManager.getInstance ( this ).showAdmobBanner ( this,container );
            }else{
                editor.putBoolean("SoundBannerAds", true);
                AdManager.getInstance ( this ).showAdxBanner (  this,container );
            }
            // The flipped flag is saved so that the next launch takes the other branch.
            editor.commit();
            editor.apply();
        } else {
            LayoutResetHelper.resetLayout( container, 0, 8);
        }
        // The flag defaults to false, is read once here and is used only by onBackPressed.
        fromKeyboard=getIntent().getBooleanExtra("ifFromKbd", false);
        endReached=false;
        recyclerView = findViewById(R.id.listRecyclerView);
        progressBar = findViewById(R.id.listProgressBar);
        emptyView = findViewById(R.id.emptyView);
        refreshButton = findViewById(R.id.refreshBtnLayout);
        loadingLayout = findViewById(R.id.loadingMoreLayout);
        moreProgressBar = findViewById(R.id.loadingMoreProgressBar);
        // While this activity is in front, the hardware volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        MaterialRippleLayout btnBack = findViewById(R.id.btnBack);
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
                if (AppUtils.isNetworkConnected(getApplicationContext())) {
                    firstLoad=true;
                    loadOffset=0;
                    // allSounds can be replaced outright. shownSounds is the adapter's own list,
                    // so it is cleared in place and the adapter is told to redraw.
                    allSounds =new ArrayList<AnimationItem2>();
                    shownSounds.clear();
                    soundAdapter.notifyDataSetChanged();
                    // A visible spinner means a first-load fetch is already running, so a second
                    // one is not started.
                    if(progressBar.getVisibility()!=View.VISIBLE) {
                        fetchSounds();
                    }
                }
            }
        });

        // Fresh lists are made before the adapter is built, and the adapter keeps the shownSounds
        // instance created here.
        allSounds =new ArrayList<>();
        shownSounds =new ArrayList<>();

        soundAdapter = new SoundListAdapter(this, shownSounds);
        recyclerView.setItemViewCacheSize(10);
        // A vertical grid of five columns, with the span each position takes supplied by
        // SingleSpanLookup.
        layoutManager = new GridLayoutManager(getApplicationContext(), 5, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new SingleSpanLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(soundAdapter);
        // Posted so it runs on the view's message queue after onCreate, once the view is attached.
        recyclerView.post(new ScrollToTopRunnable(this));

        // On a fresh create both flags are still false here. It therefore fetches when online and
        // shows the empty view when offline.
        if(!endReached&&!loading) {
            if (AppUtils.isNetworkConnected(getApplicationContext())) {
                fetchSounds();
            } else {
                showEmpty();
            }
        }


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The check is posted so it reads positions after the current scroll callback has
                // returned rather than in the middle of it.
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
                        if ( (totalItemCount-1) <= lastVisibleItem && firstVisibleItem>=0) {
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
     * Turns one downloaded JSON document into allSounds on a worker thread, then pages the result
     * in on the main thread. fetchSounds creates and runs one per successful response.
     */
    public class LoadSoundsTask extends AsyncTask<String, Void, String> {
        public String json;
        /**
         * Prepended as-is to each sound_preview and sound_file value.
         */
        public String baseUrl;
        // Outer activity, used by the empty-state runnables
        final TAppSoundListActivity activity = TAppSoundListActivity.this;

        public LoadSoundsTask(String json, String baseUrl) {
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
                // Two fixed entries lead the list ahead of the server items: one with empty
                // strings and one with Default in all three fields.
                allSounds.add(new AnimationItem2( "" , "", ""));
                allSounds.add(new AnimationItem2( "Default" , "Default", "Default"));
                if (json != null) {
                    // A malformed document or a missing sound_list key throws JSONException, which
                    // is caught below. Items parsed before the failure stay in allSounds.
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray soundlistJson = jsonObject.getJSONArray("sound_list");
                    // This count is provisional; onPostExecute overwrites it with
                    // allSounds.size(), which includes the fixed entries.
                    totalCount=soundlistJson.length();
                    if (soundlistJson.length() < 1) {
                        endReached=true;
                    } else {
                        endReached=false;
                        for (int i = 0; i < soundlistJson.length(); i++) {
                            jsonObject = soundlistJson.getJSONObject(i);
                            String title = jsonObject.getString("sound_name");
                            // Each entry needs sound_name, sound_preview and sound_file. getString
                            // throws if any of them is missing, which ends the loop at that entry.
                            String preview = baseUrl + jsonObject.getString("sound_preview");
                            String file = baseUrl + jsonObject.getString("sound_file");
                            allSounds.add(new AnimationItem2(title, preview, file));
                        }
                    }
                }  else {
                    // A null body marks the list as finished.
                    endReached=true;
                    if(allSounds.size()>0){
                    }else{
                        try {
                            // showEmpty touches views and this method runs on a worker thread, so
                            // the call is routed through runOnUiThread.
                            runOnUiThread(new ShowSoundEmptyRunnable(this));
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (JSONException e) {
                if(allSounds.size()>0){
                }else{
                    try {
                        runOnUiThread(new ShowSoundEmptyRetryRunnable(this));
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
            if(allSounds.size() == 0) {
                totalCount=0;
                showEmpty();
            } else {
                // Example: a sound_list of 25 entries plus the two fixed ones gives totalCount 27,
                // shown as pages of 10, 10 and 7.
                totalCount= allSounds.size();
                loadMore();
            }
        }
    }


    // Moves the next page of up to 10 items into the shown list
    public void loadMore() {
        try {
            // The loading row is shown at once and hidden by the delayed runnable below.
            loadingLayout.setVisibility(ViewGroup.VISIBLE);
            moreProgressBar.setVisibility(ViewGroup.VISIBLE);
            // The position where the new rows start, used for the range notification.
            final int insertStart = shownSounds.size();
            // With fewer than ten items, everything is copied from index 0 in one step, whatever
            // loadOffset holds. Otherwise whole pages of ten are copied while they fit, and the
            // remainder ends the list. Example: totalCount 27 gives ranges 0-9, then 10-19, then
            // 20-26 with endReached set.
            if (totalCount >= 10) {
                if (loadOffset + 10 <= totalCount) {
                    for (int itemCount = loadOffset; itemCount < loadOffset + 10; itemCount++) {
                        shownSounds.add( allSounds.get(itemCount));
                    }
                    loadOffset = loadOffset + 10;
                } else {
                    for (int itemCount = loadOffset; itemCount < totalCount; itemCount++) {
                        shownSounds.add(allSounds.get(itemCount));
                    }
                    loadOffset = totalCount;
                    endReached=true;
                }
            } else {
                for (int itemCount = 0; itemCount < totalCount; itemCount++) {
                    shownSounds.add(allSounds.get(itemCount));
                }
                endReached=true;
            }
            // Only the rows actually added are announced, so existing rows keep their views.
            soundAdapter.notifyItemRangeInserted(insertStart, shownSounds.size() - insertStart);
            // Handler() binds to the calling thread's looper. loadMore is called on the main
            // thread here, so the runnable also runs there, one second later.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    // On an empty list, position size-1 would be -1, for instance after a refresh
                    // clears the list during the delay.
                    if(shownSounds.size()!=0){
                        soundAdapter.notifyItemChanged( shownSounds.size() - 1);
                    }
                    loadingLayout.setVisibility(ViewGroup.GONE);
                    moreProgressBar.setVisibility(ViewGroup.GONE);
                } },1000);
        } catch (Exception e) {
        }
    }

    /**
     * Hides the grid behind the empty view; fetchSounds reverses this at the start of the next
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
        finish();
    }
}
