/*
 * Runs the theme search screen. At start it requests the theme catalogue, and ThemeParseTask
 * parses the reply into allThemes, suggestions and shuffled categories, then shows the categories
 * as chips. A chip, a picked suggestion or the keyboard's action key each start a SearchTask,
 * which matches the text against the loaded themes and fills the grid. The screen moves among
 * three views in one layout, the chip scroll view, the result grid and the no-internet layout,
 * with a loading layout over them. Background tasks write the activity's public lists, and the UI
 * thread then reads them.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.themesapp;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.animation.LayoutResetHelper;
import app.decor.GridSpacingItemDecoration;
import app.helpers.AppUtils;
import app.helpers.KeyboardStorage;
import app.theme.SearchThemeAdapter;
import app.theme.SearchThemeItem;
import theme.SearchThemeName;
import app.util.UrlBuilder;

import app.helpers.PrefsHelper;

import com.adroitandroid.chipcloud.ChipCloud;
import com.adroitandroid.chipcloud.FlowLayout;
import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import picture.myphoto.keyboard.myphotokeyboard.R;

/**
 * Registers itself as the search box's item click listener, so picking a suggestion starts a
 * search.
 */
public class TAppSearchThemeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public AutoCompleteTextView searchInput;
    /**
     * Every parsed theme that is neither installed nor already unpacked; only ThemeParseTask
     * appends to it, and SearchTask reads it.
     */
    public ArrayList<SearchThemeItem> allThemes = new ArrayList();
    /**
     * Matches of the latest search, written on SearchTask's background thread and read in its
     * onPostExecute.
     */
    public ArrayList<SearchThemeItem> searchResults = new ArrayList();
    /**
     * Category and theme names for the drop-down; it may hold repeats, which the text watcher
     * drops by name.
     */
    public ArrayList<SearchThemeName> suggestions = new ArrayList();
    public PackageManager packageManager;
    /**
     * Distinct category names in shuffled order; the labels go to the chip cloud in this order,
     * and ThemeChipListener looks up categories.get(i) for a chip.
     */
    public ArrayList<String> categories;
    public ChipCloud chipCloud;
    public RelativeLayout loadingLayout;
    public ScrollView scrollView;
    public ImageView clearButton;
    public RecyclerView themeList;
    public SearchThemeAdapter themeAdapter;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public RelativeLayout noInternetLayout;
    public MaterialRippleLayout errorClearButton;
    public MaterialRippleLayout retryButton;
    // Cleared when a chip fills in the text, so that change shows no suggestions
    public boolean suggestEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only API level 26 leaves the orientation unspecified; every other level locks the screen
        // to portrait.
        if(Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_search_theme);

        // These preferences hold the banner choice and the BASE_URL that loadThemes reads.
        this.prefs = this.getSharedPreferences(PrefsHelper.getPrefsName(this), MODE_PRIVATE);
        this.editor = this.prefs.edit();
        FrameLayout frameLayout = (FrameLayout) this.findViewById(R.id.frame_ad);
        // SearchNativeBanner selects the banner: "admob" and "adx" each load one kind, "ad-adx"
        // alternates between them, and any other value, including the "none" default, goes to
        // LayoutResetHelper.
        if (this.prefs.getString("SearchNativeBanner", "none").equals("admob")) {
            AdManager.getInstance(this).loadAdmobBanner(this, frameLayout);
        } else if (this.prefs.getString("SearchNativeBanner", "none").equals("adx")) {
            AdManager.getInstance(this).loadAdxBanner(this, frameLayout);
        } else if (this.prefs.getString("SearchNativeBanner", "none").equals("ad-adx")) {
            // When alternating, the stored flag flips on every open: true, which is also the
            // default, runs loadAdmobBanner and stores false, so the next open runs loadAdxBanner
            // and stores true.
            if (this.prefs.getBoolean("SearchNativeBannerAds", true)) {
                this.editor.putBoolean("SearchNativeBannerAds", false);
                AdManager.getInstance(this).loadAdmobBanner(this, frameLayout);
            } else {
                this.editor.putBoolean("SearchNativeBannerAds", true);
                AdManager.getInstance(this).loadAdxBanner(this, frameLayout);
            }
            this.editor.commit();
            this.editor.apply();
        } else {
            LayoutResetHelper.resetLayout(frameLayout, 0, 8);
        }

        this.searchInput = (AutoCompleteTextView) TAppSearchThemeActivity.this.findViewById(R.id.search_theme_et);
        this.themeList = (RecyclerView) TAppSearchThemeActivity.this.findViewById(R.id.themes_list);
        this.loadingLayout = (RelativeLayout) TAppSearchThemeActivity.this.findViewById(R.id.loading_layout);
        this.scrollView = (ScrollView) TAppSearchThemeActivity.this.findViewById(R.id.scrollview_layout);
        this.clearButton = (ImageView) TAppSearchThemeActivity.this.findViewById(R.id.clear_btn);
        this.chipCloud = (ChipCloud) TAppSearchThemeActivity.this.findViewById(R.id.c_cloud);
        this.noInternetLayout = (RelativeLayout) TAppSearchThemeActivity.this.findViewById(R.id.no_internet_layout);
        this.retryButton = (MaterialRippleLayout) TAppSearchThemeActivity.this.findViewById(R.id.toolbar_retry_btn);
        this.errorClearButton = (MaterialRippleLayout) TAppSearchThemeActivity.this.findViewById(R.id.error_clear);
        // Results show in two columns, and the decoration gets the same span count of 2.
        this.themeList.setLayoutManager(new GridLayoutManager(this, 2));
        this.packageManager = TAppSearchThemeActivity.this.getPackageManager();
        this.themeList.addItemDecoration(new GridSpacingItemDecoration(2, 0, false));
        this.searchInput.setOnItemClickListener(this);
        // The keyboard's action key starts a search on non-empty text; returning false leaves the
        // action unconsumed, so the text view's default handling still runs.
        this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @SuppressLint("WrongConstant")
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (TAppSearchThemeActivity.this.searchInput.getText().length() > 0) {
                    // 8 is View.GONE, and it is used that way throughout this file.
                    TAppSearchThemeActivity.this.scrollView.setVisibility(8);
                    TAppSearchThemeActivity.this.themeList.setVisibility(View.VISIBLE);
                    TAppSearchThemeActivity.this.clearButton.setVisibility(View.VISIBLE);
                    TAppSearchThemeActivity.this.searchInput.dismissDropDown();
                    // Adding "" turns the Editable into a String, so the task keeps the text as it
                    // stood even if the input changes later.
                    TAppSearchThemeActivity.this.new SearchTask().execute(TAppSearchThemeActivity.this.searchInput.getText() + "");
                } else {
                    Toast.makeText(TAppSearchThemeActivity.this.getApplicationContext(), "Enter Something...!", 0).show();
                }
                return false;
            }
        });

        // With a connection the chip view and loading layout show while the catalogue loads;
        // without one, no request is sent until the retry button is pressed.
        if (AppUtils.isNetworkConnected(this.getApplicationContext())) {
            this.showResults();
            this.loadingLayout.setVisibility(View.VISIBLE);
            this.loadThemes();
        } else {
            this.showNoInternet();
        }

        // Retry clears the query, then repeats the start-up check; a new request feeds
        // ThemeParseTask again, which appends to allThemes and suggestions rather than replacing
        // them.
        this.retryButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                TAppSearchThemeActivity.this.searchInput.setText("");
                if (AppUtils.isNetworkConnected(TAppSearchThemeActivity.this.getApplicationContext())) {
                    TAppSearchThemeActivity.this.showResults();
                    TAppSearchThemeActivity.this.loadingLayout.setVisibility(View.VISIBLE);
                    TAppSearchThemeActivity.this.loadThemes();
                } else {
                    TAppSearchThemeActivity.this.loadingLayout.setVisibility(8);
                    TAppSearchThemeActivity.this.showNoInternet();
                }
            }
        });

        // Both clear buttons share one listener type, so clearing from the error layout acts the
        // same as clearing from the search bar.
        this.clearButton.setOnClickListener(new ClearClickListener());
        this.errorClearButton.setOnClickListener(new ClearClickListener());
        this.searchInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {

            }

            @SuppressLint("WrongConstant")
            public void onTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {
                // Each non-empty change opens the drop-down, and any exception from doing so is
                // ignored.
                if (charSequence.length() > 0) {
                    try {
                        TAppSearchThemeActivity.this.searchInput.showDropDown();
                    } catch (Exception ignored) {
                    }
                }
                // Rebuilds the adapter from suggestions on each change and keeps the first of each
                // name, so [Love, Love, Cats] gives [Love, Cats]; ArrayAdapter's own filter then
                // narrows the list to the typed text.
                if (TAppSearchThemeActivity.this.suggestEnabled) {
                    ArrayList names = new ArrayList();
                    ArrayList addedNames = new ArrayList();
                    for (int i = 0; i < TAppSearchThemeActivity.this.suggestions.size(); i++) {
                        if (!addedNames.contains(TAppSearchThemeActivity.this.suggestions.get(i).name)) {
                            addedNames.add(TAppSearchThemeActivity.this.suggestions.get(i).name + "");
                            names.add(TAppSearchThemeActivity.this.suggestions.get(i).name);
                        }
                    }
                    TAppSearchThemeActivity.this.searchInput.setAdapter(new ArrayAdapter(TAppSearchThemeActivity.this.getApplicationContext(), R.layout.custom_autocomplete_layout, names));
                } else {
                    // Only the one change made by a chip is skipped; the flag is set back here at
                    // once, so later typing shows suggestions again.
                    TAppSearchThemeActivity.this.suggestEnabled = true;
                    TAppSearchThemeActivity.this.searchInput.setAdapter(new ArrayAdapter(TAppSearchThemeActivity.this.getApplicationContext(), R.layout.custom_autocomplete_layout, new ArrayList()));
                }
            }

            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        try {
            if (!TAppSearchThemeActivity.this.isFinishing()) {
                View view = TAppSearchThemeActivity.this.getWindow().getCurrentFocus();
                if (view != null) {
                    if (view.getWindowToken() != null) {
                        ((InputMethodManager) TAppSearchThemeActivity.this.getSystemService(TAppSearchThemeActivity.this.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        } catch (NullPointerException ignored) {
        }
    }

    @SuppressLint("WrongConstant")
    public String loadThemes() {
        String BASEURL = this.prefs.getString("BASE_URL", "");
        AsyncHttpClient ahc = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put("value", "search_theme");
        ahc.post(UrlBuilder.buildUrl(BASEURL, "GetData.", "php"), requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                TAppSearchThemeActivity.this.new ThemeParseTask(new String(bytes), BASEURL).execute();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                TAppSearchThemeActivity.this.loadingLayout.setVisibility(8);
                TAppSearchThemeActivity.this.showNoInternet();
            }
        });
        return "";
    }

    public void hideKeyboard() {
        // Only when a view has focus
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @SuppressLint("WrongConstant")
    public void showResults() {
        this.noInternetLayout.setVisibility(8);
        this.scrollView.setVisibility(View.VISIBLE);
        this.themeList.setVisibility(8);
    }

    @SuppressLint("WrongConstant")
    public void showNoInternet() {
        this.noInternetLayout.setVisibility(View.VISIBLE);
        this.scrollView.setVisibility(8);
        this.themeList.setVisibility(8);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        if (TAppSearchThemeActivity.this.scrollView.getVisibility() == View.VISIBLE) {
            TAppSearchThemeActivity.this.finish();
        }

        if (TAppSearchThemeActivity.this.loadingLayout.getVisibility() == View.VISIBLE) {
            TAppSearchThemeActivity.this.loadingLayout.setVisibility(8);
        } else if (TAppSearchThemeActivity.this.themeList.getVisibility() == View.VISIBLE) {
            TAppSearchThemeActivity.this.themeList.setVisibility(8);
            TAppSearchThemeActivity.this.scrollView.setVisibility(View.VISIBLE);
            TAppSearchThemeActivity.this.searchInput.getText().clear();
        } else {
            TAppSearchThemeActivity.this.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide's requests for this activity are torn down only when it is really finishing, not
        // on a configuration change; exceptions are ignored.
        if (this.isFinishing()) {
            try {
                Glide.with(this).onDestroy();
            } catch (Exception ignored) {
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        TAppSearchThemeActivity.this.scrollView.setVisibility(8);
        TAppSearchThemeActivity.this.themeList.setVisibility(View.VISIBLE);
        TAppSearchThemeActivity.this.clearButton.setVisibility(View.VISIBLE);
        TAppSearchThemeActivity.this.hideKeyboard();
        TAppSearchThemeActivity.this.new SearchTask().execute(TAppSearchThemeActivity.this.searchInput.getText() + "");
    }

    /**
     * Clears the query, which also runs the text watcher, then hides the grid and shows the chip
     * view.
     */
    public class ClearClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View view) {
            TAppSearchThemeActivity.this.searchInput.getText().clear();
            TAppSearchThemeActivity.this.themeList.setVisibility(8);
            TAppSearchThemeActivity.this.scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches a query against allThemes on a background thread and shows the matches in the grid;
     * the query is args[0], and every caller passes the input text as the one argument.
     */
    public class SearchTask extends AsyncTask<String, Void, String> {
        /**
         * Exposed so the Runnables posted from doInBackground can reach the activity.
         */
        public final TAppSearchThemeActivity activity = TAppSearchThemeActivity.this;

        public SearchTask() {
        }

        @SuppressLint("WrongConstant")
        @Override
        public String doInBackground(String... args) {
            try {
                // Comparison is exact and case-sensitive: a theme matches when its categoryName,
                // or else its displayName, equals the query, and each entry is added at most once.
                // With Love/Rose and Cats/Love as category/display names, the query "Love" matches
                // both.
                if (TAppSearchThemeActivity.this.allThemes.size() > 0) {
                    for (int i = 0; i < TAppSearchThemeActivity.this.allThemes.size(); i++) {
                        if (TAppSearchThemeActivity.this.allThemes.get(i).categoryName.equals(args[0])) {
                            TAppSearchThemeActivity.this.searchResults.add(TAppSearchThemeActivity.this.allThemes.get(i));
                        } else if (TAppSearchThemeActivity.this.allThemes.get(i).displayName.equals(args[0])) {
                            TAppSearchThemeActivity.this.searchResults.add(TAppSearchThemeActivity.this.allThemes.get(i));
                        }
                    }
                } else {
                    // With no themes loaded nothing can match; onPostExecute then finds no results
                    // and shows the no-internet layout again.
                    TAppSearchThemeActivity.this.runOnUiThread(new SearchEmptyRunnable(this));
                }
            } catch (Exception e1) {
                // Any exception during matching posts the no-internet layout; onPostExecute still
                // runs afterwards with whatever matched before the failure.
                try {
                    TAppSearchThemeActivity.this.runOnUiThread(new SearchFailRunnable(this));
                } catch (Exception e2) {
                }
            }
            // The result string is unused; onPostExecute reads searchResults instead.
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            // A new list for the background matching, so the grid shown keeps its own list.
            TAppSearchThemeActivity.this.searchResults = new ArrayList();
            super.onPreExecute();
            // The loading layout covers the grid until onPostExecute hides it.
            TAppSearchThemeActivity.this.loadingLayout.setVisibility(View.VISIBLE);
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (TAppSearchThemeActivity.this.searchResults.size() > 0) {

                // Keep only unique themes whose files are not present yet
                ArrayList<SearchThemeItem> list = new ArrayList();
                ArrayList<String> paths = new ArrayList();
                // Example: matches with paths A, A and B, where B already exists on disk, leave
                // only the first A; a theme whose file exists is never listed.
                for(int i = 0 ; i < searchResults.size() ; i++) {
                    if(!paths.contains(searchResults.get(i).filePath)) {
                        if(new File(searchResults.get(i).filePath).exists() == false) {
                            paths.add(searchResults.get(i).filePath+"");
                            list.add(searchResults.get(i));
                        }
                    }
                }
                // The adapter receives this filtered list. The next search matches into a new list
                // and leaves this one to the adapter.
                searchResults = list;

                // Each search makes a new adapter, bound to the filtered list and to this
                // activity.
                TAppSearchThemeActivity.this.themeAdapter = new SearchThemeAdapter(TAppSearchThemeActivity.this.getApplicationContext(), TAppSearchThemeActivity.this.searchResults, TAppSearchThemeActivity.this);
                TAppSearchThemeActivity.this.themeList.setAdapter(TAppSearchThemeActivity.this.themeAdapter);
                TAppSearchThemeActivity.this.loadingLayout.setVisibility(8);
            } else {
                // When nothing matched, or every match is already on disk, the screen also ends on
                // the no-internet layout.
                TAppSearchThemeActivity.this.loadingLayout.setVisibility(8);
                TAppSearchThemeActivity.this.showNoInternet();
            }
        }
    }

    /**
     * Parses the catalogue reply off the UI thread into allThemes, suggestions and categories,
     * then builds the chips on the UI thread; it is started with no arguments, because the JSON
     * and base URL come from the constructor.
     */
    public class ThemeParseTask extends AsyncTask<String, Void, String> {
        public final TAppSearchThemeActivity activity = TAppSearchThemeActivity.this;

        // Not reset per theme: only replaced when a theme is available
        public String downloadLink = "";
        public String json;
        public String BASEURL;

        public ThemeParseTask(String json, String BASEURL) {
            this.json = json;
            this.BASEURL = BASEURL;
        }

        @SuppressLint("WrongConstant")
        @Override
        public String doInBackground(String... args) {
            try {
                // categories is reset here as well as in onPreExecute, so each parse starts from
                // an empty list; allThemes and suggestions are not reset.
                TAppSearchThemeActivity.this.categories = new ArrayList();
                if(json == null) {
                    return null;
                }

                // If the reply has no theme_list array, jsonArray stays null, the first length()
                // call throws, and the outer catch ends the parse with nothing added.
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONObject(json).getJSONArray("theme_list");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Any exception inside the loop, such as a missing key, ends the whole loop, so
                // themes after that entry are not read.
                for (int i = 0 ; i < jsonArray.length() ; i++) {
                    JSONObject jobj = jsonArray.getJSONObject(i);

                    String id = jobj.getString("id");
                    String name = jobj.getString("name");
                    String folder_name = jobj.getString("folder_name");
                    String pkg_name = jobj.getString("pkg_name");
                    // The three preview fields and the download link are stored as BASEURL
                    // followed by the reply's value.
                    String preview_img = BASEURL + jobj.getString("preview_img");
                    String big_preview =  BASEURL + jobj.getString("big_preview");
                    String mobile_preview =  BASEURL + jobj.getString("mobile_preview");
                    String is_available = jobj.getString("is_available");
                    if(is_available.equals("true")) {
                        downloadLink = BASEURL + jobj.getString("direct_download_link");
                    }
                    String is_download = jobj.getString("is_download");
                    String total_count = jobj.getString("total_count");
                    String category_name = jobj.getString("category_name");
                    String is_show = jobj.getString("is_show");

                    // A theme is kept for search only when its package is not installed and no
                    // folder_name_id entry exists under the download path; for example,
                    // folder_name neon and id 7 check path + "neon_7". Names still go to
                    // suggestions either way.
                    if(AppUtils.isPackageInstalled(TAppSearchThemeActivity.this.packageManager, pkg_name) == false) {
                        String path = KeyboardStorage.getDownloadPath();
                        String folderPath = folder_name+"_"+id;
                        if (new File(path+folderPath).exists() == false) {
                            SearchThemeItem themeItem = new SearchThemeItem(id, name, folder_name, pkg_name, preview_img, big_preview, mobile_preview, is_available, downloadLink, is_download, total_count, category_name, is_show);
                            TAppSearchThemeActivity.this.allThemes.add(themeItem);
                        }
                    }

                    String categoryName = null;
                    try {
                        categoryName = jobj.getString("category_name");
                        // A category is added only when contains, which relies on
                        // SearchThemeName's equals, finds none; the theme name is added every
                        // time, and the text watcher drops repeats.
                        if (TAppSearchThemeActivity.this.suggestions.contains(new SearchThemeName(jobj.getString("category_name"))) == false) {
                            TAppSearchThemeActivity.this.suggestions.add(new SearchThemeName(jobj.getString("category_name")));
                        }
                        TAppSearchThemeActivity.this.suggestions.add(new SearchThemeName(jobj.getString("name")));
                    } catch (JSONException e) {
                    }

                    if (!categoryName.isEmpty() || !categoryName.isEmpty()) {
                        // categories keeps one entry per distinct category name.
                        if (TAppSearchThemeActivity.this.categories.contains(categoryName) == false) {
                            TAppSearchThemeActivity.this.categories.add(categoryName);
                        }
                    }
                    // The list is shuffled after each theme, so the chip order changes from one
                    // run to the next.
                    Collections.shuffle(TAppSearchThemeActivity.this.categories);
                }

            } catch (Exception e) {
                // The exception is absorbed, and whatever was added before the failure is kept.
                e.getMessage();
            }

            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            TAppSearchThemeActivity.this.categories = new ArrayList();
            TAppSearchThemeActivity.this.loadingLayout.setVisibility(View.VISIBLE);
            TAppSearchThemeActivity.this.scrollView.setVisibility(View.VISIBLE);
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String result) {
            // Chips are rebuilt only when at least one category was parsed; otherwise the previous
            // chips and view stay as they were, and the loading layout is hidden either way.
            if (TAppSearchThemeActivity.this.categories.size() > 0) {
                TAppSearchThemeActivity.this.showResults();

                // Set up the category chips
                ChipCloud chipCloud = TAppSearchThemeActivity.this.chipCloud;
                ArrayList<String> labels = TAppSearchThemeActivity.this.categories;
                String[] labelArray = labels.toArray(new String[labels.size()]);
                ChipCloud.Mode mode = ChipCloud.Mode.SINGLE;
                Boolean allCaps = Boolean.FALSE;
                FlowLayout.Gravity gravity = FlowLayout.Gravity.CENTER;
                int textSize = TAppSearchThemeActivity.this.getResources().getDimensionPixelSize(2131166198);
                int verticalSpacing = TAppSearchThemeActivity.this.getResources().getDimensionPixelSize(2131167083);
                int horizontalSpacing = TAppSearchThemeActivity.this.getResources().getDimensionPixelSize(2131166734);
                Typeface typeface = Typeface.DEFAULT;
                // The listener holds this task and reaches the activity and its categories through
                // the task's activity field.
                ThemeChipListener chipListener = new ThemeChipListener(this);
                // Old chips are removed before the settings and new labels are applied.
                chipCloud.removeAllViews();
                if (mode != null) {
                    chipCloud.setMode(mode);
                }
                if (gravity != null) {
                    chipCloud.setGravity(gravity);
                }
                if (typeface != null) {
                    chipCloud.setTypeface(typeface);
                }
                if (textSize != -1) {
                    chipCloud.setTextSize(textSize);
                }
                if (allCaps != null) {
                    chipCloud.setAllCaps(false);
                }
                if (horizontalSpacing != -1) {
                    chipCloud.setMinimumHorizontalSpacing(horizontalSpacing);
                }
                if (verticalSpacing != -1) {
                    chipCloud.setVerticalSpacing(verticalSpacing);
                }
                chipCloud.setChipListener(chipListener);
                chipCloud.c(labelArray);
            }
            TAppSearchThemeActivity.this.loadingLayout.setVisibility(8);
        }
    }
}
