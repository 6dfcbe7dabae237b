/*
 * Shows picker images in a grid, marking an image as selected when its path matches an entry in
 * the adapter's own selection list, with a dimming overlay and a foreground drawable, plus a badge
 * for GIF files. Each bind attaches an ImageClickListener that records the selected state at that
 * moment and edits selectedImages. After each change updateSelection refreshes the picker screen's
 * selection display and, in single-selection mode, finishes picking once something is chosen.
 */
package app.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ContextAdapter;

import callback.OnImageClickListener;
import callback.OnSelectionChangedListener;

import resources.ColorResources;

import loader.ImageLoader;

import model.ImagePickerImage;

import java.util.ArrayList;
import java.util.List;

import picture.myphoto.keyboard.myphotokeyboard.imagepicker.ui.imagepicker.TIPImagePickerActivity;

import selection.ImageSelectionHandler;

public class ImageAdapter extends ContextAdapter {
    public List<ImagePickerImage> images = new ArrayList<>();
    /**
     * Starts as a copy of the constructor list, so later edits do not touch the caller's list.
     */
    public List<ImagePickerImage> selectedImages = new ArrayList<>();
    public OnImageClickListener selectionListener;
    /**
     * Not set by the constructor; updateSelection does nothing while it is null and otherwise
     * expects an ImageSelectionHandler.
     */
    public OnSelectionChangedListener imageCallback;

    public ImageAdapter(Context context,  ImageLoader listener, List<ImagePickerImage> selectedImages, OnImageClickListener callback) {
        super(context, listener);
        this.selectionListener = callback;
        if (selectedImages != null && !selectedImages.isEmpty()) {
            this.selectedImages.addAll(selectedImages);
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageAdapter.ImageViewHolder viewHolder = (ImageAdapter.ImageViewHolder) holder;
        final ImagePickerImage image = images.get(position);

        // is current image selected?
        boolean isSelected = false;
        // Selection is matched by path, so different objects for the same file count as selected.
        for (ImagePickerImage selectedImage : selectedImages) {
            if (selectedImage.path.equals(image.path)) {
                isSelected = true;
                break;
            }
        }

        // image
        listener.loadImage(image.path, viewHolder.thumbnail);

        // gif
       final String extension = image.path.substring(image.path.lastIndexOf(".") + 1, image.path.length());
        // The extension is the text after the last dot, compared ignoring case; a path without a
        // dot is compared whole since lastIndexOf gives -1.
        final boolean isGif = extension.equalsIgnoreCase("gif");
        viewHolder.gifBadge.setVisibility(isGif ? View.VISIBLE : View.GONE);
        viewHolder.selectedOverlay.setAlpha(isSelected ? 0.5f : 0.0f);
        viewHolder.container.setForeground(isSelected ? ColorResources.ProgressLabels.getDrawable(context, 2131232030) : null);
        // The listener gets the selection state computed above; rebinding after a change creates a
        // new one with the updated state.
        viewHolder.itemView.setOnClickListener(new ImageClickListener(this, viewHolder, isSelected, image, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(2131624271, parent, false);
        return new ImageAdapter.ImageViewHolder(view);
    }

    public final void updateSelection() {
        if (imageCallback != null) {
            ImageSelectionHandler handler = (ImageSelectionHandler) imageCallback;
            // Redraws the activity's selection display before any single-mode finish.
            handler.activity.refreshSelectionUi();
            // in single selection mode the first picked image finishes picking
            if (!handler.activity.config.multiSelect && !selectedImages.isEmpty()) {
                TIPImagePickerActivity.finishPicking(handler.activity);
            }
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public ImageView thumbnail;
        public View selectedOverlay;
        public View gifBadge;

        public ImageViewHolder(View itemView) {
            super(itemView);
            container = (FrameLayout) itemView;
            thumbnail = (ImageView) itemView.findViewById(2131428102);
            selectedOverlay = itemView.findViewById(2131429268);
            gifBadge = itemView.findViewById(2131428016);
        }
    }
}
