package y4;

import com.bumptech.glide.request.target.Target;

/** Stand-in for Glide's Target under the shrunk name y4.h_2, as the app's request callbacks receive it. */
public final class h_2 {
    public final Target<?> target;

    public h_2(Target<?> target) {
        this.target = target;
    }
}
