package network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue, created on first use with the application context.
 */
public class RequestQueueHolder {
    public static RequestQueueHolder instance;
    public final RequestQueue requestQueue;

    public RequestQueueHolder(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized RequestQueueHolder getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueHolder(context);
        }
        return instance;
    }

    public <T> Request<T> add(Request<T> request) {
        return requestQueue.add(request);
    }

    public <T> Request<T> addToRequestQueue(Request<T> request) {
        return add(request);
    }
}
