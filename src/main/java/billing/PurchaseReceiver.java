package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the store's "purchases updated" broadcast for a screen that registers it. Its listener
 * takes no callback, so the broadcast changes nothing here.
 */
public class PurchaseReceiver extends BroadcastReceiver {

    public interface PurchaseReceiverListener {
    }

    public final PurchaseReceiverListener listener;

    public PurchaseReceiver(PurchaseReceiverListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
