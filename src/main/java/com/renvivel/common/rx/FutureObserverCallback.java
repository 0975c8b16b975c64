/*
 * Relays the outcome of a future to an RxJava single emitter: a value goes to onSuccess and a
 * failure goes to tryOnError.
 */
package com.renvivel.common.rx;

import com.renvivel.common.guava.BaseFinishableCallback;

import io.reactivex.SingleEmitter;

public final class FutureObserverCallback extends BaseFinishableCallback {
    public final SingleEmitter observer;

    public FutureObserverCallback(SingleEmitter singleEmitter) {
        this.observer = singleEmitter;
    }

    @Override // com.renvivel.common.guava.BaseFinishableCallback
    public void onFailure(Throwable th) {
        // tryOnError returns false instead of reporting the error globally when the subscriber has
        // already disposed.
        this.observer.tryOnError(th);
    }

    @Override // com.renvivel.common.guava.BaseFinishableCallback
    public void onSuccess(Object obj) {
        this.observer.onSuccess(obj);
    }
}
