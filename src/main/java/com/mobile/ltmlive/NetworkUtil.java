/*
 * Queries ConnectivityManager for the active network on each call and caches nothing, so the
 * answer reflects the moment of the call.
 */
package com.mobile.ltmlive;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells how the device is connected: "wifi", "mobile", "other", or "none" when it is offline.
 */
public class NetworkUtil {
    Context context;

    public NetworkUtil(Context context) {
        this.context = context;
    }

    public String getConnectivityStatus() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both end in "none" rather than throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Network types other than Wi-Fi and mobile report "other".
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
    }
}
