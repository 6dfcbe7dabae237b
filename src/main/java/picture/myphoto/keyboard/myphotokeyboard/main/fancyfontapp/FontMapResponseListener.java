/*
 * Volley success listener for one font's map request: it casts the body to String and starts the
 * activity's inner FontMapLoader for the given FontItem, which is why it needs the activity.new
 * form.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.fancyfontapp;

import com.android.volley.Response;

import model.FontItem;

public class FontMapResponseListener implements Response.Listener {
    public final TAppLandeNorDownloadActivity activity;
    public final FontItem font;

    public FontMapResponseListener(TAppLandeNorDownloadActivity activity, FontItem font) {
        this.activity = activity;
        this.font = font;
    }

    @Override
    public void onResponse(Object response) {
        String json = (String) response;
        activity.new FontMapLoader(json, font).execute();
    }
}
