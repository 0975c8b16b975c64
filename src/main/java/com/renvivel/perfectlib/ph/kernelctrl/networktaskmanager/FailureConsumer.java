/*
 * RxJava Consumer bound at creation to one SettableFuture, which it passes with each received
 * Throwable to Operations.handleFailure.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.google.common.util.concurrent.SettableFuture;

import io.reactivex.functions.Consumer;

final class FailureConsumer implements Consumer {

    private final SettableFuture future;

    public static Consumer create(SettableFuture future) {
        return new FailureConsumer(future);
    }

    private FailureConsumer(SettableFuture future) {
        this.future = future;
    }

    @Override
    public final void accept(Object error) {
        // The cast throws ClassCastException for a non-Throwable value.
        MakeupDownloader.Operations.handleFailure(future, (Throwable) error);
    }
}
