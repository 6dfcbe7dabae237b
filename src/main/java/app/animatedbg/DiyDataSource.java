package app.animatedbg;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import adapter.ThemeGridAdapter;
import app.helpers.PrefsHelper;
import app.util.UrlBuilder;
import model.BackgroundCategory;
import model.ImageItem;
import network.JsonRequest;
import network.RequestQueueHolder;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;

/**
 * KEY page of the DIY editor: the key skins of the online feed "Keys.json", one titled section per
 * category, three skins a row. Each entry has key_category, key_name, key_preview and key_file
 * (the skin's zip), the paths relative to BASE_URL.
 */
public class DiyDataSource extends Fragment {
    public static final int COLUMNS = 3;
    public TAppDiyActivity activity;
    public ListView listView;
    public ProgressBar progressBar;
    public SharedPreferences prefs;

    public DiyDataSource() {
    }

    @SuppressLint("ValidFragment")
    public DiyDataSource(TAppDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (activity == null) {
            activity = (TAppDiyActivity) getActivity();
        }
        prefs = PrefsHelper.getPrefs(activity);
        FrameLayout root = new FrameLayout(activity);
        listView = new ListView(activity);
        listView.setDivider(null);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(activity);
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        final String baseUrl = prefs.getString("BASE_URL", "");
        JsonRequest request = new JsonRequest(UrlBuilder.join(baseUrl, "json/", "Keys.json"),
                response -> new KeyListTask(response, baseUrl).execute(),
                error -> progressBar.setVisibility(View.GONE));
        RequestQueueHolder.getInstance(activity.getApplicationContext()).add(request);
        return root;
    }

    /** Each time this page becomes visible, the editor's colour strip shows the key options. */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            ArrayList<BackgroundCategory> keyOptions = new ArrayList<>();
            for (String title : new String[]{"TEXT COLOR", "MENU COLOR", "BG COLOR", "HINT COLOR", "POPUP COLOR",
                    "KEY TRANSPARENCY", "TOP TRANSPARENCY", "KEY HEIGHT"}) {
                ColorOptionsHelper.getColorOptions(title, "from_key", keyOptions);
            }
            TAppDiyActivity.createPagerViews(keyOptions);
        }
    }

    public class KeyListTask extends AsyncTask<Void, Void, List<Map<String, List<Object>>>> {
        public final String json;
        public final String baseUrl;

        public KeyListTask(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @Override
        public List<Map<String, List<Object>>> doInBackground(Void... params) {
            // Categories keep the order of their first appearance in the feed.
            Map<String, List<Object>> byCategory = new LinkedHashMap<>();
            try {
                JSONArray array = new JSONObject(json).getJSONArray("key_list");
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject object = array.getJSONObject(i);
                        String category = object.getString("key_category");
                        ImageItem item = new ImageItem(object.getString("key_name"), baseUrl + object.getString("key_preview"),
                                baseUrl + object.getString("key_file"));
                        List<Object> skins = byCategory.get(category);
                        if (skins == null) {
                            skins = new ArrayList<>();
                            byCategory.put(category, skins);
                        }
                        skins.add(item);
                    } catch (JSONException ignored) {
                        // An entry that lacks a field is skipped; the rest of the feed is still read.
                    }
                }
            } catch (JSONException ignored) {
                // A feed without a readable key_list gives no sections.
            }
            List<Map<String, List<Object>>> sections = new ArrayList<>();
            for (Map.Entry<String, List<Object>> entry : byCategory.entrySet()) {
                Map<String, List<Object>> section = new LinkedHashMap<>();
                section.put(entry.getKey(), entry.getValue());
                sections.add(section);
            }
            return sections;
        }

        @Override
        public void onPostExecute(List<Map<String, List<Object>>> sections) {
            progressBar.setVisibility(View.GONE);
            if (!isAdded()) {
                return;
            }
            Map<String, String> titles = new LinkedHashMap<>();
            for (Map<String, List<Object>> section : sections) {
                for (String category : section.keySet()) {
                    titles.put(category, category);
                }
            }
            listView.setAdapter(new ThemeGridAdapter(LayoutInflater.from(activity), activity, DiyDataSource.this, 0,
                    sections, titles, COLUMNS, null));
        }
    }
}
