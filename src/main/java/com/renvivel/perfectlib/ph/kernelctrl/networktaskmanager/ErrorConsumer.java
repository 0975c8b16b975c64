package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.thirdparty.com.google.common.util.concurrent.e_2;

import functions.Consumer;

/**
 * The consumed value must be a Throwable, otherwise the cast throws ClassCastException. It goes to
 * Operations.onError.
 */
final class ErrorConsumer implements Consumer {

    private final e_2 future;

    public static Consumer create(e_2 future) {
        return new ErrorConsumer(future);
    }

    private ErrorConsumer(e_2 future) {
        this.future = future;
    }

    @Override
    public final void accept(Object error) {
        MakeupDownloader.Operations.onError(future, (Throwable) error);
    }
}
