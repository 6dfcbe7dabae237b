/*
 * Backs a list widget with text entries and inflates a fresh row on each getView call, ignoring
 * convertView. Tapping a row's text passes that entry to onTextInput, followed by a single space
 * when the entry is longer than one character. Tapping the row's cancel image removes that entry
 * from the backing list and refreshes the widget.
 */
package app.sticker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class StickerTextAdapter extends BaseAdapter {

    public ArrayList<String> items;
    public LayoutInflater inflater;

    public StickerTextAdapter(Context context, ArrayList<String> items) {
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift whenever an earlier entry is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        view = inflater.inflate(2131624276, null);


        TextView qName;


        ImageView cancelImg;

        qName = (TextView) view.findViewById(2131427703);
        cancelImg = (ImageView) view.findViewById(2131428110);


        qName.setText(items.get(position));
        cancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Both click handlers use the position captured when the row was built; the
                    // catch swallows an out-of-range index if the list has shrunk since.
                    items.remove(position);
                    notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
        });

        qName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.android.inputmethod.latin.p_2.r.onTextInput(items.get(position));
                // For example, "a" is sent alone, while "hello" is sent and then followed by " ".
                if (items.get(position).length() > 1) {
                    com.android.inputmethod.latin.p_2.r.onTextInput(" ");
                }
            }
        });

        return view;
    }
}
