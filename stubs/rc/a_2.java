package rc;

import android.widget.ImageView;

/** Stand-in for Ion's image-view request builder (Builders.IV.F) under the shrunk name rc.a_2 (b = intoImageView). */
public interface a_2 {
    void b(ImageView imageView);
}
