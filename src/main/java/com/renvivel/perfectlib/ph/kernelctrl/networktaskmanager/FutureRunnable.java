package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.thirdparty.com.google.common.util.concurrent.e_2;

import functions.Action;

/**
 * Action with no input. run passes the captured e_2 to Operations.completeFuture.
 */
final class FutureRunnable implements Action {

    private final e_2 future;

    public static Action create(e_2 future) {
        return new FutureRunnable(future);
    }

    private FutureRunnable(e_2 future) {
        this.future = future;
    }

    @Override
    public final void run() {
        MakeupDownloader.Operations.completeFuture(future);
    }
}
