/*
 * Turns a ListenableFuture into a Single whose result is delivered on the given CallingThread.
 */
package com.renvivel.common.rx;

import com.renvivel.common.concurrent.CallingThread;
import com.google.common.util.concurrent.ListenableFuture;

import io.reactivex.Single;

public final class FutureSingles {
    @SuppressWarnings("unchecked")
    public static <T> Single<T> toSingle(ListenableFuture<T> listenableFuture, CallingThread callingThread) {
        // Nothing is registered on the future until the Single is subscribed.
        return Single.create(new FutureSingleSource(listenableFuture, callingThread));
    }
}
