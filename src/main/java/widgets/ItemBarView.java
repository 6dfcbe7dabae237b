package widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.android.inputmethod.latin.y_2;

/**
 * A bar of items (such as suggested emojis) above the keys; a picked item goes to the listener.
 */
public abstract class ItemBarView extends RelativeLayout {
    public interface Listener {
        void onItemPicked(y_2.a_2 item);
    }

    public Listener listener;

    public ItemBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setItems(y_2 items, boolean toEdit);

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }
}
