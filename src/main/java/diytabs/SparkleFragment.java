package diytabs;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import adapter.ThumbnailAdapter;
import model.AnimationItem2;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;

/**
 * SPARKLE page of the DIY editor: the sparkles of "Sparkles.json", led by a "none" entry.
 */
public class SparkleFragment extends DiyFeedFragment<AnimationItem2> {
    public SparkleFragment() {
    }

    @SuppressLint("ValidFragment")
    public SparkleFragment(TAppDiyActivity activity) {
        super(activity);
    }

    @Override
    public String feedName() {
        return "Sparkles.json";
    }

    @Override
    public void parseFeed(JSONObject feed, String baseUrl, ArrayList<AnimationItem2> list) throws JSONException {
        list.add(new AnimationItem2("", "", ""));
        JSONArray array = feed.getJSONArray("sparkle_list");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            list.add(new AnimationItem2(object.getString("sparkle_name"), baseUrl + object.getString("sparkle_preview"),
                    baseUrl + object.getString("sparkle_file")));
        }
    }

    @Override
    public RecyclerView.Adapter createAdapter(ArrayList<AnimationItem2> list) {
        return new ThumbnailAdapter(activity, list);
    }
}
