/*
 * Sizes a shareable GIF cell from its aspect ratio just before the cell is first drawn. It also
 * reports the new size to the owning ShareableGifViewHolder's sizeListener so the size can be
 * cached.
 */
package app.gifs.holder;

import android.view.View;
import android.view.ViewGroup;

import com.tenor.android.core.model.impl.Result;

import predraw.ViewPreDrawTarget;

public class HostResizePreDrawListener extends ViewPreDrawTarget<View> {

    public final int resizeMode;
    public final float aspectRatio;
    public final Result result;
    public final ShareableGifViewHolder holder;

    public HostResizePreDrawListener(ShareableGifViewHolder holder, View view, int resizeMode, float aspectRatio, Result result) {
        super(view);
        this.holder = holder;
        this.resizeMode = resizeMode;
        this.aspectRatio = aspectRatio;
        this.result = result;
    }

    @Override
    public boolean onPreDraw(View view) {
        // Unregisters itself first, so the resize runs on one pre-draw pass rather than on every
        // frame.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Mode 1 keeps the width: a measured width of 301 and a ratio of 1.5 give round(200.67),
        // which is 201. Mode 0 keeps the height. Any other mode leaves both sizes as they were.
        if (resizeMode == 1) {
            params.height = Math.round(view.getMeasuredWidth() / aspectRatio);
        }
        if (resizeMode == 0) {
            params.width = Math.round(view.getMeasuredHeight() * aspectRatio);
        }
        // Caching is skipped while the holder has no sizeListener. Otherwise result must be
        // non-null, because its id keys the cached size.
        if (holder.sizeListener != null) {
            holder.sizeListener.cacheHeight(result.getId(), params.width, params.height, resizeMode);
        }
        view.setLayoutParams(params);
        return true;
    }
}
