/*
 * Binds one row per entry of AppUtils.iconResIds, showing that icon and a check mark on the row
 * whose position equals the saved theme icon preference. Each row's icon gets an ItemClickListener
 * that saves the new choice and refreshes this adapter, which moves the check on the next bind.
 */
package themepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.helpers.AppUtils;

import app.diy.theme.PreferenceHelper;

import picture.myphoto.keyboard.myphotokeyboard.R;

/**
 * Theme image adapter
 */
public class ThemeAdapter extends RecyclerView.Adapter {
    public Context context;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeViewHolder viewHolder = (ThemeViewHolder) holder;
        // Get selected image position
        int selectedTheme = PreferenceHelper.getIntOrDefault(context, context.getResources().getString(R.string.pref_theme_icon_key), 0);
        // Set background image on theme
        viewHolder.backgroundView.setBackgroundResource(AppUtils.iconResIds[position]);
        // Is selected theme
        if (position == selectedTheme) {
            // Show select check
            viewHolder.checkView.setVisibility(View.VISIBLE);
        } else {
            // Hide select check
            viewHolder.checkView.setVisibility(View.GONE);
        }
        // Set click listener
        viewHolder.backgroundView.setOnClickListener(new ItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // Equals the array length, which keeps every bound position a valid index into iconResIds.
        return AppUtils.iconResIds.length;
    }
    // Constructor
    public ThemeAdapter(Context context) {
        this.context = context;
    }
    /**
     * Theme ViewHolder
     */
    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView backgroundView;
        public ImageView checkView;
        public ThemeViewHolder(View view) {
            super(view);
            backgroundView = view.findViewById(R.id.theme_background_view);
            checkView = view.findViewById(R.id.theme_check_image_view);
        }
    }
}
