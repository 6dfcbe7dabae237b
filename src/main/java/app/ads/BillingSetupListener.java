/*
 * Continues in-app billing start-up once the helper finishes setup. On failure it reports an
 * error. Otherwise it registers a receiver for purchase-update broadcasts and then starts an
 * asynchronous inventory query whose results go to the activity's query listener.
 */
package app.ads;

import android.content.IntentFilter;

import billing.IabResult;
import billing.PurchaseReceiver;
import picture.myphoto.keyboard.myphotokeyboard.main.iapp.IabHelper;
import picture.myphoto.keyboard.myphotokeyboard.main.introapp.TRemoveAdsActivity;

public class BillingSetupListener implements IabHelper.OnIabSetupFinishedListener {
    public final TRemoveAdsActivity activity;

    public BillingSetupListener(TRemoveAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        // Returns before any receiver is registered, so a failed setup leaves purchaseReceiver
        // unchanged.
        if (!result.isSuccess()) {
            activity.showError("Problem setting up in-app billing: " + result);
            return;
        }

        // Stops if the activity's helper field is null by the time setup completes, because the
        // inventory query below needs it.
        if (activity.iabHelper == null) return;

        activity.purchaseReceiver = new PurchaseReceiver(activity);
        IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        activity.registerReceiver(activity.purchaseReceiver, broadcastFilter);

        try {
            activity.iabHelper.queryInventoryAsync(true, null, activity.skuList, activity.queryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            activity.showError("Error querying inventory. Another async operation in progress.");
        }
    }
}
