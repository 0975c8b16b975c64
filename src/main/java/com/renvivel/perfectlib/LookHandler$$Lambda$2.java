/*
 * Adapts a CheckNeedToUpdateCallback to an RxJava Consumer of Boolean results. Each emitted value
 * is passed, with the captured callback, to LookHandler.onNeedToUpdateResult, and create builds
 * one adapter per callback.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class LookHandler$$Lambda$2 implements Consumer {
    private final LookHandler.CheckNeedToUpdateCallback callback;

    private LookHandler$$Lambda$2(LookHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
        this.callback = checkNeedToUpdateCallback;
    }

    public static Consumer create(LookHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
        return new LookHandler$$Lambda$2(checkNeedToUpdateCallback);
    }

    @Override
    public final void accept(Object obj) {
        LookHandler.onNeedToUpdateResult(this.callback, (Boolean) obj);
    }
}
