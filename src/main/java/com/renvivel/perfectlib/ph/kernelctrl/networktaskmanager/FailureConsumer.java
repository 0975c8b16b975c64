package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.thirdparty.com.google.common.util.concurrent.e_2;

import functions.Consumer;

/**
 * Routes a Throwable to Operations.handleFailure. Any other value type throws ClassCastException.
 */
final class FailureConsumer implements Consumer {

    private final e_2 future;

    public static Consumer create(e_2 future) {
        return new FailureConsumer(future);
    }

    private FailureConsumer(e_2 future) {
        this.future = future;
    }

    @Override
    public final void accept(Object error) {
        MakeupDownloader.Operations.handleFailure(future, (Throwable) error);
    }
}
