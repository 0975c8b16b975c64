/*
 * Action that calls PerfectLib.onReleased2 with the SettableFuture given to the factory. A new
 * instance per factory call keeps each future bound to its own action.
 */
package com.renvivel.perfectlib;

import com.google.common.util.concurrent.SettableFuture;
import io.reactivex.functions.Action;

final /* synthetic */ class PerfectLib$$Lambda$18 implements Action {
    private final SettableFuture future;

    private PerfectLib$$Lambda$18(SettableFuture future) {
        this.future = future;
    }

    public static Action lambdaFactory$(SettableFuture future) {
        return new PerfectLib$$Lambda$18(future);
    }

    @Override
    public void run() {
        PerfectLib.onReleased2(this.future);
    }
}
