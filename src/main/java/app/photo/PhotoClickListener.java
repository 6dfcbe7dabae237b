/*
 * Handles a tap on a background preview. It moves the adapter's selection to the tapped row and
 * redraws both the previous and the new rows. Only when a selection listener is set does it save
 * the position to the settings fragment and the theme manager before notifying that listener.
 */
package app.photo;

import android.view.View;

import app.settings.KeyboardSettingsFragment;
import theme.ThemeManager;

public class PhotoClickListener implements View.OnClickListener {

    public final PhotoAdapter adapter;

    public final PhotoViewHolder holder;

    public PhotoClickListener(PhotoAdapter adapter, PhotoViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time rather than captured at bind time.
        int position = holder.getAdapterPosition();
        int previous = adapter.selectedPosition;
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(previous);
        adapter.notifyItemChanged(position);
        PhotoAdapter.PhotoSelectionListener listener = adapter.listener;
        if (listener != null) {
            KeyboardSettingsFragment.selectedPosition = position;
            ThemeManager.getInstance().setBackgroundPosition(position);
            listener.onSelectionChanged();
        }
    }
}
