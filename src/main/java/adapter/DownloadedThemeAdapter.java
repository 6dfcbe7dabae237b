package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import app.helpers.PrefsHelper;
import picture.myphoto.keyboard.myphotokeyboard.R;

/**
 * Voice-typing language list: one row per recognizer language code, shown by its name in the
 * device's language, with a check on the chosen one. Tapping a row stores its code as "lang_pos",
 * which the keyboard's voice input reads.
 */
public class DownloadedThemeAdapter extends BaseAdapter {
    public final Activity activity;
    /** Language codes such as "en-IN"; the screen swaps in a filtered list while searching. */
    public ArrayList<String> items;
    public String selectedCode;

    /**
     * The saved code is checked when it is in the list; otherwise the row at enPosition (en-IN)
     * is.
     */
    public DownloadedThemeAdapter(Activity activity, ArrayList<String> items, int enPosition, String language) {
        this.activity = activity;
        this.items = items;
        if (items.contains(language) || items.isEmpty()) {
            selectedCode = language;
        } else {
            selectedCode = items.get(enPosition);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.item_voice_language, parent, false);
        final String code = items.get(position);
        ((TextView) view.findViewById(R.id.voice_language_name)).setText(Locale.forLanguageTag(code).getDisplayName());
        view.findViewById(R.id.voice_language_check).setVisibility(code.equals(selectedCode) ? View.VISIBLE : View.INVISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCode = code;
                PrefsHelper.getPrefs(activity).edit().putString("lang_pos", code).apply();
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
