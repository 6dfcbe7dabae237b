/*
 * Reports whether the device has network connectivity in two ways: by scanning every network for a
 * connected Wi-Fi or mobile one, or by checking the active network. A shared instance and a static
 * context field are exposed, and the second check stores its last result in a field.
 */
package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityChecker {
    public static Context appContext;
    public static ConnectivityChecker INSTANCE = new ConnectivityChecker();

    /**
     * Last result of isActiveNetworkConnected; it is returned unchanged when that check throws.
     */
    public boolean connected = false;

    public boolean isWifiOrMobileConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo[] networkInfo = cm.getAllNetworkInfo();

        boolean isConnected = false;

        boolean isWiFi = false;
        boolean isMobile = false;

        // Only type names WIFI and MOBILE count, so a device connected only by some other network
        // type yields false.
        for (NetworkInfo netInfo : networkInfo) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if (netInfo.isConnected())
                    isWiFi = true;
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (netInfo.isConnected())
                    isMobile = true;
        }
        isConnected = (isWiFi || isMobile);

        return isConnected;
    }

    public boolean isActiveNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A null active network, meaning there is no default network, yields false.
            connected = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
            return connected;
        }catch (Exception e){
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            e.toString();
        }
        // Reached only after an exception; returns the previous stored value, which is false if no
        // check has succeeded yet.
        return connected;
    }
}
