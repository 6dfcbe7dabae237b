/*
 * Lists background categories as labelled rows in a RecyclerView, and tapping a row smooth-scrolls
 * that same RecyclerView to the row. The adapter saves the RecyclerView it is attached to, and the
 * inner view holder, being a non-static inner class, reads that field in its click handler.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import model.BackgroundCategory;
import picture.myphoto.keyboard.myphotokeyboard.R;

public class LabelAdapter extends RecyclerView.Adapter {

    public ArrayList<BackgroundCategory> items;
    public RecyclerView recyclerView;

    public LabelAdapter(ArrayList<BackgroundCategory> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LabelViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.label_icon_container, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LabelViewHolder labelViewHolder = (LabelViewHolder) viewHolder;
        labelViewHolder.titleView.setText(items.get(i).title);
        // Holders are recycled, so visibility is set in both cases; with 4 items only position 3
        // hides its divider.
        labelViewHolder.divider.setVisibility(i == items.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Kept so each LabelViewHolder can scroll the list it sits in.
        this.recyclerView = recyclerView;
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public View divider;

        public LabelViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.title);
            divider = itemView.findViewById(R.id.divider);
            // The click target is the view carrying the colour-picker library's container id, not
            // the row root.
            itemView.findViewById(me.jfenn.colorpickerdialog.R.id.container).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position at click time rather than the
            // one it was bound at.
            recyclerView.smoothScrollToPosition(getAdapterPosition());
        }
    }
}
