package premium;

import android.content.Context;
import android.content.SharedPreferences;

import app.helpers.PrefsHelper;

/**
 * Local premium and remove-ads state, kept in the app's preferences.
 * <ul>
 * <li>The purchase flags (premium, show ads) change only through setPremium / setShowAds and
 * setRemoveAdsEnabled / setAdsEnabled, which the billing screens call with the result of a real
 * purchase query. Until then the user is not premium and ads show.</li>
 * <li>Whether the stores mark paid content at all is the start-up setting "isPaidThemeShow".</li>
 * <li>A content tier ("is_show", "type", price fields) is either a label such as "free" or a price
 * in whole numbers; a positive number marks paid content. Downloading paid content as a premium
 * user adds its price to the total kept under "premium_spent".</li>
 * </ul>
 */
public class PremiumManager {
    public static final String KEY_PREMIUM = "premium_user";
    public static final String KEY_SHOW_ADS = "show_ads";
    public static final String KEY_PAID_CONTENT = "isPaidThemeShow";
    public static final String KEY_SPENT = "premium_spent";

    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public PremiumManager(Context context) {
        preferences = PrefsHelper.getPrefs(context.getApplicationContext());
        editor = preferences.edit();
    }

    // ----- Tiers -----

    /**
     * True for a label tier ("free", "new", ...), false for a positive price.
     */
    public static boolean isFree(String tier) {
        if (tier == null) {
            return true;
        }
        try {
            return Integer.parseInt(tier.trim()) <= 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    public static boolean isFreeTier(String tier) {
        return isFree(tier);
    }

    public static boolean isFreeTheme(String tier) {
        return isFree(tier);
    }

    /** A label tier is shown as the item's tag. */
    public static boolean hasTag(String tier) {
        return isFree(tier);
    }

    public static boolean hasLabel(String tier) {
        return isFree(tier);
    }

    /**
     * True when the pack's tier needs no unlock (a label, not a price): the emoji-pack screens ask
     * !isPremium(price) for a pack that must be unlocked or paid for.
     */
    public static boolean isPremium(String tier) {
        return isFree(tier);
    }

    public boolean isFreePack(String price) {
        return isFree(price);
    }

    public boolean isUnlocked(String tier) {
        return isFree(tier);
    }

    // ----- Paid-content setting -----

    public boolean isPremiumEnabled() {
        return preferences.getBoolean(KEY_PAID_CONTENT, false);
    }

    public boolean isPaidContentEnabled() {
        return isPremiumEnabled();
    }

    public boolean isPaidModeEnabled() {
        return isPremiumEnabled();
    }

    public boolean isLockEnabled() {
        return isPremiumEnabled();
    }

    public boolean showPremiumTag() {
        return isPremiumEnabled();
    }

    public boolean shouldShowPremiumLabel() {
        return isPremiumEnabled();
    }

    // ----- Purchase state -----

    public boolean isPremiumUser() {
        return preferences.getBoolean(KEY_PREMIUM, false);
    }

    public boolean isPremium() {
        return isPremiumUser();
    }

    public boolean isPurchased() {
        return isPremiumUser();
    }

    public boolean isSubscribed() {
        return isPremiumUser();
    }

    public boolean isUnlocked() {
        return isPremiumUser();
    }

    /** Premium users see no premium labels. */
    public boolean shouldHidePremiumLabel() {
        return isPremiumUser();
    }

    public boolean isAdsEnabled() {
        return preferences.getBoolean(KEY_SHOW_ADS, true);
    }

    public boolean isAdFree() {
        return !isAdsEnabled();
    }

    public void setPremium(boolean premium) {
        editor.putBoolean(KEY_PREMIUM, premium).apply();
    }

    public void setRemoveAdsEnabled(boolean enabled) {
        setPremium(enabled);
    }

    public void setShowAds(boolean showAds) {
        editor.putBoolean(KEY_SHOW_ADS, showAds).apply();
    }

    public void setAdsEnabled(boolean enabled) {
        setShowAds(enabled);
    }

    // ----- Spending -----

    public void deductPrice(int price) {
        editor.putInt(KEY_SPENT, preferences.getInt(KEY_SPENT, 0) + price).apply();
    }

    public void unlock(int price) {
        deductPrice(price);
    }

    public void unlockPack(int price) {
        deductPrice(price);
    }

    public void recordPremiumDownload(int price) {
        deductPrice(price);
    }
}
