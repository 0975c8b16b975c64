package com.renvivel.common.rx;

import com.renvivel.common.concurrent.CallingThread;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;

import Rx.Single;

public final class FutureSingles {
    /**
     * Wraps the future in a Single that delivers its result or failure on callingThread.
     */
    public static com.renvivel.thirdparty.io.reactivex.internal.operators.single.b_2 toSingle(ListenableFuture listenableFuture, CallingThread callingThread) {
        return Single.f(new FutureSingleSource(listenableFuture, callingThread));
    }
}
