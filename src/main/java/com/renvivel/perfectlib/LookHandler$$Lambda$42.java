/*
 * Error Consumer bound to one CheckNeedToUpdateWithGuidsCallback. Each emitted object is cast to
 * Throwable and passed with the callback to LookHandler.onCheckGuidsError, and create builds one
 * adapter per callback.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class LookHandler$$Lambda$42 implements Consumer {
    private final LookHandler.CheckNeedToUpdateWithGuidsCallback callback;

    private LookHandler$$Lambda$42(LookHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback) {
        this.callback = checkNeedToUpdateWithGuidsCallback;
    }

    public static Consumer create(LookHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback) {
        return new LookHandler$$Lambda$42(checkNeedToUpdateWithGuidsCallback);
    }

    @Override
    public final void accept(Object obj) {
        LookHandler.onCheckGuidsError(this.callback, (Throwable) obj);
    }
}
