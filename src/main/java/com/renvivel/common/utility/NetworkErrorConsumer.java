/*
 * Logs a network failure together with the owner's updater, then forwards the error with
 * tryOnError; owner and emitter must be set before use.
 */
package com.renvivel.common.utility;

import io.reactivex.functions.Consumer;
import io.reactivex.SingleEmitter;

public final class NetworkErrorConsumer implements Consumer<Throwable> {
    public SingleEmitter emitter;

    public NetworkCacheSource owner;

    @Override // io.reactivex.functions.Consumer
    public void accept(Throwable th) {
        Log.println(3, "CacheStrategies", "requestAlwaysNetwork, onErrorResumeNext, network error, handler:" + this.owner.updater);
        this.emitter.tryOnError(th);
    }
}
