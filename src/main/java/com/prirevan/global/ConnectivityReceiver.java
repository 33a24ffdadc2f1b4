/*
 * Receives broadcasts about network changes and, on each one, recomputes whether any network is
 * connected. The result is stored in the shared static AppPreferences.networkConnected flag, which
 * other code reads.
 */
package com.prirevan.global;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

public class ConnectivityReceiver extends BroadcastReceiver {

    @TargetApi(21)
    private boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null)
        {
            if (Build.VERSION.SDK_INT < 21) {
                NetworkInfo[] info = cm.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
            else {
                Network[] networks = cm.getAllNetworks();
                for (Network network : networks) {
                    NetworkInfo networkInfo = cm.getNetworkInfo(network);
                    // A network that went away meanwhile has no info.
                    if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v("NetworkChangeReceiver", "Received notification about network status");
        // The flag is overwritten on every broadcast, so it reflects only the latest check.
        AppPreferences.networkConnected = isNetworkConnected(context);
    }

}
