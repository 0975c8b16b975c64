/*
 * Consumer that passes a received Throwable to PerfectLib.onReleaseFailed. It pairs each error
 * with the SettableFuture this instance was built for, so separate instances never share a future.
 */
package com.renvivel.perfectlib;

import com.google.common.util.concurrent.SettableFuture;
import io.reactivex.functions.Consumer;

final /* synthetic */ class PerfectLib$$Lambda$19 implements Consumer {
    private final SettableFuture future;

    private PerfectLib$$Lambda$19(SettableFuture future) {
        this.future = future;
    }

    public static Consumer lambdaFactory$(SettableFuture future) {
        return new PerfectLib$$Lambda$19(future);
    }

    @Override
    public void accept(Object obj) {
        PerfectLib.onReleaseFailed(this.future, (Throwable) obj);
    }
}
