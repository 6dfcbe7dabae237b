/*
 * Shows a grid of background-style previews. Each cell is drawn by putting that item's options and
 * a fixed palette into the shared theme state, building a key bitmap through KeyDrawer, and then
 * restoring the saved values. The selected row shows a check mark. PhotoClickListener moves
 * selectedPosition, refreshes the old and new rows, and, when a selection listener is set, stores
 * the choice and notifies the owner.
 */
package app.photo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.metrics.Metrics;
import app.render.KeyDrawableBuilder;
import app.render.KeyDrawer;
import app.settings.KeyboardSettingsFragment;
import app.settings.ThemeState;

public class PhotoAdapter
        extends RecyclerView.Adapter {


    /**
     * Fixed palette used for every preview, so thumbnails differ only by their options; its first
     * and third values are passed to createKeyBitmap.
     */
    public final static Metrics colorPalette = new Metrics(
            0xFF757575,
            0xFF9E9E9E,
            0xFF616161,
            0xFFFAFAFA,
            0xFF212121,
            0xFFFAFAFA
    );

    public Context     context;
    public List<PhotoOptions> items;
    public PhotoSelectionListener listener;
    public ThemeState  pickerState;

    /**
     * Read once from the settings fragment's static field when the adapter is constructed; after
     * that, PhotoClickListener changes it.
     */
    public int selectedPosition = KeyboardSettingsFragment.selectedPosition;


    public PhotoAdapter(Context context, List<PhotoOptions> items, ThemeState pickerState) {
        this.context = context;
        this.items = items;
        this.pickerState = pickerState;
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131624290, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        PhotoOptions    photo        = items.get(position);
        // The current values are saved because the preview overwrites the shared pickerState and
        // must put them back after drawing.
        PhotoOptions oldOptions = pickerState.backgroundStyle;
        Metrics oldColors      = pickerState.themeColors;

        pickerState.backgroundStyle = photo;
        pickerState.themeColors = colorPalette;

        // KeyDrawer's theme is a static field, so it is pointed at the modified state before the
        // bitmap is built.
        KeyDrawer.theme = pickerState;
        KeyDrawer.paint.setAntiAlias(true);
        KeyDrawer.setMode(0);

        Metrics colors = KeyDrawer.theme.themeColors;
        KeyDrawableBuilder drawable = new KeyDrawableBuilder(context.getResources(), KeyDrawer.createKeyBitmap(context, colors.first, colors.third, context.getResources().getDimension(2131166177), context.getResources().getDimension(2131166178)));
        drawable.setHorizontalStretch(2);
        drawable.setVerticalStretch(2);
        viewHolder.thumbnail.setImageDrawable(drawable.build());
        // Restoring here leaves the real theme unchanged once the thumbnail exists.
        pickerState.backgroundStyle = oldOptions;
        pickerState.themeColors = oldColors;
        // The first six items get a white check mark; all later items get a black one.
        if (position == 0 || position == 1 || position == 2 || position == 3 || position == 4 || position == 5) {
            viewHolder.checkmark.setColorFilter(Color.WHITE);
        } else {
            viewHolder.checkmark.setColorFilter(Color.BLACK);
        }

        if (this.selectedPosition == position) {
            viewHolder.checkmark.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkmark.setVisibility(View.INVISIBLE);
        }

        viewHolder.itemView.setOnClickListener(new PhotoClickListener(this, viewHolder));
    }

    // click Event
    public interface PhotoSelectionListener {
        // Called after the new selection was stored so the owner can redraw its preview
        void onSelectionChanged();
    }
}
