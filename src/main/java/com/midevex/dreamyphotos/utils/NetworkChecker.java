/*
 * Asks the system ConnectivityManager on every call rather than caching, so each answer reflects
 * the state at that moment.
 */
package com.midevex.dreamyphotos.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has an active, connected network.
 */
public class NetworkChecker {
    Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // No active network, and one that exists but is not connected, both count as offline.
        return info != null && info.isConnected();
    }
}
