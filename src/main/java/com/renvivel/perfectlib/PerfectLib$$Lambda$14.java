/*
 * Consumer that passes a received Throwable to PerfectLib.onInitFailed, along with the
 * SettableFuture captured by the factory. Each factory call creates a separate instance tied to
 * that future.
 */
package com.renvivel.perfectlib;

import com.google.common.util.concurrent.SettableFuture;
import io.reactivex.functions.Consumer;

final /* synthetic */ class PerfectLib$$Lambda$14 implements Consumer {
    private final SettableFuture future;

    private PerfectLib$$Lambda$14(SettableFuture future) {
        this.future = future;
    }

    public static Consumer lambdaFactory$(SettableFuture future) {
        return new PerfectLib$$Lambda$14(future);
    }

    @Override
    public void accept(Object obj) {
        PerfectLib.onInitFailed(this.future, (Throwable) obj);
    }
}
