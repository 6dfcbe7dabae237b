package app.keyboard.controls;

import android.os.AsyncTask;
import android.os.Handler;

import com.android.inputmethod.latin.y_2;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Objects;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import assets.AssetsConfig;
import assets.AssetsInterceptor;
import assets.AssetsService;
import settings.AppSettings;
import app.keyboard.KeyboardInputService;
import json.JsonConverterFactory;

/**
 * Fetches the remote config once. Remote validation of suggestions runs only when that config
 * loaded and the setting is enabled.
 */
public class AssetsLoader extends BaseFeature {
    public static final int REQUEST_NONE = 0;
    public AssetsConfig remoteConfig = null;
    public y_2 cachedResult = null;
    public AssetsLoader(final KeyboardInputService service) {
        super(service);
        // The fetch runs after the constructor returns, on the thread whose looper this handler
        // uses.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                AssetsInterceptor interceptor = new AssetsInterceptor(service);
                clientBuilder.addInterceptor(interceptor);

                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl("http://assets.content/");
                ObjectMapper mapper = new ObjectMapper()
                    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, true)
                    .configure(DeserializationFeature.UNWRAP_ROOT_VALUE, true);
                JsonConverterFactory converterFactory = new JsonConverterFactory(mapper);
                builder.addConverterFactory(converterFactory);
                builder.client(clientBuilder.build());
                remoteConfig = null;
                try {
                    // A synchronous call; an IOException or an empty body leaves remoteConfig
                    // null, which turns validation off.
                    remoteConfig = builder.build().create(AssetsService.class).getConfig("en")
                        .execute().body();
                } catch (IOException e) {}
                if (remoteConfig == null) {
                    int requestNone = REQUEST_NONE;
                }
            }
        });
    }

    @Override
    public y_2 getValidatedSuggestions() {
        return cachedResult;
    }

    @Override
    public void onSuggestionPicked(y_2.a_2 text) {
        text.toString();
    }

    @Override
    public boolean validateSuggestions(y_2 result, Runnable onFinish) {
        // Clearing the cache first makes getValidatedSuggestions return null until a task stores a
        // result.
        cachedResult = null;
        if (remoteConfig == null || !AppSettings.getInstance().remoteSuggestionsEnabled) {
            // false tells the caller that no task started and onFinish will not run.
            return false;
        }
        new ValidateTask(result, onFinish).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        return true;
    }
    
    @SuppressWarnings("deprecation")
    public class ValidateTask extends AsyncTask<Void, Void, Boolean> {
        public y_2 result;
        public Runnable onSuccess;
        
        public ValidateTask(y_2 result, Runnable onSuccess) {
            this.result = result;
            this.onSuccess = onSuccess;
        }
        
        @Override
        public Boolean doInBackground(Void... params) {
            try {
                if (isCancelled()) {
                    return false;
                }
                if (result.f() > 0) {
                    Objects.requireNonNull(remoteConfig);
                    Objects.requireNonNull(null);
                    throw null;
                }
                // Only the first result stored since the last validateSuggestions call is kept.
                if (cachedResult == null) {
                    cachedResult = result;
                }
            } catch (Exception e) {}
            return true;
        }
        
        @Override
        public void onPostExecute(Boolean result) {
            // onFinish runs on the main thread, and only for a task that was not cancelled.
            if (result && !isCancelled()) {
                onSuccess.run();
            }
        }
    }
}
