/*
 * Toggles one picker image between selected and unselected, using the state captured at bind time
 * and asking the image click callback before adding.
 */
package app.picker;

import android.view.View;

import java.util.Iterator;

import model.ImagePickerImage;

public class ImageClickListener implements View.OnClickListener {

    public final ImageAdapter owner;
    public final ImageAdapter.ImageViewHolder holder;
    /**
     * Read at bind time; notifyItemChanged below rebinds the row, giving it a listener with the
     * new state.
     */
    public final boolean wasSelected;
    public final ImagePickerImage item;
    /**
     * Position at bind time, used to refresh that row.
     */
    public final int position;

    public ImageClickListener(ImageAdapter owner, ImageAdapter.ImageViewHolder holder, boolean wasSelected, ImagePickerImage item, int position) {
        this.owner = owner;
        this.holder = holder;
        this.wasSelected = wasSelected;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View pView) {
       // canSelect
        boolean canSelect = owner.selectionListener.onImageClick(holder.getAdapterPosition());

        // toggle selected state
        if (wasSelected) {
            // remove
            Iterator<ImagePickerImage> iterator = owner.selectedImages.iterator();
            while (iterator.hasNext()) {
                // Removal matches by id and stops at the first match.
                if (iterator.next().id == item.id) {
                    iterator.remove();
                    break;
                }
            }

            // update ui
            owner.notifyItemChanged(position);
            owner.updateSelection();
        } else if (canSelect) {
            // add
            owner.selectedImages.add(item);

            // update ui
            owner.notifyItemChanged(position);
            owner.updateSelection();
        }
    }
}
