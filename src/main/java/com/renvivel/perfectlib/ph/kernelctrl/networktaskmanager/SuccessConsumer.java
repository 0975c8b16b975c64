/*
 * Binds one SettableFuture at creation. Every accepted value repeats the same call, so a stream
 * that emits several values calls onSuccess once per value.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.google.common.util.concurrent.SettableFuture;

import io.reactivex.functions.Consumer;

/**
 * Ignores the consumed value and passes the captured SettableFuture to Operations.onSuccess.
 */
final class SuccessConsumer implements Consumer {

    /**
     * Set only by the constructor.
     */
    private final SettableFuture future;

    public static Consumer create(SettableFuture future) {
        return new SuccessConsumer(future);
    }

    private SuccessConsumer(SettableFuture future) {
        this.future = future;
    }

    @Override
    public final void accept(Object ignore) {
        MakeupDownloader.Operations.onSuccess(future);
    }
}
