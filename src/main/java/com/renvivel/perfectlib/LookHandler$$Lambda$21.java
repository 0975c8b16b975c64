/*
 * Adapts a GetListCallback to an RxJava Consumer: each emitted List is handed, with the captured
 * callback, to LookHandler.onGetListSuccess. create builds a new adapter for every callback.
 */
package com.renvivel.perfectlib;

import java.util.List;

import io.reactivex.functions.Consumer;

final class LookHandler$$Lambda$21 implements Consumer {
    private final LookHandler.GetListCallback callback;

    private LookHandler$$Lambda$21(LookHandler.GetListCallback getListCallback) {
        this.callback = getListCallback;
    }

    public static Consumer create(LookHandler.GetListCallback getListCallback) {
        return new LookHandler$$Lambda$21(getListCallback);
    }

    @Override
    public final void accept(Object obj) {
        LookHandler.onGetListSuccess(this.callback, (List) obj);
    }
}
