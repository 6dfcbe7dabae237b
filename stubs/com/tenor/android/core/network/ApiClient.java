// Stand-in for the GIF search SDK's API client holder (the SDK is not served): init keeps the API
// key and builds the client once; getServiceIds gives the parameters every request carries.
package com.tenor.android.core.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ApiClient {
    private static IApiClient client;
    private static String apiKey;

    public static synchronized void init(Context context, ApiService.IBuilder<IApiClient> builder) {
        apiKey = builder.getApiKey();
        client = builder.build();
    }

    public static synchronized IApiClient getInstance(Context context) {
        if (client == null) {
            init(context, new ApiService.Builder<>(context, IApiClient.class));
        }
        return client;
    }

    public static Map<String, String> getServiceIds(Context context) {
        Map<String, String> ids = new HashMap<>();
        if (apiKey != null) {
            ids.put("key", apiKey);
        }
        return ids;
    }
}
