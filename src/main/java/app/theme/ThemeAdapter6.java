/*
 * Binds a list of CategoryItem into grid cells inflated from item_theme_grid. Each cell's
 * thumbnail is loaded with Picasso from the item's imageUrl, and a tap starts the category screen
 * through CategoryClickListener2, which reads this adapter's activity field. The adapter holds the
 * caller's list by reference, so later changes to it show only after the caller notifies the
 * adapter.
 */
package app.theme;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import picture.myphoto.keyboard.myphotokeyboard.R;

public class ThemeAdapter6 extends RecyclerView.Adapter {

    public Activity activity;
    public ArrayList<CategoryItem> items;
    public ThemeAdapter6(Activity activity, ArrayList<CategoryItem> list) {
        this.activity=activity;
        this.items=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell is inflated with attachToRoot false, because RecyclerView attaches the view
        // itself.
        return new ThemeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeViewHolder viewHolder = (ThemeViewHolder) holder;

            final CategoryItem item=items.get(position);


                // The drawable rreroes shows until the download finishes, and no completion
                // callback is passed to into.
                RequestCreator requestCreator = Picasso
                        .with(activity)
                        .load(items.get(position).imageUrl);
                requestCreator.placeholder(R.drawable.rreroes);
                requestCreator.into(viewHolder.thumbnail, null);

            // A new listener is set on every bind, so a recycled cell always opens the item that
            // is bound to it now.
            viewHolder.itemView.setOnClickListener(new CategoryClickListener2(this,item));

    }

    @Override
    public int getItemCount() {
            return items.size();

    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView thumbnail;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        }
    }
}
