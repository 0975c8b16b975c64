/*
 * RxJava Consumer bound at creation to one SettableFuture, which it passes with each received
 * Throwable to Operations.failFuture.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.google.common.util.concurrent.SettableFuture;

import io.reactivex.functions.Consumer;

final class ErrorHandler implements Consumer {

    private final SettableFuture future;

    public static Consumer create(SettableFuture future) {
        return new ErrorHandler(future);
    }

    private ErrorHandler(SettableFuture future) {
        this.future = future;
    }

    @Override
    public final void accept(Object value) {
        // The cast throws ClassCastException for a value that is not a Throwable.
        MakeupDownloader.Operations.failFuture(future, (Throwable) value);
    }
}
