/*
 * RxJava error Consumer bound at creation to one SettableFuture, which it hands with each received
 * Throwable to Operations.onError.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.google.common.util.concurrent.SettableFuture;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer {

    private final SettableFuture future;

    public static Consumer create(SettableFuture future) {
        return new ErrorConsumer(future);
    }

    private ErrorConsumer(SettableFuture future) {
        this.future = future;
    }

    @Override
    public final void accept(Object error) {
        // The cast throws ClassCastException if the value is not a Throwable.
        MakeupDownloader.Operations.onError(future, (Throwable) error);
    }
}
