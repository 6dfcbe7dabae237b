// Stand-in for the GIF search SDK's locale helper (the SDK is not served): the device's offset
// from UTC in hours, as the tags request sends it.
package com.tenor.android.core.util;

import android.content.Context;

import java.util.TimeZone;

public class AbstractLocaleUtils {
    public static String getUtcOffset(Context context) {
        TimeZone zone = TimeZone.getDefault();
        return String.valueOf(zone.getOffset(System.currentTimeMillis()) / 3600000);
    }
}
