/*
 * Network callback that, each time the system reports a default network as available, asks the
 * shared network task manager to dispatch its retry task; losing a network is only logged.
 */
package com.renvivel.perfectlib.internal;

import android.net.ConnectivityManager;
import android.net.Network;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.network.RetryTask;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;

final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {

    private ConnectivityTrigger.NetworkCallbackTrigger networkCallbackTrigger ;

    public ConnectivityCallback(ConnectivityTrigger.NetworkCallbackTrigger networkCallbackTrigger) {

        this.networkCallbackTrigger = networkCallbackTrigger;
    }

    @Override
    public final void onAvailable(Network network) {
        Log.println(3, "NetworkCallbackTrigger", "onAvailable");
        // The manager is fetched on every call rather than kept in a field, and the same retryTask
        // object is dispatched each time a network comes up.
        NetworkTaskManager manager = NetworkTaskManagerHolder.get();
        RetryTask retryTask = manager.retryTask;
        manager.dispatcher.dispatch(retryTask);
    }

    @Override
    public final void onLost(Network network) {
        Log.println(3, "NetworkCallbackTrigger", "onLost");
    }
}
