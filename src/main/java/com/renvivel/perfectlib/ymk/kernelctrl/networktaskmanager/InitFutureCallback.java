/*
 * Reacts to the outcome of an init future. Success only logs the production domain of the received
 * InitResponse. Failure logs the error and then, while holding InitHandler's lock, clears the
 * handler's stored future by setting it to null.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.guava.DefaultFutureCallback;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;

final class InitFutureCallback extends DefaultFutureCallback {
    private InitHandler manager;

    @Override
    public final void onFailure(Throwable t) {
        Log.d("SDKInitHandler", "[requestInit] onFailure", t);
        // The reset runs inside this synchronized block so it cannot interleave with other code
        // synchronized on the same lock object.
        synchronized (InitHandler.getLock()) {
            Log.d("SDKInitHandler", "[requestInit] reset future");
            InitHandler.clearInitFuture(this.manager, null);
            Log.d("SDKInitHandler", "[requestInit] future reset");
        }
        Log.d("SDKInitHandler", "[requestInit] onFailure. exit");
    }

    @Override
    public final void onSuccess(Object obj) {
        // The cast assumes the future yields an InitResponse; a null result would throw here when
        // getProductionDomain is called.
        Log.d("SDKInitHandler", "[requestInit] onSuccess. result=" + ((InitResponse) obj).getProductionDomain());
    }

    public InitFutureCallback(InitHandler handler) {
        this.manager = handler;
    }
}
