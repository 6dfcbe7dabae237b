// Stand-in for the GIF search SDK's API service builder (the SDK is not served). It builds the
// Retrofit client of the GIF API. The base address is a setting: the system property
// "gifapi.base", by default the replacement content server on this machine
// (http://127.0.0.1:8765/gifapi/).
package com.tenor.android.core.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiService {
    public static final String BASE_URL_PROPERTY = "gifapi.base";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8765/gifapi/";

    public interface IBuilder<T> {
        IBuilder<T> apiKey(String apiKey);

        String getApiKey();

        T build();
    }

    public static class Builder<T> implements IBuilder<T> {
        private final Context context;
        private final Class<T> type;
        private String apiKey;

        public Builder(Context context, Class<T> type) {
            this.context = context;
            this.type = type;
        }

        @Override
        public IBuilder<T> apiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        @Override
        public String getApiKey() {
            return apiKey;
        }

        @Override
        public T build() {
            String base = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
            if (!base.endsWith("/")) {
                base += "/";
            }
            // Answers come back on the main thread, as Retrofit delivers them on Android.
            return new Retrofit.Builder()
                    .baseUrl(base)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(type);
        }
    }
}
