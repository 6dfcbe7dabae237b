/*
 * Lists downloadable fancy fonts and installs a chosen font's character map. onCreate picks a
 * banner ad, makes sure FancyFonts has its maps, and when online calls loadFonts. The Volley
 * response from loadFonts is parsed by FontListLoader from "fancy_list" into FontItems, which are
 * shown through FontDownloadAdapter. A single font's map response goes through
 * FontMapResponseListener to FontMapLoader. FontMapLoader decodes the items, maps them onto the
 * letters and digits, stores the map in FancyFonts.fontMaps, saves the whole collection as JSON
 * under "hm_fancy" and then triggers a full-screen ad.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.fancyfontapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.balysv.materialripple.MaterialRippleLayout;
import com.google.gson.Gson;

import app.util.UrlBuilder;
import app.diy.theme.PreferenceHelper;
import app.helpers.AppUtils;
import app.animation.LayoutResetHelper;
import app.ads.AdManager;
import app.landenor.FancyFonts;
import app.landenor.FontDownloadAdapter;
import model.FontItem;

import app.helpers.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import network.JsonRequest;
import network.RequestQueueHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;

public class TAppLandeNorDownloadActivity extends Activity {
    public MaterialRippleLayout backButton;
    public TextView loadingText;
    public RelativeLayout contentLayout;
    public RelativeLayout offlineLayout;

    public ListView listView;
    public ProgressDialog progressDialog;

    /**
     * Assigned in each onCreate, so it refers to the most recently created instance.
     */
    public static TAppLandeNorDownloadActivity instance;

    public ArrayList<FontItem> fonts;
    public FontDownloadAdapter adapter;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Static so it can be called with any instance. Uses the same rotation as the banner, keyed by
     * "LandeNorFull" with the flag "LandeNorFullAds1". Any other value shows no ad.
     */
    public static void showFullScreenAd(TAppLandeNorDownloadActivity activity) {
        if (activity.prefs.getString("LandeNorFull", "none").equals("admob")) {
            AdManager.getInstance(activity).showAdmobFullScreenAd(activity);

        } else if (activity.prefs.getString("LandeNorFull", "none").equals("adx")) {
            AdManager.getInstance(activity).showAdxFullScreenAd(activity);

        } else if (activity.prefs.getString("LandeNorFull", "none").equals("ad-adx")) {
            // The alternation flag read and toggled here is "FancyFontFullAds1". It defaults to
            // true, so the first rotation shows AdMob and the next shows AdX.
            if (activity.prefs.getBoolean("FancyFontFullAds1", true)) {
                activity.prefsEditor.putBoolean("FancyFontFullAds1", false);
                AdManager.getInstance(activity).showAdmobFullScreenAd(activity);
            } else {
                activity.prefsEditor.putBoolean("FancyFontFullAds1", true);
                AdManager.getInstance(activity).showAdxFullScreenAd(activity);
            }
            // Persisting the toggled flag makes the next call use the other network.
            activity.prefsEditor.commit();
            activity.prefsEditor.apply();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is kept on while this activity exists; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(2131624172);

        instance = this;

        // The dialog is configured here; FontMapLoader.onPostExecute dismisses it once a map has
        // been stored.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Downloading LandeNor");
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);

        listView = (ListView) findViewById(2131428446);
        loadingText = findViewById(2131429248);
        backButton = (MaterialRippleLayout) findViewById(2131427955);
        fonts = new ArrayList<>();

        prefs = PrefsHelper.getPrefs(getApplicationContext());
        prefsEditor = prefs.edit();
        FrameLayout adFrame = (FrameLayout) findViewById(2131427435);
        // "ad-adx" alternates networks using the "LandeNorBannerAds" flag, which defaults to
        // AdMob first. Any other unknown value hides the frame.
        if (prefs.getString("LandeNorBanner", "none").equals("admob")) {
            AdManager.getInstance(TAppLandeNorDownloadActivity.this).showAdmobBanner(TAppLandeNorDownloadActivity.this,
                    adFrame);

        } else if (prefs.getString("LandeNorBanner", "none").equals("adx")) {
            AdManager.getInstance(TAppLandeNorDownloadActivity.this).showAdxBanner(TAppLandeNorDownloadActivity.this,
                    adFrame);
        } else if (prefs.getString("LandeNorBanner", "none").equals("ad-adx")) {
            if (prefs.getBoolean("LandeNorBannerAds", true)) {
                prefsEditor.putBoolean("LandeNorBannerAds", false);
                AdManager.getInstance(TAppLandeNorDownloadActivity.this).showAdmobBanner(TAppLandeNorDownloadActivity.this,
                        adFrame);
            } else {
                prefsEditor.putBoolean("LandeNorBannerAds", true);
                AdManager.getInstance(TAppLandeNorDownloadActivity.this).showAdxBanner(TAppLandeNorDownloadActivity.this,
                        adFrame);
            }
            // The toggled banner flag is saved so that the next onCreate alternates to the other
            // network.
            prefsEditor.commit();
            prefsEditor.apply();
        } else {
            LayoutResetHelper.resetLayout(adFrame, 0, View.GONE);
        }

        contentLayout = (RelativeLayout) findViewById(2131428785);
        offlineLayout = (RelativeLayout) findViewById(2131427344);
        final MaterialRippleLayout reloadButton = findViewById(2131428732);
        // Reload does nothing while offline. fonts is not cleared first, so FontListLoader appends
        // the new results after any fonts already listed.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                if (AppUtils.isNetworkConnected(getApplicationContext())) {
                    contentLayout.setVisibility(View.VISIBLE);
                    offlineLayout.setVisibility(View.GONE);
                    loadFonts();
                    // This notification runs before the request returns. The list is actually
                    // refreshed when FontListLoader installs a new adapter.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // FancyFonts is initialized only when it holds no maps yet, so maps already present,
        // including downloaded ones, are left alone.
        if (FancyFonts.fontMaps.size() == 0) {
            FancyFonts.initFonts(getApplicationContext());
        }
        adapter = new FontDownloadAdapter(TAppLandeNorDownloadActivity.this, fonts);
        listView.setAdapter(adapter);

        // Any exception thrown while checking connectivity or starting the load is swallowed, and
        // the layouts keep their current visibility.
        try {
            if (AppUtils.isNetworkConnected(getApplicationContext())) {
                contentLayout.setVisibility(View.VISIBLE);
                offlineLayout.setVisibility(View.GONE);
                loadFonts();
                adapter.notifyDataSetChanged();
            } else {
                contentLayout.setVisibility(View.GONE);
                offlineLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    public static String decodeUnicodeEscapes(String s) {
        int length = s.length();
        StringBuffer stringBuffer = new StringBuffer(length);
        int i = 0;
        while (i < length) {
            char c = s.charAt(i);
            int i2 = i + 1;
            if (c == '\\') {
                // i skips both the backslash and the char after it, and c becomes that char. In
                // the u branch, i then walks over the four hex digits.
                i = i2 + 1;
                c = s.charAt(i2);
                if (c == 'u') {
                    int value = 0;
                    for (int i3 = 0; i3 < 4; i3++) {
                        i2 = i + 1;
                        char c2 = s.charAt(i);
                        switch (c2) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                // Each digit shifts the value one hex place. For "0042": 0, 0, 4,
                                // then 4×16+2 = 66, which is 'B'. Subtracting 48 turns '0'..'9'
                                // into 0..9.
                                value = (value << 4) + c2 - 48;
                                break;
                            default:
                                switch (c2) {
                                    case 'A':
                                    case 'B':
                                    case 'C':
                                    case 'D':
                                    case 'E':
                                    case 'F':
                                        // 'A'..'F' become 10..15; for example 'F' gives 10 + 70 −
                                        // 65 = 15. The lowercase branch does the same with 97.
                                        value = (value << 4) + 10 + c2 - 65;
                                        break;
                                    default:
                                        switch (c2) {
                                            case 'a':
                                            case 'b':
                                            case 'c':
                                            case 'd':
                                            case 'e':
                                            case 'f':
                                                value = (value << 4) + 10 + c2 - 97;
                                                break;
                                            default:
                                                throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                                        }
                                }
                        }
                        i = i2;
                    }
                    c = (char) value;
                } else if (c == 't') {
                    c = '\t';
                } else if (c == 'r') {
                    c = '\r';
                } else if (c == 'n') {
                    c = '\n';
                } else if (c == 'f') {
                    c = '\f';
                }
                stringBuffer.append(c);
                // i already points past the escape, so copying it into i2 keeps the shared i = i2
                // step at the loop end correct.
                i2 = i;
            } else {
                stringBuffer.append(c);
            }
            i = i2;
        }
        return stringBuffer.toString();
    }

    /**
     * doInBackground fills decodedItems on a worker thread. onPostExecute reads it on the UI
     * thread to build and store the font's character map.
     */
    public class FontMapLoader extends AsyncTask<String, Integer, String> {
        public String json;
        public FontItem font;

        public FontMapLoader(String json, FontItem font) {
            this.json = json;
            this.font = font;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String result) {
            // decodedItems stays null if parsing failed before the array was created; nothing is
            // then stored and the dialog stays open, but the ad below still runs.
            if (decodedItems != null && decodedItems.length > 0) {
                String[] mapEnglishChars = FancyFonts.englishSet;
                String[] mapFont = decodedItems;

                HashMap<Integer, String> map = new HashMap<>();
                int i = 0;
                try {
                    // Keys are char codes: 'a'..'z' take items 0–25, 'A'..'Z' take 26–51 and
                    // '0'..'9' take 52–61, so a full map needs 62 items. A shorter array throws
                    // inside the loop and is caught, leaving only the keys filled so far; with 30
                    // items the map covers a–z and A–D.
                    for (int itm = 'a'; itm <= 'z'; itm++) {
                        map.put(itm, mapFont[i]);
                        i++;
                    }
                    for (int itm = 'A'; itm <= 'Z'; itm++) {
                        map.put(itm, mapFont[i]);
                        i++;
                    }
                    for (int itm = '0'; itm <= '9'; itm++) {
                        map.put(itm, mapFont[i]);
                        i++;
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

                Context context = getApplicationContext();
                String fontName = font.name;
                // put replaces any earlier map with the same font name, and a LinkedHashMap keeps
                // the original position of a replaced key. The whole collection, not just this
                // font, is then serialized with Gson and saved under "hm_fancy".
                if (FancyFonts.fontMaps != null) {
                    FancyFonts.fontMaps.put(fontName, map);
                    LinkedHashMap<String, HashMap<Integer, String>> toStore =
                            FancyFonts.fontMaps;
                    PreferenceHelper.putString2(context, "hm_fancy",
                            new Gson().toJson(toStore));
                }

                progressDialog.dismiss();
                adapter.notifyDataSetChanged();
            }

            // The full-screen ad runs whether or not a map was stored.
            showFullScreenAd(TAppLandeNorDownloadActivity.this);
        }

        /**
         * The array is created before the loop, so a failure partway through leaves the later
         * slots null while the length check in onPostExecute still passes.
         */
        public String[] decodedItems;

        @Override
        public String doInBackground(String... params) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("items");
                decodedItems = new String[jsonArray.length()];

                for (int i = 0; i < jsonArray.length(); i++) {
                    String item = jsonArray.getString(i);
                    // Only fonts flagged isUnicode have their escapes decoded; other items are
                    // stored as received. An IllegalArgumentException from decoding is caught
                    // below.
                    if (font.isUnicode) {
                        decodedItems[i] = decodeUnicodeEscapes(item);
                    } else {
                        decodedItems[i] = item;
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
            return null;
        }
    }

    /**
     * Parses "fancy_list" on a worker thread. Names are unescaped, file and thumb paths are
     * prefixed with the base URL, and both flags are required. A JSONException ends parsing but
     * keeps the fonts already parsed.
     */
    public class FontListLoader extends AsyncTask<String, Integer, String> {
        public String json, baseUrl;
        public ArrayList<FontItem> parsedFonts = new ArrayList<>();

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        public FontListLoader(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String result) {
            loadingText.setVisibility(View.GONE);
            fonts.addAll(parsedFonts);
            // A new adapter is built over the grown list and replaces the one set in onCreate,
            // instead of notifying the old one.
            adapter = new FontDownloadAdapter(TAppLandeNorDownloadActivity.this, fonts);
            listView.setAdapter(adapter);
        }

        @Override
        public String doInBackground(String... params) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("fancy_list");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObj = jsonArray.getJSONObject(i);

                    String fontName = decodeUnicodeEscapes(jObj.getString("fancy_name"));
                    String fontFile = baseUrl + jObj.getString("fancy_file");
                    String fontThumb = baseUrl + jObj.getString("fancy_thumb");
                    boolean isUnicode = jObj.getBoolean("is_unicode");
                    boolean isThumbDisplay = jObj.getBoolean("is_thumb_display");

                    FontItem item = new FontItem(fontName, fontFile, fontThumb, isUnicode, isThumbDisplay);
                    parsedFonts.add(item);
                }
            } catch (final JSONException e) {

            }
            return null;
        }
    }

    @SuppressLint("WrongConstant")
    public String loadFonts() {
        loadingText.setVisibility(View.VISIBLE);

        String s = prefs.getString("BASE_URL", "");
        String url = UrlBuilder.build(s
                , "json/", "Fancy_Fonts.json");

        JsonRequest jsonObjectRequest = new JsonRequest(url,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        new FontListLoader((String) response, s).execute();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingText.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                offlineLayout.setVisibility(View.VISIBLE);
            }
        });

        RequestQueueHolder.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);
        return "";
    }

    @Override
    public void onBackPressed() {
        Intent k = new Intent(TAppLandeNorDownloadActivity.this, TAppMainActivity.class);
        k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(k);
        finish();
    }

    @Override
    public void onDestroy() {
        // The keep-screen-on flag set in onCreate is cleared before the superclass tears the
        // activity down.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }
}
