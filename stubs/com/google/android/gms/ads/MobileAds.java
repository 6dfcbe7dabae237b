// Stand-in for Google Mobile Ads' MobileAds entry point (the SDK is not served): it keeps the
// request configuration; no ad is ever fetched.
package com.google.android.gms.ads;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
