package diytabs;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import adapter.FallingAdapter;
import model.AnimationItem2;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;

/**
 * FALLING page of the DIY editor: the falling items of "Fallings.json", led by a "none" entry.
 */
public class DiyFallingFragment extends DiyFeedFragment<AnimationItem2> {
    public DiyFallingFragment() {
    }

    @SuppressLint("ValidFragment")
    public DiyFallingFragment(TAppDiyActivity activity) {
        super(activity);
    }

    @Override
    public String feedName() {
        return "Fallings.json";
    }

    @Override
    public void parseFeed(JSONObject feed, String baseUrl, ArrayList<AnimationItem2> list) throws JSONException {
        list.add(new AnimationItem2("", "", ""));
        JSONArray array = feed.getJSONArray("falling_list");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            list.add(new AnimationItem2(object.getString("falling_name"), baseUrl + object.getString("falling_preview"),
                    baseUrl + object.getString("falling_file")));
        }
    }

    @Override
    public RecyclerView.Adapter createAdapter(ArrayList<AnimationItem2> list) {
        return new FallingAdapter(activity, list);
    }
}
