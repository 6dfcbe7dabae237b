/*
 * ListView adapter for saved template phrases, reusing row views through a WordHolder stored as
 * the view tag. Tapping a row's text types the phrase into the current input, capitalized when
 * text already precedes the cursor and always followed by a space. Tapping its image opens the
 * template editor in edit mode for that position. Listeners are replaced on every getView call so
 * they capture the position being shown.
 */
package app.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import com.android.inputmethod.latin.LatinSettings;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppMyEmojiTextView;
import picture.myphoto.keyboard.myphotokeyboard.main.templatesapp.TAppAddCustomTemplatesActivity;

public class WordListAdapter extends BaseAdapter {

    public class WordHolder {
        public ImageView image;
        public TAppMyEmojiTextView text;
    }

    public Context context;
    public LayoutInflater inflater = null;
    /**
     * The initial empty list is replaced by the constructor's list, which is held, not copied.
     */
    public ArrayList<String> items = new ArrayList<String>();

    public WordListAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WordHolder holder;

        View rowView = null;

        // Only a fresh inflate builds a holder; a recycled view must already carry the WordHolder
        // tag set in this branch.
        if (convertView == null) {
            holder = new WordHolder();
            rowView = inflater.inflate(2131624305, null);

            holder.image = (ImageView) rowView.findViewById(2131428205);
            holder.text = (TAppMyEmojiTextView) rowView.findViewById(2131429088);

            rowView.setTag(holder);
        } else {
            holder = (WordHolder) convertView.getTag();
            rowView = convertView;
        }


        holder.text.setText(items.get(position));

        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = items.get(position);
                String text = "";
                // capitalize the first letter when there is already text before the cursor
                InputConnection ic = LatinSettings.inputService.getCurrentInputConnection();
                // Only the five characters before the cursor are fetched, and any of them, even a
                // space, counts: "hello" typed after existing text becomes "Hello" followed by a
                // space.
                if (ic.getTextBeforeCursor(5, 0).toString().length() > 0)
                    text = s.substring(0, 1).toUpperCase() + s.substring(1);
                else
                    text = s;

                LatinSettings.keyboard.typeText(text);
                // The space is typed as a second call, after the word.
                LatinSettings.keyboard.typeText(" ");
            }
        });

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                final Intent intent = new Intent(context, TAppAddCustomTemplatesActivity.class);
                // Unlike the art editor, no from_custom extra is sent, only the edit mode and row
                // position.
                intent.addFlags(268468224);
                intent.putExtra("mode", "edit");
                intent.putExtra("editpos", position);
                context.startActivity(intent);
            }
        });

        return rowView;
    }
}
