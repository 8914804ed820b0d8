package com.seltevo.xemphim.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.seltevo.xemphim.base.BaseActivity;

/**
 * Connectivity checks. isConnected only answers; isNetworkAvailable also tells the user when there
 * is no network.
 */
public class NetworkUtils {

    /**
     * True when the active network is connected. Needs ACCESS_NETWORK_STATE.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Same answer as isConnected; when offline the network error dialog is shown on the activity.
     */
    public static boolean isNetworkAvailable(BaseActivity activity) {
        if (isConnected(activity)) {
            return true;
        }
        DialogUtils.showNetworkErrorDialog(activity);
        return false;
    }
}
