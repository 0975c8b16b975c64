/*
 * Builds the subscribe step of a Single that fetches a network response on the background
 * scheduler. A success goes to NetworkSuccessConsumer, which runs the CacheUpdater and emits its
 * result; a failure goes to NetworkErrorConsumer, which passes it on. Each subscription starts its
 * own fetch.
 */
package com.renvivel.common.utility;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import schedulers.SchedulerHolder;

public final class NetworkCacheSource<Result, NetworkResponse> implements SingleOnSubscribe<Result> {
    public final CacheUpdater<Result, NetworkResponse> updater;
    public final Single<NetworkResponse> source;

    public NetworkCacheSource(CacheUpdater<Result, NetworkResponse> updater, Single<NetworkResponse> single) {
        this.source = single;
        this.updater = updater;
    }

    @Override // io.reactivex.SingleOnSubscribe
    public void subscribe(SingleEmitter<Result> singleEmitter) {
        Single<NetworkResponse> single = this.source.subscribeOn(SchedulerHolder.BACKGROUND);
        NetworkSuccessConsumer networkSuccessConsumer = new NetworkSuccessConsumer(this, singleEmitter);
        NetworkErrorConsumer networkErrorConsumer = new NetworkErrorConsumer();
        networkErrorConsumer.owner = this;
        networkErrorConsumer.emitter = singleEmitter;
        // Giving the fetch's disposable to the emitter means that disposing the outer Single
        // disposes the network subscription.
        singleEmitter.setDisposable(single.subscribe(networkSuccessConsumer, networkErrorConsumer));
    }
}
