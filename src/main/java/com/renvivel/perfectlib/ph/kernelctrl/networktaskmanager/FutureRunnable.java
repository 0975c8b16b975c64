/*
 * Lets a stream's no-argument completion callback reach a SettableFuture that is fixed once
 * through create. Each run repeats the same call.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.google.common.util.concurrent.SettableFuture;

import io.reactivex.functions.Action;

/**
 * Action with no input. run passes the captured SettableFuture to Operations.completeFuture.
 */
final class FutureRunnable implements Action {

    /**
     * Set only by the constructor and never replaced.
     */
    private final SettableFuture future;

    public static Action create(SettableFuture future) {
        return new FutureRunnable(future);
    }

    private FutureRunnable(SettableFuture future) {
        this.future = future;
    }

    @Override
    public final void run() {
        MakeupDownloader.Operations.completeFuture(future);
    }
}
