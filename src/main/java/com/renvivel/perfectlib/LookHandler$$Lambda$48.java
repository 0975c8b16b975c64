/*
 * RxJava Consumer that handles errors for a look-info lookup. It keeps the caller's
 * GetLookInfosWithGuidsCallback and forwards it, with the received Throwable, to
 * LookHandler.onGetInfosError.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final /* synthetic */ class LookHandler$$Lambda$48 implements Consumer {
    private final LookHandler.GetLookInfosWithGuidsCallback arg$1;

    private LookHandler$$Lambda$48(LookHandler.GetLookInfosWithGuidsCallback getLookInfosWithGuidsCallback) {
        this.arg$1 = getLookInfosWithGuidsCallback;
    }

    /**
     * Returns a new instance on each call, because each holds a different callback.
     */
    public static Consumer lambdaFactory$(LookHandler.GetLookInfosWithGuidsCallback getLookInfosWithGuidsCallback) {
        return new LookHandler$$Lambda$48(getLookInfosWithGuidsCallback);
    }

    @Override
    public void accept(Object obj) {
        LookHandler.onGetInfosError(this.arg$1, (Throwable) obj);
    }
}
