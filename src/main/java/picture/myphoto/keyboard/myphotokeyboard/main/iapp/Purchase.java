package picture.myphoto.keyboard.myphotokeyboard.main.iapp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the billing service reports it: its item type, the signed JSON and its
 * signature, and the fields the app reads from that JSON.
 */
public class Purchase {
    public final String itemType;
    public final String originalJson;
    public final String signature;
    public final String sku;
    public final int purchaseState;
    public final boolean autoRenewing;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        this.sku = json.optString("productId");
        this.purchaseState = json.optInt("purchaseState");
        this.autoRenewing = json.optBoolean("autoRenewing");
    }
}
