/*
 * Reports whether the active network is connected Wi-Fi, using Cryopiggy's context, so it needs
 * Cryopiggy.init to have run.
 */
package io.alvatix.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.alvatix.sdk.Cryopiggy;

public class NetworkUtils {
    public static boolean isConnectedWifi() {
        ConnectivityManager manager = (ConnectivityManager) Cryopiggy.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, info is null and the check returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
