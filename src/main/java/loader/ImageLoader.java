package loader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads gallery thumbnails for the image picker's lists.
 */
public class ImageLoader {
    public void loadImage(String path, ImageView imageView) {
        Glide.with(imageView.getContext()).load(new File(path)).centerCrop().into(imageView);
    }
}
