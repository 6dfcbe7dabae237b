/*
 * Loads a flat list of simple backgrounds from the server and shows them as swipeable, tabbed
 * pages, one per category. startLoading posts value=Backgrounds to the GetData endpoint and hands
 * a successful body to ParseBackgroundCategoriesTask. The task groups entries by cat_name into
 * categories off the main thread, then builds one SimpleBackgroundFragment per category and wires
 * up the pager and tabs. categories and fragments are kept in the same order, and
 * BackgroundPagerAdapter reads both by page index. Failures, offline starts and empty results show
 * the retry view.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds;

import picture.myphoto.keyboard.myphotokeyboard.R;
import app.lorrovia.SimpleBackgroundFragment;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.helpers.AppUtils;
import app.helpers.KeyboardStorage;

import app.util.UrlBuilder;

import app.helpers.PrefsHelper;

import com.balysv.materialripple.MaterialRippleLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import cz.msebera.android.httpclient.Header;

import base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pritatix.BgCategory;

import app.model.BackgroundItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TAppSimpleBackgroundsActivity extends BaseActivity {

    // region — Fields

    public static TAppSimpleBackgroundsActivity instance;
    public SmartTabLayout tabLayout;
    public ViewPager viewPager;
    public ProgressBar loadingProgress;
    public RelativeLayout emptyView;
    public MaterialRippleLayout retryButton;
    /**
     * One fragment per entry of categories, at the same index; rebuilt on each successful parse.
     */
    public ArrayList<SimpleBackgroundFragment> fragments;
    public BackgroundPagerAdapter pagerAdapter;

    /**
     * Distinct category names in first-seen order; reset before every parse.
     */
    public List<String> categoryNames = new ArrayList<>();
    public List<BgCategory> categories = new ArrayList<>();
    public SharedPreferences prefs;

    // endregion

    // region — Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // 1 is the portrait orientation constant; any exception from this request is ignored.
            setRequestedOrientation(1);
        } catch (Exception e) {
        }
        setContentView(R.layout.n_diy_activity_background);
        instance = this;
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), 0);

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        loadingProgress = findViewById(R.id.loading_progress);
        emptyView = findViewById(R.id.empty_view);
        retryButton = findViewById(R.id.retry);

        AppCompatImageView backBtn = findViewById(R.id.titleBackImage);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Starting offline shows the retry view without sending a request.
        if (AppUtils.isNetworkConnected(TAppSimpleBackgroundsActivity.this))
            startLoading();
        else
            showEmptyState();

        retryButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Retry re-runs the whole fetch only when connected; the parse task resets both
                // category lists before refilling them.
                if (AppUtils.isNetworkConnected(TAppSimpleBackgroundsActivity.this))
                    startLoading();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                viewPager.setCurrentItem(index);
            }
        });
    }

    // endregion

    // region — Setup

    @SuppressLint("WrongConstant")
    public String startLoading() {
        emptyView.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);

        // BASE_URL is empty when unset; the endpoint is that base joined with "GetData." and "php"
        // through UrlBuilder.concat.
        String baseUrl = prefs.getString("BASE_URL", "");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("value", "Backgrounds");
        client.post(UrlBuilder.concat(baseUrl, "GetData.", "php"), params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // Decoded with the platform default charset.
                        String response = new String(responseBody);
                        new ParseBackgroundCategoriesTask(response, baseUrl).execute();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                            Throwable error) {
                        // Any HTTP or network failure swaps the pager and tabs for the retry view.
                        showEmptyState();
                    }
                });
        return "";
    }

    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
    }

    // endregion

    // region — Back pressed

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points at this activity, so an older instance's teardown cannot
        // clear a newer one.
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    // endregion

    // region — Inner classes

    public class BackgroundPagerAdapter extends FragmentStatePagerAdapter {

        public BackgroundPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment rather than creating one; fragments must be filled
            // before this adapter is attached.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from categories at the same index, which holds because onPostExecute
            // builds fragments in category order.
            return categories.get(position).bgName;
        }
    }

    public class ParseBackgroundCategoriesTask extends AsyncTask<String, String, String> {

        /**
         * category is overwritten with each entry's cat_name during the second pass.
         */
        public String json, category;

        public ParseBackgroundCategoriesTask(String str, String url) {
            json = str;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before parsing, so a retry starts from empty lists instead
            // of appending to the previous result.
            categoryNames = new ArrayList<>();
            categories.clear();
        }

        @SuppressLint("WrongConstant")
        @Override
        public String doInBackground(String... params) {
            try {
                if (json != null) {
                    JSONArray array = new JSONObject(json).getJSONArray("DIY_background");
                    // An empty array yields no categories, and onPostExecute shows the empty
                    // view.
                    if (array.length() > 0) {
                        // First pass: each distinct cat_name is kept once, in order of first
                        // appearance; entries tagged A, B, A give [A, B].
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            String catName = obj.getString("cat_name");
                            if (!categoryNames.contains(catName))
                                categoryNames.add(catName);
                        }

                        // Second pass: each name rescans the whole array and keeps its matching
                        // entries in array order. With the entries above, A gets entries 0 and 2
                        // and B gets entry 1.
                        for (String catName : categoryNames) {
                            ArrayList<BackgroundItem> bgItems = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                // Every entry needs bg_name, bg_thumb, bg and cat_name, even when
                                // it belongs to another category; a missing key ends parsing with
                                // JSONException.
                                String name = obj.getString("bg_name");
                                String thumb = obj.getString("bg_thumb");
                                String url = obj.getString("bg");
                                category = obj.getString("cat_name");

                                if (catName.equals(category)) {
                                    String start = "/";
                                    String bgPath = KeyboardStorage.getMainPath();
                                    // Keeps the last segment with its leading slash, so
                                    // ".../bg/sky.jpg" gives "/sky.jpg". That name is checked
                                    // under the storage path plus "PritaTix".
                                    String fileName = url.substring(url.lastIndexOf(start));
                                    boolean downloaded = new File(bgPath + "PritaTix" + fileName)
                                            .exists();
                                    bgItems.add(new BackgroundItem(name, thumb, url, category,
                                            downloaded));
                                }
                            }
                            BgCategory cat = new BgCategory();
                            cat.bgName = catName;
                            cat.thumbUrl = "";
                            cat.items = bgItems;
                            categories.add(cat);
                        }
                    }
                }
            } catch (JSONException e) {
                // Categories completed before the error are kept; onPostExecute shows them, or
                // shows the empty view if there are none.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(String s) {
            // The spinner is hidden for both outcomes.
            loadingProgress.setVisibility(View.GONE);
            if (categories.size() == 0) {
                showEmptyState();
            } else {
                fragments = new ArrayList<>();
                for (int i = 0; i < categories.size(); i++) {
                    // Built in category order so pager index i matches categories.get(i), which
                    // supplies that page's title.
                    SimpleBackgroundFragment frag = new SimpleBackgroundFragment(
                            categories.get(i).items);
                    fragments.add(frag);
                }
                pagerAdapter = new BackgroundPagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                // Called after setAdapter so the tab strip can build its tabs from the adapter's
                // page titles.
                tabLayout.setViewPager(viewPager);
            }
        }
    }

    // endregion
}
