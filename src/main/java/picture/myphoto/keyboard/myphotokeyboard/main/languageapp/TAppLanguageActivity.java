/*
 * Shows a searchable list of languages in a single-column RecyclerView, above a banner ad that a
 * stored preference selects. Loading runs as a chain of two tasks. ShowProgressTask blocks the
 * screen with a dialog while LanguageManager loads languages off the main thread. It then starts
 * LoadLanguagesTask, which reads the list into languages, builds the LanguageAdapter and dismisses
 * the dialog. The search box filters languages by case-insensitive substring and swaps the
 * adapter's list, and back returns to the main activity when the screen was opened from the
 * keyboard.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.languageapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import app.ads.AdManager;
import app.animation.LayoutResetHelper;
import app.language.LanguageAdapter;
import app.language2.LanguageManager;

import app.helpers.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import me.jfenn.colorpickerdialog.R;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.applanguages.TMyAppLanguage;

public class TAppLanguageActivity extends BaseActivity {

    /**
     * Read from the "ifFromKbd" intent extra (false by default); onBackPressed uses it to decide
     * whether to reopen the main activity before finishing.
     */
    public boolean fromKeyboard;
    public RecyclerView recyclerView;
    /**
     * Full language list: filled by LoadLanguagesTask and reloaded before every search edit; it is
     * null until the first of those runs, which afterTextChanged checks for.
     */
    public List<TMyAppLanguage> languages;
    public LanguageAdapter adapter;
    /**
     * The list currently handed to the adapter: the filter result for a non-empty query, otherwise
     * the same object as languages.
     */
    public List<TMyAppLanguage> filteredLanguages;
    /**
     * Created in ShowProgressTask.onPreExecute and dismissed in LoadLanguagesTask.onPostExecute,
     * or in onCreate if starting the chain throws.
     */
    public ProgressDialog progressDialog;
    public RelativeLayout searchBar;
    public EditText searchEditText;
    public ImageView openSearchButton, clearSearchButton;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception ignored) {
        }
        setContentView(2131624182);

        prefs = PrefsHelper.getPreferences(getApplicationContext());
        prefsEdit = prefs.edit();
        // The "LangBanner" preference picks the banner: "admob" or "adx" show that network's
        // banner, "ad-adx" alternates between the two, and any other value, including the "none"
        // default, collapses the container.
        FrameLayout adContainerView = findViewById(2131427435);

        // here call the banner ads
        if (prefs.getString("LangBanner", "none").equals("admob")) {
            AdManager.getInstance(this).showAdmobBanner(TAppLanguageActivity.this, adContainerView);
        } else if (prefs.getString("LangBanner", "none").equals("adx")) {
            AdManager.getInstance(this).showAdxBanner(TAppLanguageActivity.this, adContainerView);
        } else if (prefs.getString("LangBanner", "none").equals("ad-adx")) {

            // Under "ad-adx" the LangBannerAds flag flips on each opening: true (the default)
            // shows admob and stores false, so the sequence is admob, adx, admob, and so on.
            if (prefs.getBoolean("LangBannerAds", true)) {
                prefsEdit.putBoolean("LangBannerAds", false);
                AdManager.getInstance(this).showAdmobBanner(TAppLanguageActivity.this, adContainerView);

            } else {
                prefsEdit.putBoolean("LangBannerAds", true);
                AdManager.getInstance(this).showAdxBanner(TAppLanguageActivity.this, adContainerView);
            }

            // Persisting the flipped flag is what lets the alternation carry over to the next time
            // this screen is created.
            prefsEdit.commit();
            prefsEdit.apply();
        } else {
            // Banner disabled - Collapse
            LayoutResetHelper.resetLayout(adContainerView, 0, View.GONE);
        }

        fromKeyboard = getIntent().getBooleanExtra("ifFromKbd", false);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        // A grid with a span count of 1 lays items out one per row, like a vertical list.
        LinearLayoutManager layoutManager = new GridLayoutManager(TAppLanguageActivity.this, 1);
        recyclerView.setLayoutManager(layoutManager);

        ImageView _back = findViewById(2131428330);
        _back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        try {
            // Starts the loading chain; adapter stays null until LoadLanguagesTask.onPostExecute
            // runs on the main thread.
            new ShowProgressTask().execute();
        } catch (Exception ex) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

//        search
        openSearchButton = (ImageView) findViewById(2131428259);
        searchBar = (RelativeLayout) findViewById(com.applovin.sdk.R.id.search_bar);
        searchEditText = (EditText) findViewById(2131427889);
        clearSearchButton = (ImageView) findViewById(2131428901);

        searchEditText.setTypeface(Typeface.createFromAsset(getAssets(), "comic.ttf"));

        openSearchButton.setVisibility(View.VISIBLE);

        // Opening search slides the bar in and hides the open button; the clear button does the
        // reverse, so the two swap visibility.
        openSearchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), 2130772032);
                searchBar.setAnimation(slideDown);
                searchBar.setVisibility(View.VISIBLE);
                openSearchButton.setVisibility(View.GONE);
            }
        });

        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with an empty value, which restores the
                // full list before the bar is hidden.
                searchEditText.getText().clear();
                Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), 2130772033);
                searchBar.setAnimation(slideUp);
                searchBar.setVisibility(View.GONE);
                openSearchButton.setVisibility(View.VISIBLE);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before each edit, so the filter below always works on a freshly loaded full
                // list rather than on the previous filter result.
                LanguageManager.getInstance().loadLanguages();
                languages = LanguageManager.getInstance().getLanguages();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For a non-empty query, a language is kept when its lower-cased name contains the
                // lower-cased query; for example "ENG" and "eng" both keep "English".
                if (s.length() > 0 && !(s.toString().matches("")) && languages != null) {
                    String search = s.toString().toLowerCase();
                    List<TMyAppLanguage> filteredList = new ArrayList<>();
                    for (int j = 0; j < languages.size(); j++) {
                        final String text = languages.get(j).getName().toLowerCase();
                        if (text.contains(search)) {
                            filteredList.add(languages.get(j));
                        }
                    }
                    filteredLanguages = filteredList;
                    if (recyclerView != null) {
                        adapter.languages = filteredLanguages;
                        adapter.notifyDataSetChanged();
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    // Empty text restores the full list, so clearing the query undoes any
                    // filtering.
                    filteredLanguages = languages;
                    if (adapter != null) {
                        adapter.languages = filteredLanguages;
                        adapter.notifyDataSetChanged();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    /**
     * First step of the loading chain: the dialog appears on the main thread, loadLanguages runs
     * in the background, and the second task starts only afterwards, so getLanguages reads a
     * completed load.
     */
    public class ShowProgressTask extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog can be dismissed neither by back nor by touching outside it, so the list
            // cannot be used before the adapter exists.
            progressDialog = new ProgressDialog(TAppLanguageActivity.this, 2132017571);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }

        @Override
        public String doInBackground(String... params) {
            LanguageManager.getInstance().loadLanguages();
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            new LoadLanguagesTask().execute();
        }
    }


    /**
     * Second step: fetches the loaded list in the background, then builds and attaches the adapter
     * on the main thread. Adapter and dialog errors are caught separately, so the dialog is still
     * dismissed if adapter setup throws.
     */
    public class LoadLanguagesTask extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            languages = LanguageManager.getInstance().getLanguages();
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                adapter = new LanguageAdapter(TAppLanguageActivity.this, languages);
                recyclerView.setAdapter(adapter);
            } catch (Exception e) {
            }
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opened from the keyboard, back starts the main activity with NEW_TASK and CLEAR_TOP, which
     * clears activities above an existing instance, before finishing. Otherwise back only finishes
     * this screen.
     */
    @Override
    public void onBackPressed() {
        if (fromKeyboard) {
            Intent intent = new Intent(TAppLanguageActivity.this, TAppMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

}
