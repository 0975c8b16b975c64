/*
 * Turns a network Single into a result Single through a chosen strategy. Strategy.execute
 * dispatches to createCachedSource, which hands the cache updater and source to NetworkCacheSource
 * and subscribes on the background scheduler.
 */
package com.renvivel.common.utility;

import io.reactivex.Single;
import schedulers.SchedulerHolder;

public final class CacheStrategies {

    public interface CacheUpdater<Result, NetworkResponse> extends com.renvivel.common.utility.CacheUpdater<Result, NetworkResponse> {
    }

    public static abstract class BaseCacheUpdater<Result, NetworkResponse> implements CacheUpdater<Result, NetworkResponse> {
    }

    public enum Strategy {
        ALWAYS_NETWORK;

        public <Result, NetworkResponse> Single<Result> execute(CacheUpdater<Result, NetworkResponse> cacheUpdater, Single<NetworkResponse> source) {
            // With ALWAYS_NETWORK as the sole constant, the UnsupportedOperationException branch
            // cannot be reached.
            switch (this) {
                case ALWAYS_NETWORK:
                    return CacheStrategies.createCachedSource(cacheUpdater, source);
                default:
                    throw new UnsupportedOperationException("Not supported");
            }
        }
    }

    // Wraps the network source together with the cache updater.
    public static <Result, NetworkResponse> Single<Result> createCachedSource(CacheUpdater<Result, NetworkResponse> cacheUpdater, Single<NetworkResponse> source) {
        // Nothing runs until subscription; subscribeOn then moves the subscribe call onto
        // SchedulerHolder.BACKGROUND.
        return Single.create(new NetworkCacheSource<>(cacheUpdater, source)).subscribeOn(SchedulerHolder.BACKGROUND);
    }
}
