/*
 * Shows the subscription screen for four tiers and keeps its layouts and stored premium flags in
 * line with billing results. onCreate builds the views and the ordered SKU list, then creates the
 * IabHelper and starts setup; queryListener reads the inventory, decides whether any tier is owned
 * and which one auto-renews, and fills the price buttons or the subscribed text before
 * refreshPurchaseUi switches layouts. A tap in onClick launches a purchase flow, and
 * onActivityResult turns a billing activity result into an IabResult for the helper's purchase
 * listener; purchaseListener then updates the same subscribed, autoRenewing and currentSku fields.
 * Nulling iabHelper in onDestroy makes those callbacks return early.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.introapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.engine.p_2;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.iapp.IabHelper;
import picture.myphoto.keyboard.myphotokeyboard.main.iapp.Purchase;
import picture.myphoto.keyboard.myphotokeyboard.main.iapp.SkuDetails;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;

import billing.IabResult;
import billing.PurchaseReceiver;
import app.ads.BackButtonClickListener;
import app.ads.AnimatorEndHider;
import app.ads.BillingSetupListener;
import premium.PremiumManager;

public class TRemoveAdsActivity extends Activity implements PurchaseReceiver.PurchaseReceiverListener, View.OnClickListener {

    public Button oneMonthButton;
    public Button threeMonthButton;
    public Button sixMonthButton;
    public Button oneYearButton;

    public TextView subscribedText;

    public RelativeLayout subscribedLayout, unsubscribedLayout;
    public LottieAnimationView animationView;

    /**
     * Set in onCreate and set back to null in onDestroy after dispose; both listeners and
     * onActivityResult test it for null first, so callbacks that arrive after destruction do
     * nothing.
     */
    public IabHelper iabHelper;
    /**
     * True once any of the four subscription lookups returns a Purchase, or after a purchase of
     * one of them succeeds; refreshPurchaseUi reads it to pick the layout and the premium flags.
     */
    public boolean subscribed = false;
    public boolean autoRenewing = false;
    /**
     * SKU of the first auto-renewing subscription found, or empty; onClick passes it as the SKU to
     * replace when the user buys a different one.
     */
    public String currentSku = "";
    public String oneMonthSku = "";
    public String threeMonthSku = "";
    public String sixMonthSku = "";
    public String oneYearSku = "";

    /**
     * SKU of the last tapped tier; it is empty until the first click, where it falls back to
     * oneMonthSku before the switch sets it.
     */
    public String selectedSku = "";
    public PurchaseReceiver purchaseReceiver;
    public boolean fromKeyboard = false;

    /**
     * Order matters: the inventory listener reads indices 0 to 3 as one month, three months, six
     * months and one year.
     */
    public ArrayList<String> skuList;

    public PremiumManager adsPreferences;

    /**
     * Kept from the last successful query so purchaseListener can look up details for a newly
     * bought SKU; it stays null until a query succeeds.
     */
    public p_2 inventory = null;

    /**
     * Runs when the inventory query ends; it decides the subscription state from the four
     * purchases, fills the buttons or the subscribed text, then refreshes the layouts.
     */
    public IabHelper.QueryInventoryListener queryListener = new IabHelper.QueryInventoryListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, p_2 inventory) {

            // Have we been disposed of in the meantime? If so, quit.
            if (iabHelper == null) return;

            if (result.isFailure()) {
                showError("Failed to query inventory: " + result);
                return;
            }

            TRemoveAdsActivity.this.inventory = inventory;


            Purchase oneMonthPurchase = inventory.b.get("onemonth_sub");
            Purchase threeMonthPurchase = inventory.b.get(("threemonth_sub"));
            Purchase sixMonthPurchase = inventory.b.get(("sixmonth_sub"));
            Purchase oneYearPurchase = inventory.b.get(("oneyear_sub"));

            // The first auto-renewing purchase in the order one, three, six and twelve months
            // wins: if both the three-month and the one-year purchase auto-renew, currentSku
            // becomes "threemonth_sub".
            if (oneMonthPurchase != null && oneMonthPurchase.autoRenewing ){

                currentSku = "onemonth_sub";
                autoRenewing = true;
            }
            else if (threeMonthPurchase != null && threeMonthPurchase.autoRenewing) {

                currentSku = "threemonth_sub";
                autoRenewing = true;
            }
            else if (sixMonthPurchase != null && sixMonthPurchase.autoRenewing) {

                currentSku = "sixmonth_sub";
                autoRenewing = true;
            }
            else if (oneYearPurchase != null && oneYearPurchase.autoRenewing){

                currentSku = "oneyear_sub";
                autoRenewing = true;
            } else {
                currentSku = "";
                autoRenewing = false;
            }

            // Owning any of the four counts as subscribed even when none auto-renews, in which
            // case currentSku stays empty.
            subscribed = (oneMonthPurchase != null || threeMonthPurchase != null || sixMonthPurchase != null || oneYearPurchase != null);
            boolean mDoNotShowAgain = subscribed;

            try {

                if (!subscribed){
                    // Each button reads price, " For ", then title from the details of skuList
                    // entry 0 to 3. Any exception in this try block is swallowed, so the buttons
                    // or the subscribed text keep their previous content.
                    oneMonthButton.setText(inventory.b(skuList.get(0)).price+" For "+inventory.b(skuList.get(0)).title+"");
                    threeMonthButton.setText(inventory.b(skuList.get(1)).price+" For "+inventory.b(skuList.get(1)).title+"");
                    sixMonthButton.setText(inventory.b(skuList.get(2)).price+" For "+inventory.b(skuList.get(2)).title+"");
                    oneYearButton.setText(inventory.b(skuList.get(3)).price+" For "+inventory.b(skuList.get(3)).title+"");
                }
                else {
                    // Only a purchase whose purchaseState is 0 sets the subscribed text, again
                    // checked with one month first; if none has state 0, the text is left
                    // unchanged.
                    if (oneMonthPurchase != null && oneMonthPurchase.purchaseState == 0) {
                        showSubscription(TRemoveAdsActivity.this, inventory.b(skuList.get(0)));
                    } else if (threeMonthPurchase != null && threeMonthPurchase.purchaseState == 0) {
                        showSubscription(TRemoveAdsActivity.this, inventory.b(skuList.get(1)));
                    } else if (sixMonthPurchase != null && sixMonthPurchase.purchaseState == 0) {
                        showSubscription(TRemoveAdsActivity.this, inventory.b(skuList.get(2)));
                    } else if (oneYearPurchase != null && oneYearPurchase.purchaseState == 0){
                        showSubscription(TRemoveAdsActivity.this, inventory.b(skuList.get(3)));
                    }

                }
            } catch (Exception e) {
            }

            // Runs even after a swallowed exception above, so the layouts and premium flags still
            // follow subscribed.
            refreshPurchaseUi(TRemoveAdsActivity.this);

            setProgressVisible(false);

        }
    };

    /**
     * Gets the outcome of a purchase flow; for one of the four subscription SKUs it records the
     * new state and switches to the subscribed layout.
     */
    public IabHelper.PurchaseFinishedListener purchaseListener = new IabHelper.PurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase subx) {

            result.toString();
            Objects.toString(subx);

            // if we were disposed of in the meantime, quit.
            if (iabHelper == null) return;

            // On failure the progress bar is hidden and the previous subscription state is kept.
            if (result.isFailure()) {
                showError("Error purchasing: " + result);
                setProgressVisible(false);
                return;
            }

            // A successful purchase of any other SKU leaves the state and the UI untouched.
            if (subx.sku.equals("onemonth_sub") || subx.sku.equals("threemonth_sub") || subx.sku.equals("sixmonth_sub") || subx.sku.equals("oneyear_sub")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TRemoveAdsActivity.this);
                builder.setMessage("Thank you for subscribing to "+getResources().getString(R.string.app_name)+"!");
                builder.setNeutralButton("OK", null);
                builder.create().show();

                subscribed = true;
                autoRenewing = subx.autoRenewing;
                currentSku = subx.sku;
                // If no inventory query has succeeded yet, inventory is null, the call throws and
                // the exception is ignored, so the subscribed text is not set.
                try {
                    showSubscription(TRemoveAdsActivity.this, inventory.b(currentSku));
                } catch (Exception ignore) {}

                refreshPurchaseUi(TRemoveAdsActivity.this);
                setProgressVisible(false);
            }

        }
    };


    public static void showSubscription(TRemoveAdsActivity activity, SkuDetails skuDetails) {
        // Null details change nothing; otherwise every lowercase "subscription" is removed from
        // the title, so "Yearly subscription" becomes "Yearly ", and the text is then shown in
        // capitals.
        if (skuDetails != null) {
            activity.subscribedText.setText("YOU HAVE SUBSCRIBED FOR\n "+skuDetails.title.replace("subscription", ""));
            activity.subscribedText.setAllCaps(true);
        }
    }

    // Shows the subscribed layout and the animation after a subscription, otherwise the buy buttons
    public static void refreshPurchaseUi(TRemoveAdsActivity activity) {

        // Both branches also write the premium and show-ads flags through PremiumManager, so the
        // stored flags follow the last state passed through here.
        if (activity.subscribed){

            activity.subscribedLayout.setVisibility(View.VISIBLE);
            activity.unsubscribedLayout.setVisibility(View.GONE);
            activity.animationView.setVisibility(View.VISIBLE);
            activity.animationView.playAnimation();
            activity.animationView.addAnimatorListener(new AnimatorEndHider(activity));
            activity.adsPreferences.setPremium(true);
            activity.adsPreferences.setShowAds(false);
        } else {
            activity.subscribedLayout.setVisibility(View.GONE);
            activity.unsubscribedLayout.setVisibility(View.VISIBLE);
            activity.animationView.setVisibility(View.GONE);
            activity.adsPreferences.setPremium(false);
            activity.adsPreferences.setShowAds(true);
        }
    }

    public void setProgressVisible(boolean visible) {
        // The progress bar is always hidden, whatever is asked for
        findViewById(R.id.progressBar).setVisibility(View.GONE);

    }

    /**
     * Prefixes "Error: " and shows the message in a dialog whose single OK button only closes it.
     */
    public void showError(String errorMsg) {
        errorMsg = "Error: " + errorMsg;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(errorMsg);
        builder.setNeutralButton("OK", null);
        AlertDialog diag = builder.create();
        diag.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        IabHelper iabHelper = this.iabHelper;
        // Only results carrying the helper's requestCode get the billing handling; other codes go
        // to super, and once the helper is disposed every result is dropped without reaching
        // super.
        if (iabHelper == null) return;
        if (requestCode != iabHelper.requestCode){
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // The helper must be undisposed and set up, and flagEndAsync is called before any listener
        // is notified.
        iabHelper.checkNotDisposed();
        iabHelper.checkSetupDone("handleActivityResult");
        iabHelper.flagEndAsync();

        // Handles the result that the purchase flow returns
        IabResult result;
        // A null intent produces a -1002 result with no purchase.
        if (data == null) {
            result = new IabResult(-1002, "Null data in IAB result");
            if (iabHelper.purchaseListener != null) iabHelper.purchaseListener.onIabPurchaseFinished(result, (Purchase)null);
        } else {
            // The response code comes as an Integer or a Long; a missing one counts as OK
            Object responseCodeExtra = data.getExtras().get("RESPONSE_CODE");
            // A Long is narrowed to int; any other type throws instead of notifying the listener.
            int responseCode;
            if (responseCodeExtra == null) {
                responseCode = 0;
            } else if (responseCodeExtra instanceof Integer) {
                responseCode = (Integer) responseCodeExtra;
            } else if (responseCodeExtra instanceof Long) {
                responseCode = (int) ((Long) responseCodeExtra).longValue();
            } else {
                throw new RuntimeException("Unexpected type for intent response code: " + responseCodeExtra.getClass().getName());
            }
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            // -1 and 0 are the values of Activity.RESULT_OK and RESULT_CANCELED; only RESULT_OK
            // together with response code 0 is handled as a completed purchase.
            if(resultCode == -1 && responseCode == 0) {

                Objects.toString(data.getExtras());
                String purchaseDataMsg = iabHelper.purchasingItemType;
                // Both the purchase JSON and its signature are needed; the Purchase is built with
                // the helper's purchasingItemType.
                if(purchaseData != null && dataSignature != null) {
                    try {
                        Purchase e = new Purchase(purchaseDataMsg, purchaseData, dataSignature);
                        String sku = e.sku;
                        // If this check on the helper's signatureBase64, the data and the
                        // signature returns false, the listener gets -1003 together with the
                        // parsed purchase, not null.
                        if(!kotlin.random.c_2.q(iabHelper.signatureBase64, purchaseData, dataSignature)) {
                            result = new IabResult(-1003, "Signature verification failed for sku " + sku);
                            if (iabHelper.purchaseListener != null) iabHelper.purchaseListener.onIabPurchaseFinished(result, e);
                            return;
                        }

                        result = new IabResult(0, "Success");
                        if (iabHelper.purchaseListener != null) iabHelper.purchaseListener.onIabPurchaseFinished(result, e);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        result = new IabResult(-1002, "Failed to parse purchase data.");
                        if (iabHelper.purchaseListener != null) {
                            iabHelper.purchaseListener.onIabPurchaseFinished(result, (Purchase)null);
                        }
                    }
                } else {
                    data.getExtras().toString();
                    result = new IabResult(-1008, "IAB returned null purchaseData or dataSignature");
                    if (iabHelper.purchaseListener != null)

                        iabHelper.purchaseListener.onIabPurchaseFinished(result, (Purchase)null);
                }
            } else if(resultCode == -1) {
                // RESULT_OK with a nonzero response code passes that code on as the result code.
                IabHelper.getResponseDesc(responseCode);
                result = new IabResult(responseCode, "Problem purchashing item.");
                if (iabHelper.purchaseListener != null) iabHelper.purchaseListener.onIabPurchaseFinished(result, (Purchase)null);
            } else if(resultCode == 0) {

                // A cancelled activity result becomes -1005, whatever the response code was.
                IabHelper.getResponseDesc(responseCode);
                result = new IabResult(-1005, "User canceled.");
                if (iabHelper.purchaseListener != null) iabHelper.purchaseListener.onIabPurchaseFinished(result, (Purchase)null);
            } else {

                // Any other activity result code becomes -1006.
                Integer.toString(resultCode);
                IabHelper.getResponseDesc(responseCode);
                result = new IabResult(-1006, "Unknown purchase response.");
                if (iabHelper.purchaseListener != null) iabHelper.purchaseListener.onIabPurchaseFinished(result, (Purchase)null);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // If subscriptions are unsupported, the error is shown, but the method still goes on to
        // the switch with the SKU fields as they stood.
        iabHelper.checkNotDisposed();
        if (!iabHelper.subscriptionsSupported) {
            showError("Subscriptions not supported on your device yet. Sorry!");
        } else {
            // With an auto-renewing subscription only oneYearSku is cleared; the other SKU fields
            // are not reassigned here and keep what they held, which is empty until a click has
            // taken the else branch.
            if (subscribed && autoRenewing) {
                oneYearSku = "";
            } else {
                oneMonthSku = "onemonth_sub";
                threeMonthSku = "threemonth_sub";
                sixMonthSku = "sixmonth_sub";
                oneYearSku = "oneyear_sub";
            }
        }

        if (TextUtils.isEmpty(selectedSku)) { selectedSku = oneMonthSku; }

        // The held SKU is passed as the one to replace only when it differs from selectedSku,
        // which is compared before the switch updates it: currentSku "onemonth_sub" with
        // selectedSku "oneyear_sub" gives ["onemonth_sub"], and any other case gives null.
        ArrayList<String> currentSkus = null;
        if (!TextUtils.isEmpty(currentSku) && !currentSku.equals(selectedSku)) {
            currentSkus = new ArrayList<>();
            currentSkus.add(currentSku);
        }

        // Every tier makes the same call with type "subs", request code 10001, purchaseListener
        // and an empty extra string; if another async operation is running, an error is shown and
        // the progress bar is hidden.
        switch (v.getId()) {
            case R.id.oneMonth:
                selectedSku = oneMonthSku;
                setProgressVisible(true);
                try {
                    iabHelper.launchPurchaseFlow(this, selectedSku, "subs", currentSkus, 10001, purchaseListener, "");
                } catch (IabHelper.IabAsyncInProgressException e) {
                    showError("Error launching purchase flow. Another async operation in progress.");
                    setProgressVisible(false);
                }
                break;
            case R.id.oneYear:
                selectedSku = oneYearSku;
                setProgressVisible(true);
                try {
                    iabHelper.launchPurchaseFlow(this, selectedSku, "subs", currentSkus, 10001, purchaseListener, "");
                } catch (IabHelper.IabAsyncInProgressException e) {
                    showError("Error launching purchase flow. Another async operation in progress.");
                    setProgressVisible(false);
                }
                break;
            case R.id.sixMonth:
                selectedSku = sixMonthSku;
                setProgressVisible(true);
                try {
                    iabHelper.launchPurchaseFlow(this, selectedSku, "subs", currentSkus, 10001, purchaseListener, "");
                } catch (IabHelper.IabAsyncInProgressException e) {
                    showError("Error launching purchase flow. Another async operation in progress.");
                    setProgressVisible(false);
                }
                break;
            case R.id.threeMonth:
                selectedSku = threeMonthSku;
                setProgressVisible(true);
                try {
                    iabHelper.launchPurchaseFlow(this, selectedSku, "subs", currentSkus, 10001, purchaseListener, "");
                } catch (IabHelper.IabAsyncInProgressException e) {
                    showError("Error launching purchase flow. Another async operation in progress.");
                    setProgressVisible(false);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on while this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Only on API 26 (Android 8.0) is the orientation left unspecified; every other version is
        // locked to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        adsPreferences = new PremiumManager(getApplicationContext());

        setContentView(R.layout.full_version);

        try {
            // The "ifFromKbd" extra decides whether back navigation reopens TAppMainActivity; a
            // failed read is ignored and leaves it false.
            fromKeyboard = getIntent().getBooleanExtra("ifFromKbd", false);
        } catch (Exception ignore) {}

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        skuList = new ArrayList<>();
        skuList.add("onemonth_sub");
        skuList.add("threemonth_sub");
        skuList.add("sixmonth_sub");
        skuList.add("oneyear_sub");

        ((ImageButton) findViewById(R.id.cancelBtn)).setOnClickListener(new BackButtonClickListener(this));

        oneMonthButton = (Button) findViewById(R.id.oneMonth);
        threeMonthButton = (Button) findViewById(R.id.threeMonth);
        sixMonthButton = (Button) findViewById(R.id.sixMonth);
        oneYearButton = (Button) findViewById(R.id.oneYear);

        oneMonthButton.setOnClickListener(this);
        threeMonthButton.setOnClickListener(this);
        sixMonthButton.setOnClickListener(this);
        oneYearButton.setOnClickListener(this);

        animationView = findViewById(R.id.animationView);
        subscribedLayout = findViewById(R.id.subscribedLayout);
        unsubscribedLayout = findViewById(R.id.unsubscribedLayout);
        subscribedText = findViewById(R.id.subscribed_text);

        setProgressVisible(false);

        iabHelper = new IabHelper(this, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAh6MTjn+6ZJbef72zgJDluiTJLCe520+DDL0bhwpna2DWRgOPx7Hc07iOhz/lpL+K/RF68998dlDrMD/Fw8jCYI5XUbIb2r3efS7cdS5ynIB4G3KjHr/WdStvOQpRzvrgzEPRMnpc6e1Xje4Lo5S+X7vxkCTcIaw6dupnR2IdseUZlAUqSqe9xrmzOMNeVidMoLeDe8qcAWIY8W3KryPlFHazwncCnBvzkDwlZWid6AqhgwDmpwT9CErOXrGixhLIJmZgsyRJy6qoQSYKw84EcNgzLRfHRIPCkQi0OnSbtkWYprbVDAB22Ug2xtioLP4eAQHbNFHwoj5fyu+q6HXCtQIDAQAB");

        iabHelper.checkNotDisposed();
        // Setup starts last, after every view field, skuList and adsPreferences are assigned,
        // because the listeners above read them.
        iabHelper.startSetup(new BillingSetupListener(this));
    }

    @Override
    public void onBackPressed() {

        // When the screen was opened from the keyboard, back reopens TAppMainActivity with
        // NEW_TASK and CLEAR_TOP before this activity finishes; otherwise it only finishes.
        if (fromKeyboard) {
            Intent intent = new Intent(this, TAppMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only if one was assigned.
        if (purchaseReceiver != null) {
            unregisterReceiver(purchaseReceiver);
        }
        // Nulling the helper after dispose makes late billing callbacks and onActivityResult
        // return early.
        if (iabHelper != null) {
            iabHelper.dispose();
            iabHelper = null;
        }
    }
}
