/*
 * Error Consumer for a CheckNeedToUpdateCallback. It casts each emitted object to Throwable and
 * hands it, with the captured callback, to LookHandler.onNeedToUpdateError; create builds one
 * adapter per callback.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class LookHandler$$Lambda$3 implements Consumer {
    private final LookHandler.CheckNeedToUpdateCallback callback;

    private LookHandler$$Lambda$3(LookHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
        this.callback = checkNeedToUpdateCallback;
    }

    public static Consumer create(LookHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
        return new LookHandler$$Lambda$3(checkNeedToUpdateCallback);
    }

    @Override
    public final void accept(Object obj) {
        LookHandler.onNeedToUpdateError(this.callback, (Throwable) obj);
    }
}
