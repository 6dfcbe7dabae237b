package diytabs;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import adapter.EffectAdapter;
import model.EffectItem;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;

/**
 * EFFECT page of the DIY editor: the key press effects of "Effects.json", led by a "none" entry.
 * The callback runs when the chosen effect changes.
 */
public class EffectFragment extends DiyFeedFragment<EffectItem> {
    public TAppDiyActivity.ActionCallback callback;

    public EffectFragment() {
    }

    @SuppressLint("ValidFragment")
    public EffectFragment(TAppDiyActivity activity, TAppDiyActivity.ActionCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public String feedName() {
        return "Effects.json";
    }

    @Override
    public void parseFeed(JSONObject feed, String baseUrl, ArrayList<EffectItem> list) throws JSONException {
        list.add(new EffectItem("", "", "", ""));
        JSONArray array = feed.getJSONArray("effect_list");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            list.add(new EffectItem(object.getString("eff_id"), object.getString("eff_name"),
                    baseUrl + object.getString("eff_preview"), baseUrl + object.getString("eff_zippath")));
        }
    }

    @Override
    public RecyclerView.Adapter createAdapter(ArrayList<EffectItem> list) {
        return new EffectAdapter(activity, list, callback);
    }
}
