package z4;

import com.bumptech.glide.request.transition.Transition;

/** Stand-in for Glide's Transition under the shrunk name z4.d_2, as the app's targets receive it. */
public final class d_2 {
    public final Transition<?> transition;

    public d_2(Transition<?> transition) {
        this.transition = transition;
    }
}
