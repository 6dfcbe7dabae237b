/*
 * Process-wide static flags; the interstitial callbacks reset adReady to true after an ad is
 * dismissed.
 */
package app.ads;

public class AdFlags {
    public static boolean adReady = true;
    public static boolean interstitialShown = false;
}
