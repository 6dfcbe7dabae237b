package requests;

import com.android.volley.Response;

import network.JsonRequest;

/**
 * The wallpaper feed request; it reads the body as JsonRequest does.
 */
public class FeedRequest extends JsonRequest {
    public FeedRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}
