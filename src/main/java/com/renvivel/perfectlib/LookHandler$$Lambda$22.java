/*
 * Error Consumer for a GetListCallback. It casts the emitted object to Throwable and passes it,
 * with the captured callback, to LookHandler.onGetListError.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class LookHandler$$Lambda$22 implements Consumer {
    private final LookHandler.GetListCallback callback;

    private LookHandler$$Lambda$22(LookHandler.GetListCallback getListCallback) {
        this.callback = getListCallback;
    }

    public static Consumer create(LookHandler.GetListCallback getListCallback) {
        return new LookHandler$$Lambda$22(getListCallback);
    }

    @Override
    public final void accept(Object obj) {
        LookHandler.onGetListError(this.callback, (Throwable) obj);
    }
}
