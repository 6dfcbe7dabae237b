package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for AndroidX AppCompatTextView under the shrunk name androidx.appcompat.widget.y_2; it is the served class. */
public class y_2 extends AppCompatTextView {
    public y_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
