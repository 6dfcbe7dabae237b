package picture.myphoto.keyboard.myphotokeyboard.main.iapp;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.load.engine.p_2;

import java.util.List;

import billing.IabResult;

/**
 * Stand-in for the in-app billing helper. The store's billing service can't be had here, so setup
 * always reports billing as unavailable, no inventory query or purchase flow reaches a store, and
 * the app stays unpaid.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    public final Context context;
    /** The app's public key, for checking purchase signatures. */
    public final String signatureBase64;
    /** Request code of the purchase flow in progress; -1 while none runs. */
    public int requestCode = -1;
    /** Item type of the purchase flow in progress. */
    public String purchasingItemType;
    /** Listener of the purchase flow in progress. */
    public PurchaseFinishedListener purchaseListener;
    public boolean subscriptionsSupported;

    private boolean setupDone;
    private boolean disposed;
    private boolean asyncInProgress;

    public IabHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.signatureBase64 = base64PublicKey;
    }

    /** There is no billing traffic to log here. */
    public void enableDebugLogging() {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        checkNotDisposed();
        if (setupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        if (listener != null) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    public void dispose() {
        setupDone = false;
        disposed = true;
        purchaseListener = null;
    }

    public void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    public void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    private void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (asyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation is in progress.");
        }
        asyncInProgress = true;
    }

    public void flagEndAsync() {
        asyncInProgress = false;
    }

    /** Without a store, an inventory query finds no purchase. */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
                                    QueryInventoryListener listener) throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        flagStartAsync("refresh inventory");
        flagEndAsync();
        if (listener != null) {
            listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), new p_2());
        }
    }

    /** Without a store, no purchase flow starts: the listener is told that billing is unavailable. */
    public void launchPurchaseFlow(Activity activity, String sku, String itemType, List<String> oldSkus, int requestCode,
                                   PurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
        checkNotDisposed();
        flagStartAsync("launchPurchaseFlow");
        flagEndAsync();
        if (listener != null) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."), null);
        }
    }

    /** A readable name for a billing response code or a helper error code. */
    public static String getResponseDesc(int code) {
        String[] store = {"OK", "User Canceled", "Service Unavailable", "Billing Unavailable", "Item unavailable",
                "Developer Error", "Error", "Item Already Owned", "Item not owned"};
        String[] helper = {"OK", "Remote exception during initialization", "Bad response received",
                "Purchase signature verification failed", "Send intent failed", "User cancelled",
                "Unknown purchase response", "Missing token", "Unknown error", "Subscriptions not available",
                "Invalid consumption attempt"};
        if (code >= 0 && code < store.length) {
            return store[code];
        }
        if (code <= -1000 && -code - 1000 < helper.length) {
            return helper[-code - 1000];
        }
        return code + ":Unknown";
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryListener {
        void onQueryInventoryFinished(IabResult result, p_2 inventory);
    }

    public interface PurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }
}
