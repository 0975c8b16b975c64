/*
 * Handles a network response by running the owner's CacheUpdater on it through
 * CacheUpdateCallable. The result goes to the emitter via SuccessConsumer, and any exception from
 * the updater goes via ErrorPropagator. Those helpers reach the emitter and owner through this
 * instance.
 */
package com.renvivel.common.utility;

import io.reactivex.functions.Consumer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

public final class NetworkSuccessConsumer implements Consumer<Object> {
    public final NetworkCacheSource owner;
    public final SingleEmitter emitter;

    public NetworkSuccessConsumer(NetworkCacheSource networkCacheSource, SingleEmitter singleEmitter) {
        this.owner = networkCacheSource;
        this.emitter = singleEmitter;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        Log.println(3, "CacheStrategies", "requestAlwaysNetwork, onErrorResumeNext, network success. handler:" + this.owner.updater);
        CacheUpdateCallable cacheUpdateCallable = new CacheUpdateCallable();
        cacheUpdateCallable.strategy = this;
        cacheUpdateCallable.value = obj;
        // fromCallable defers the update until subscribe, and with no scheduler it runs on the
        // thread calling accept.
        Single single = Single.fromCallable(cacheUpdateCallable);
        SuccessConsumer successConsumer = new SuccessConsumer();
        successConsumer.strategy = this;
        ErrorPropagator errorPropagator = new ErrorPropagator();
        errorPropagator.strategy = this;
        single.subscribe(successConsumer, errorPropagator);
    }
}
