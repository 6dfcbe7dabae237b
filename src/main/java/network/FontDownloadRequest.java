package network;

import com.android.volley.Response;

/**
 * Fetches a fancy-font map file; it reads the body as JsonRequest does.
 */
public class FontDownloadRequest extends JsonRequest {
    public FontDownloadRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}
