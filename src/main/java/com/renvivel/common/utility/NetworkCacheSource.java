package com.renvivel.common.utility;

import com.renvivel.perfectlib.ph.utility.networkcache.DataHandlers.GetMakeupItemMetadataHandler;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import schedulers.SchedulerHolder;

/**
 * On each subscription, reads source and sends a success through updater. Emits either the updated
 * result or the error.
 */
public final class NetworkCacheSource implements SingleOnSubscribe {
    public final CacheUpdater updater;
    public final Single source;

    /**
     * The updater is always the given GetMakeupItemMetadataHandler.
     */
    public NetworkCacheSource(GetMakeupItemMetadataHandler getMakeupItemMetadataHandler, Single single) {
        this.source = single;
        this.updater = getMakeupItemMetadataHandler;
    }

    @Override // io.reactivex.SingleOnSubscribe
    public void subscribe(SingleEmitter singleEmitter) {
        Single single = this.source.v(SchedulerHolder.b);
        NetworkSuccessConsumer networkSuccessConsumer = new NetworkSuccessConsumer(this, singleEmitter);
        NetworkErrorConsumer networkErrorConsumer = new NetworkErrorConsumer();
        networkErrorConsumer.owner = this;
        networkErrorConsumer.emitter = singleEmitter;
        single.y(networkSuccessConsumer, networkErrorConsumer);
    }
}
