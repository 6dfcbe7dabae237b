/*
 * Keeps the preview image and check-mark image of one inflated grid cell so binding reuses them
 * instead of looking them up again.
 */
package app.photo;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class PhotoViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public ImageView checkmark;

    public PhotoViewHolder(View itemView) {
        super(itemView);

        thumbnail = (ImageView) itemView.findViewById(2131428093);
        checkmark = (ImageView) itemView.findViewById(2131428086);
    }
}
