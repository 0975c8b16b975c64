/*
 * Broadcast receiver for the legacy connectivity-change action that reads whether the broadcast
 * reports no connectivity and, when it does not, dispatches the shared retry task through the
 * network task manager's dispatcher.
 */
package com.renvivel.perfectlib.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.network.RetryTask;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;

final class ConnectivityReceiver extends BroadcastReceiver {

    private ConnectivityTrigger.BroadcastReceiverTrigger broadcastReceiverTrigger ;

    public ConnectivityReceiver(ConnectivityTrigger.BroadcastReceiverTrigger broadcastReceiverTrigger) {

        this.broadcastReceiverTrigger = broadcastReceiverTrigger;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The extra defaults to false, so a broadcast without it counts as connected; only when it
        // is true, for example when every network is down, is nothing dispatched.
        boolean isConnected = !intent.getBooleanExtra(
                ConnectivityManager.EXTRA_NO_CONNECTIVITY,
                false
        );

        Log.println(3, "BroadcastReceiverTrigger", "isConnected=" + isConnected);

        if (isConnected) {
            NetworkTaskManager manager = NetworkTaskManagerHolder.get();
            RetryTask retryTask = manager.retryTask;
            manager.dispatcher.dispatch(retryTask);
        }
    }
}
