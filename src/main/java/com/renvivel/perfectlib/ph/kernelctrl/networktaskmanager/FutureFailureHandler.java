package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.thirdparty.com.google.common.util.concurrent.e_2;

final class FutureFailureHandler implements RxFunctions.Consumer {

    private final e_2 future;

    private FutureFailureHandler(e_2 future) {
        this.future = future;
    }

    public static RxFunctions.Consumer create(e_2 future) {
        return new FutureFailureHandler(future);
    }

    /**
     * Failure consumer: each Throwable is passed to failFuture for the future bound at creation.
     */
    @Override
    public final void accept(Object input) {
        NetworkTaskManager2.Operations.failFuture(future, (Throwable) input);
    }
}
