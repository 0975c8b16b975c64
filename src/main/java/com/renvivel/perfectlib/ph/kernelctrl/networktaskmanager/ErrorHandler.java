package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.thirdparty.com.google.common.util.concurrent.e_2;

import functions.Consumer;

/**
 * Routes a Throwable to Operations.failFuture. Any other value type throws ClassCastException.
 */
final class ErrorHandler implements Consumer {

    private final e_2 future;

    public static Consumer create(e_2 future) {
        return new ErrorHandler(future);
    }

    private ErrorHandler(e_2 future) {
        this.future = future;
    }

    @Override
    public final void accept(Object value) {
        MakeupDownloader.Operations.failFuture(future, (Throwable) value);
    }
}
