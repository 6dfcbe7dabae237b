package diytabs;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import adapter.AnimationAdapter;
import model.AnimationItem2;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;

/**
 * ANIMATION page of the DIY editor: the animations of "Animations.json", led by a "none" entry.
 */
public class DiyAnimationFragment extends DiyFeedFragment<AnimationItem2> {
    public DiyAnimationFragment() {
    }

    @SuppressLint("ValidFragment")
    public DiyAnimationFragment(TAppDiyActivity activity) {
        super(activity);
    }

    @Override
    public String feedName() {
        return "Animations.json";
    }

    @Override
    public void parseFeed(JSONObject feed, String baseUrl, ArrayList<AnimationItem2> list) throws JSONException {
        list.add(new AnimationItem2("", "", ""));
        JSONArray array = feed.getJSONArray("anim_list");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            list.add(new AnimationItem2(object.getString("anim_name"), baseUrl + object.getString("anim_preview"),
                    baseUrl + object.getString("anim_file")));
        }
    }

    @Override
    public RecyclerView.Adapter createAdapter(ArrayList<AnimationItem2> list) {
        return new AnimationAdapter(activity, list);
    }
}
