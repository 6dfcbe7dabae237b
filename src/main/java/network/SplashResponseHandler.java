package network;

import android.content.SharedPreferences;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import app.helpers.PrefsHelper;
import cz.msebera.android.httpclient.Header;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.LauncherSplashActivity;

/**
 * Reply of the start-up request (keyboard.php). The reply is one JSON object whose members are
 * app settings: the ad placement keys ("isSplash", "ThemeNative", ...), the ad units
 * ("AdmobFull", "AdxBanner", ...) and flags such as "isAOpenShow" or "isRemoveAdsOptionIsOn".
 * Each member is stored in the preferences under its own name, as a boolean, an int or a string
 * after its JSON type. The splash goes on whether the request worked or not.
 */
public class SplashResponseHandler extends AsyncHttpResponseHandler {
    public final LauncherSplashActivity activity;

    public SplashResponseHandler(LauncherSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            JSONObject settings = new JSONObject(new String(responseBody, StandardCharsets.UTF_8));
            SharedPreferences.Editor editor = PrefsHelper.getPrefs(activity.getApplicationContext()).edit();
            Iterator<String> keys = settings.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = settings.get(key);
                if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value != JSONObject.NULL) {
                    editor.putString(key, String.valueOf(value));
                }
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.startSplashFlow();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.startSplashFlow();
    }
}
