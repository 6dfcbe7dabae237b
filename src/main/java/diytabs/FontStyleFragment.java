package diytabs;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import adapter.FontAdapter;
import model.FontItem;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;

/**
 * FONT STYLE page of the DIY editor: the fonts of "Fonts.json", led by the "Default" font.
 */
public class FontStyleFragment extends DiyFeedFragment<FontItem> {
    public FontStyleFragment() {
    }

    @SuppressLint("ValidFragment")
    public FontStyleFragment(TAppDiyActivity activity) {
        super(activity);
    }

    @Override
    public String feedName() {
        return "Fonts.json";
    }

    @Override
    public int spanCount() {
        return 2;
    }

    @Override
    public void parseFeed(JSONObject feed, String baseUrl, ArrayList<FontItem> list) throws JSONException {
        list.add(new FontItem("Default", "online", "", ""));
        JSONArray array = feed.getJSONArray("font_list");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            list.add(new FontItem(object.getString("font_name"), "online",
                    baseUrl + object.getString("font_big_preview"), baseUrl + object.getString("font_file")));
        }
    }

    @Override
    public RecyclerView.Adapter createAdapter(ArrayList<FontItem> list) {
        return new FontAdapter(activity, list);
    }
}
