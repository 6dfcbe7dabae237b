package network;

import com.android.volley.Response;

/**
 * The fonts feed request; it reads the body as JsonRequest does.
 */
public class TextRequest extends JsonRequest {
    public TextRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}
