/*
 * RxJava Consumer that handles success for a look-info lookup. It keeps the caller's
 * GetLookInfosWithGuidsCallback and forwards it, with the received value cast to List, to
 * LookHandler.onGetInfosSuccess.
 */
package com.renvivel.perfectlib;

import java.util.List;

import io.reactivex.functions.Consumer;

final /* synthetic */ class LookHandler$$Lambda$47 implements Consumer {
    private final LookHandler.GetLookInfosWithGuidsCallback arg$1;

    private LookHandler$$Lambda$47(LookHandler.GetLookInfosWithGuidsCallback getLookInfosWithGuidsCallback) {
        this.arg$1 = getLookInfosWithGuidsCallback;
    }

    /**
     * Returns a new instance on each call, because each carries its own callback.
     */
    public static Consumer lambdaFactory$(LookHandler.GetLookInfosWithGuidsCallback getLookInfosWithGuidsCallback) {
        return new LookHandler$$Lambda$47(getLookInfosWithGuidsCallback);
    }

    @Override
    public void accept(Object obj) {
        LookHandler.onGetInfosSuccess(this.arg$1, (List) obj);
    }
}
