// Stand-in for the GIF search SDK's list helper (the SDK is not served).
package com.tenor.android.core.util;

import java.util.Collection;

public class AbstractListUtils {
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
