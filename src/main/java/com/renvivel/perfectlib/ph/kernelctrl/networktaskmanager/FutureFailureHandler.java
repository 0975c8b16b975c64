/*
 * RxJava error Consumer that passes each Throwable, together with the SettableFuture bound at
 * creation, to Operations.failFuture, so the Rx failure reaches that future.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.google.common.util.concurrent.SettableFuture;

final class FutureFailureHandler implements io.reactivex.functions.Consumer {

    private final SettableFuture future;

    private FutureFailureHandler(SettableFuture future) {
        this.future = future;
    }

    public static io.reactivex.functions.Consumer create(SettableFuture future) {
        return new FutureFailureHandler(future);
    }

    @Override
    public final void accept(Object input) {
        NetworkTaskManager2.Operations.failFuture(future, (Throwable) input);
    }
}
