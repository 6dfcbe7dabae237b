package diytabs;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.helpers.PrefsHelper;
import app.util.UrlBuilder;
import network.JsonRequest;
import network.RequestQueueHolder;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;

/**
 * A page of the DIY editor that lists the items of one online feed (BASE_URL + "json/" + feed
 * name) in a grid. The feed is parsed off the UI thread; the page's adapter then handles picks,
 * downloads and the temporary settings.
 */
public abstract class DiyFeedFragment<T> extends Fragment {
    public TAppDiyActivity activity;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public SharedPreferences prefs;
    public final ArrayList<T> items = new ArrayList<>();

    public DiyFeedFragment() {
    }

    @SuppressLint("ValidFragment")
    public DiyFeedFragment(TAppDiyActivity activity) {
        this.activity = activity;
    }

    /** File name of the feed under json/, e.g. "Effects.json". */
    public abstract String feedName();

    /** Adds the feed's entries to list, with any fixed leading entries the page's adapter expects. */
    public abstract void parseFeed(JSONObject feed, String baseUrl, ArrayList<T> list) throws JSONException;

    public abstract RecyclerView.Adapter createAdapter(ArrayList<T> list);

    public int spanCount() {
        return 3;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (activity == null) {
            activity = (TAppDiyActivity) getActivity();
        }
        prefs = PrefsHelper.getPrefs(activity);
        FrameLayout root = new FrameLayout(activity);
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount()));
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(activity);
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadFeed();
        return root;
    }

    public void loadFeed() {
        progressBar.setVisibility(View.VISIBLE);
        final String baseUrl = prefs.getString("BASE_URL", "");
        String url = UrlBuilder.join(baseUrl, "json/", feedName());
        JsonRequest request = new JsonRequest(url,
                response -> new FeedTask(response, baseUrl).execute(),
                error -> {
                    // Without the feed the page still shows its fixed entries.
                    new FeedTask(null, baseUrl).execute();
                });
        RequestQueueHolder.getInstance(activity.getApplicationContext()).add(request);
    }

    public class FeedTask extends AsyncTask<Void, Void, ArrayList<T>> {
        public final String json;
        public final String baseUrl;

        public FeedTask(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @Override
        public ArrayList<T> doInBackground(Void... params) {
            ArrayList<T> list = new ArrayList<>();
            try {
                parseFeed(json == null ? new JSONObject() : new JSONObject(json), baseUrl, list);
            } catch (JSONException ignored) {
                // Entries parsed before a bad one are kept.
            }
            return list;
        }

        @Override
        public void onPostExecute(ArrayList<T> list) {
            progressBar.setVisibility(View.GONE);
            if (!isAdded()) {
                return;
            }
            items.clear();
            items.addAll(list);
            recyclerView.setAdapter(createAdapter(items));
        }
    }
}
