/*
 * RecyclerView adapter listing saved text entries. Each row has a text view that types the entry
 * into the keyboard and an optional button that opens the art editor for that entry. The
 * showOverlay value given at construction decides for all rows whether that button is visible. Row
 * clicks go to WordClickListener and ArtEditClickListener, both holding this adapter and the row
 * position.
 */
package app.sticker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppMyEmojiTextView;

public class StringListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<String> items;
    /**
     * Only -1 has meaning here: it shows the edit button, and any other value hides it.
     */
    public int showOverlay;

    public StringListAdapter(Context context, List<String> items, int showOverlay) {
        this.context = context;
        this.items = items;
        this.showOverlay = showOverlay;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View insetView = LayoutInflater.from(parent.getContext()).inflate(2131624237, parent, false);
        return new StringHolder(insetView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        StringHolder pHolder  = (StringHolder) holder;

        try {
            pHolder.text.setText(items.get(position));

            // the edit button is only shown when the adapter is created with -1
            if (showOverlay == -1) {
                pHolder.image.setVisibility(View.VISIBLE);
            } else {
                pHolder.image.setVisibility(View.GONE);
            }

            // New listeners are made on each bind, so a recycled holder carries the position it
            // was last bound to.
            pHolder.image.setOnClickListener(new ArtEditClickListener(StringListAdapter.this, position));

            pHolder.text.setOnClickListener(new WordClickListener(StringListAdapter.this, position));

        } catch (Exception e) {
            // Any failure while binding is swallowed, leaving the row with whatever it showed
            // before.
            String t = e.getMessage();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class StringHolder extends RecyclerView.ViewHolder {

        public TAppMyEmojiTextView text;
        public ImageView image;

        public StringHolder(View itemView) {
            super(itemView);

            image =(ImageView) itemView.findViewById(2131428204);
            text =(TAppMyEmojiTextView) itemView.findViewById(2131429240);
        }
    }
}
