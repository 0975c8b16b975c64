/*
 * Adapts a ListenableFuture to a Single's subscribe step. Each subscriber gets its own
 * FutureObserverCallback registered on the shared future. The callback runs on the CallingThread
 * passed in, which is stored as the Executor.
 */
package com.renvivel.common.rx;

import com.renvivel.common.concurrent.CallingThread;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class FutureSingleSource implements SingleOnSubscribe {
    public final ListenableFuture future;
    public final Executor executor;

    public FutureSingleSource(ListenableFuture listenableFuture, CallingThread callingThread) {
        this.future = listenableFuture;
        this.executor = callingThread;
    }

    @Override // io.reactivex.SingleOnSubscribe
    public void subscribe(SingleEmitter singleEmitter) {
        FutureObserverCallback callback = new FutureObserverCallback(singleEmitter);
        // Every subscriber receives the outcome of the same future.
        Futures.addCallback(this.future, callback, this.executor);
    }
}
