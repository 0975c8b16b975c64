/*
 * RxJava Consumer that ignores its input and calls LookHandler.getLastModified on the
 * RequestTask.ResponseWrapper captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;

import io.reactivex.functions.Consumer;

final /* synthetic */ class LookHandler$$Lambda$72 implements Consumer {
    private final RequestTask.ResponseWrapper arg$1;

    private LookHandler$$Lambda$72(RequestTask.ResponseWrapper responseWrapper) {
        this.arg$1 = responseWrapper;
    }

    public static Consumer lambdaFactory$(RequestTask.ResponseWrapper responseWrapper) {
        return new LookHandler$$Lambda$72(responseWrapper);
    }

    @Override
    public void accept(Object obj) {
        // accept is void, so any value getLastModified returns is dropped here.
        LookHandler.getLastModified(this.arg$1);
    }
}
