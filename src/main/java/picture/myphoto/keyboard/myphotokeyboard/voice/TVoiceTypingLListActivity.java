/*
 * Lists the languages a speech-recognition package reports for voice input and lets the user
 * narrow that list by typing. onCreate wires the views, then sends an ordered broadcast asking for
 * language details; only when the result extras arrive does the receiver fill languages and
 * locales and create the shared static adapter. The search box's watcher then swaps the adapter's
 * items between a filtered list and the full list, and onDestroy drops the static adapter when
 * this activity's list is showing it.
 */
package picture.myphoto.keyboard.myphotokeyboard.voice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.helpers.PrefsHelper;

import com.applovin.sdk.R;

import java.util.ArrayList;
import java.util.Locale;

import adapter.DownloadedThemeAdapter;

public class TVoiceTypingLListActivity extends Activity {
    public ImageView backButton;
    public ImageView clearButton;

    /**
     * Static, and cleared when the activity showing it is destroyed. It stays null until the
     * broadcast reply arrives, and
     * until then filtering only swaps lists.
     */
    public static DownloadedThemeAdapter languageAdapter;

    /**
     * Tags from the broadcast reply; empty until it arrives, then replaced by the returned list
     * object.
     */
    public ArrayList<String> languages = new ArrayList<>();
    /**
     * Parallel to languages, so locales[i] is parsed from languages.get(i); stays null until the
     * reply arrives, which the search watcher checks before filtering.
     */
    public Locale[] locales;
    public Locale locale;
    public String language;
    /**
     * After creation it is either a filterLanguages result or the very list object held in
     * languages.
     */
    public ArrayList<String> filteredLanguages = new ArrayList<>();
    public ListView listView;
    public SharedPreferences preferences;
    public ImageView searchButton;
    public RelativeLayout searchBar;
    public EditText searchInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 128 is FLAG_KEEP_SCREEN_ON, so the screen stays on while this window is visible.
        getWindow().addFlags(128);
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(1);
        }
        setContentView(2131624201);
        this.preferences = getSharedPreferences(PrefsHelper.getPreferencesName(this), 0);
        final Intent broadcastIntentForSupportedLocales = new Intent("android.speech.action.GET_LANGUAGE_DETAILS");
        // Limits delivery to one package, so only that app's receivers can fill the result extras
        // the final receiver reads.
        broadcastIntentForSupportedLocales.setPackage("com.google.android.googlequicksearchbox");

        this.listView = (ListView) findViewById(2131428442);
        this.backButton = (ImageView) findViewById(2131427332);
        this.clearButton = (ImageView) findViewById(2131429282);
        this.searchButton = (ImageView) findViewById(2131428259);
        this.searchBar = (RelativeLayout) findViewById(R.id.search_bar);

        backButton.setOnClickListener(new BackClickListener());


        filteredLanguages = new ArrayList<>();
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            // A non-empty query is filtered only once locales exist; otherwise the items go back
            // to the full languages list, which is still empty before the reply.
            @Override
            public void afterTextChanged(Editable editable) {
                // 当搜索框内容非空，以及 locales 非空时执行
                if (editable.length() > 0 && !editable.toString().matches("") && TVoiceTypingLListActivity.this.locales != null) {
                    // filter 为搜索到的结果
                    TVoiceTypingLListActivity.this.filteredLanguages = TVoiceTypingLListActivity.this.filterLanguages(editable.toString().toLowerCase());
                    if (TVoiceTypingLListActivity.languageAdapter != null) {
                        languageAdapter.items = TVoiceTypingLListActivity.this.filteredLanguages;
                        languageAdapter.notifyDataSetChanged();
                        languageAdapter.notifyDataSetChanged();
                    }
                } else {
                    // 当没有搜索内容或 locales 是空时执行
                    TVoiceTypingLListActivity.this.filteredLanguages = TVoiceTypingLListActivity.this.languages;
                    if (TVoiceTypingLListActivity.languageAdapter != null) {
                        languageAdapter.items = TVoiceTypingLListActivity.this.filteredLanguages;
                        languageAdapter.notifyDataSetChanged();
                        languageAdapter.notifyDataSetChanged();
                    }
                }
            }
        };

        this.searchInput = (EditText) findViewById(2131429286);

        // createFromAsset throws if comic.ttf is missing from the assets.
        this.searchInput.setTypeface(Typeface.createFromAsset(getAssets(), "comic.ttf"));

        // 设置搜索框字体大小
        this.searchInput.setTextSize(18);

        this.searchInput.addTextChangedListener(textWatcher);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            @Override
            public void onClick(View view) {
                if (searchBar.getVisibility() == View.VISIBLE) {
                    searchBar.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), 2130772010));
                    searchBar.setVisibility(View.GONE);


                } else {
                    searchBar.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), 2130772008));
                    searchBar.setVisibility(View.VISIBLE);

                }
            }
        });
        this.clearButton.setOnClickListener(new ClearClickListener());
        // Saved tag under preference key lang_pos, en-IN if absent; compared with each returned
        // tag below.
        this.language = this.preferences.getString("lang_pos", "en-IN");

        // Sent as an ordered broadcast with this receiver as the final one, so it runs after the
        // target package's receivers, on the main thread since the scheduler is null. 1234 is the
        // initial result code; initial data and extras are null.
        sendOrderedBroadcast(broadcastIntentForSupportedLocales, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // getResultExtras(true) creates an empty bundle if none was set, so a reply
                // without the key skips the setup and no adapter is ever created.
                Bundle supportedResults = getResultExtras(true);
                if (supportedResults != null && supportedResults.containsKey("android.speech.extra.SUPPORTED_LANGUAGES")) {
                    // "android.speech.extra.SUPPORTED_LANGUAGES" 返回支持语音输入的语言列表
                    TVoiceTypingLListActivity.this.languages = supportedResults.getStringArrayList("android.speech.extra.SUPPORTED_LANGUAGES");
                    TVoiceTypingLListActivity.this.filteredLanguages.size();
                    // From here filteredLanguages and languages are the same list object, so the
                    // locales array sized from one matches the other.
                    TVoiceTypingLListActivity.this.filteredLanguages = TVoiceTypingLListActivity.this.languages;

                    // languages 是 支持的语言代码

                    TVoiceTypingLListActivity.this.locales = new Locale[TVoiceTypingLListActivity.this.filteredLanguages.size()];

                    // Splits each tag on hyphens: "en" becomes Locale("en"), "en-IN" becomes
                    // language en with country IN, and a three-part tag such as "zh-Hans-CN"
                    // becomes language "zh-Hans" with country CN. Tags with four or more parts
                    // leave locales[i] null.
                    for (int i = 0; i < languages.size(); i++) {
                        String[] splitLanguageList = ((String) TVoiceTypingLListActivity.this.languages.get(i)).split("-");
                        // Reset per tag so an unhandled part count stores null instead of the
                        // previous tag's locale.
                        TVoiceTypingLListActivity.this.locale = null;
                        if (splitLanguageList.length == 1) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("");
                            sb.append(splitLanguageList[0]);
                            TVoiceTypingLListActivity.this.locale = new Locale(sb.toString());
                        } else if (splitLanguageList.length == 2) {
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append("");
                            sb2.append(splitLanguageList[0]);
                            String sb3 = sb2.toString();
                            StringBuilder sb4 = new StringBuilder();
                            sb4.append("");
                            sb4.append(splitLanguageList[1]);
                            TVoiceTypingLListActivity.this.locale = new Locale(sb3, sb4.toString());
                        } else if (splitLanguageList.length == 3) {
                            StringBuilder sb5 = new StringBuilder();
                            sb5.append("");
                            sb5.append(splitLanguageList[0]);
                            sb5.append("-");
                            sb5.append(splitLanguageList[1]);
                            String sb6 = sb5.toString();
                            StringBuilder sb7 = new StringBuilder();
                            sb7.append("");
                            sb7.append(splitLanguageList[2]);
                            TVoiceTypingLListActivity.this.locale = new Locale(sb6, sb7.toString());
                        }
                        TVoiceTypingLListActivity.this.locales[i] = TVoiceTypingLListActivity.this.locale;
                    }
                    // enPosition ends as the index of the last tag equal to en-IN, or 0 if none
                    // is; languageEngName takes the saved tag's display name. String.matches
                    // treats its argument as a regular expression, which for plain letters and
                    // hyphens acts as whole-string equality.
                    int enPosition = 0;
                    String languageEngName = "";
                    for (int ind = 0; ind < TVoiceTypingLListActivity.this.filteredLanguages.size(); ind++) {

                        if (TVoiceTypingLListActivity.this.filteredLanguages.get(ind).matches("en-IN")) {
                            enPosition = ind;
                        }

                        /*
                            filteredLanguages 是代码，
                            language 是 preferences 中存储的代码
                            两者相同找到语言对应的名称
                         */
                        if (TVoiceTypingLListActivity.this.language.matches(TVoiceTypingLListActivity.this.filteredLanguages.get(ind))) {
                            languageEngName = TVoiceTypingLListActivity.this.locales[ind].getDisplayName();
                        }
                        if(languageEngName.equals("") || languageEngName.equals(null))
                        {languageEngName = "en-IN";
                        }


                    }
                    // The adapter receives the full list, the en-IN index and the saved tag, and
                    // is stored statically where the watcher and onDestroy reach it.
                    TVoiceTypingLListActivity.languageAdapter = new DownloadedThemeAdapter(
                            TVoiceTypingLListActivity.this, TVoiceTypingLListActivity.this.filteredLanguages,
                            enPosition, TVoiceTypingLListActivity.this.language);
                    TVoiceTypingLListActivity.this.listView.setAdapter(TVoiceTypingLListActivity.languageAdapter);
                }
            }
        }, null, 1234, null, null);
    }

    /**
     * Keeps each tag whose language name, written in that language, or whose full display name in
     * the default locale contains the query, ignoring case. Example: with an English default
     * locale, query "ind" keeps en-IN because "English (India)" contains "ind". Indexes locales by
     * the same i as languages, relying on the equal lengths the receiver sets up.
     */
    public ArrayList<String> filterLanguages(String text) {
        ArrayList<String> filteredList = new ArrayList<>();
        for (int i = 0; i < this.languages.size(); i++) {
            if (this.locales[i].getDisplayLanguage(this.locales[i]).toLowerCase().contains(text.toLowerCase()) || this.locales[i].getDisplayName().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(this.languages.get(i));
            }
        }
        return filteredList;
    }

    @Override
    public void onBackPressed() {
        // 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE; finishAffinity then closes this activity and those
        // below it in the task with the same affinity, and toggleSoftInput with SHOW_FORCED (2)
        // flips the soft keyboard's visibility.
        getWindow().setSoftInputMode(5);
        finishAffinity();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(2, 0);
    }

    @Override
    public void onDestroy() {
        // Cleared only when the list still shows this adapter, so one created by a newer instance
        // of this activity survives.
        if (languageAdapter != null && languageAdapter == this.listView.getAdapter()) {
            languageAdapter = null;
        }
        super.onDestroy();
    }

    public class ClearClickListener implements View.OnClickListener {
        public ClearClickListener() {
        }

        @Override
        public void onClick(View view) {
            // Clearing fires the watcher's empty-text branch, which restores the full list.
            TVoiceTypingLListActivity.this.searchInput.getText().clear();
        }
    }

    public class BackClickListener implements View.OnClickListener {
        public BackClickListener() {
        }

        @Override
        public void onClick(View view) {
            TVoiceTypingLListActivity.this.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Takes focus off the search box each time the activity returns to the foreground.
        this.searchInput.clearFocus();
    }
}
