package diytabs;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import adapter.SoundListAdapter;
import app.animatedbg.ColorOptionsHelper;
import model.BackgroundCategory;
import model.AnimationItem2;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;

/**
 * SOUND page of the DIY editor: the key sounds of "Sounds.json", led by "none" and "Default".
 */
public class SoundFragment extends DiyFeedFragment<AnimationItem2> {
    public SoundFragment() {
    }

    @SuppressLint("ValidFragment")
    public SoundFragment(TAppDiyActivity activity) {
        super(activity);
    }

    /** Each time this page becomes visible, the editor's colour strip shows the key sound volume. */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            ArrayList<BackgroundCategory> volume = new ArrayList<>();
            ColorOptionsHelper.getColorOptions("VOLUME", "from_sound", volume);
            TAppDiyActivity.createPagerViews(volume);
        }
    }

    @Override
    public String feedName() {
        return "Sounds.json";
    }

    @Override
    public void parseFeed(JSONObject feed, String baseUrl, ArrayList<AnimationItem2> list) throws JSONException {
        list.add(new AnimationItem2("", "", ""));
        list.add(new AnimationItem2("Default", "Default", "Default"));
        JSONArray array = feed.getJSONArray("sound_list");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            list.add(new AnimationItem2(object.getString("sound_name"), baseUrl + object.getString("sound_preview"),
                    baseUrl + object.getString("sound_file")));
        }
    }

    @Override
    public RecyclerView.Adapter createAdapter(ArrayList<AnimationItem2> list) {
        return new SoundListAdapter(activity, list);
    }
}
