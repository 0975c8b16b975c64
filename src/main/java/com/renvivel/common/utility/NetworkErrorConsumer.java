package com.renvivel.common.utility;

import Functions2.Consumer;
import Rx.SingleEmitter;

public final class NetworkErrorConsumer implements Consumer<Throwable> {
    public SingleEmitter emitter;

    public NetworkCacheSource owner;

    @Override // Functions2.Consumer
    public void accept(Throwable th) {
        Log.println(3, "CacheStrategies", "requestAlwaysNetwork, onErrorResumeNext, network error, handler:" + this.owner.updater);
        // Network failures skip the updater and go straight to the subscriber.
        this.emitter.tryOnError(th);
    }
}
