/*
 * Supplies cache updaters for CacheStrategies. BasicDataHandler passes reads and network updates
 * to its helper. GSONCacheDataHandler also takes its cache meta from that helper's provider.
 * bypass() hands out one shared updater that always misses the cache and returns the network
 * response unchanged.
 */
package com.renvivel.perfectlib.ymk.utility.networkcache;

import cache.CacheMeta;

import com.renvivel.common.utility.CacheStrategies;
import com.renvivel.common.utility.Log;
import com.google.common.util.concurrent.Futures;

import ri.ListenableFuture;

/**
 * Contains the bypass data handler and the base data handler classes.
 */
public final class DataHandlers {
    private DataHandlers() {}

    public static abstract class BasicDataHandler<Result, NetworkResponse, HELPER extends CacheProviders.Helper<Result, NetworkResponse>>
            extends CacheStrategies.BaseCacheUpdater<Result, NetworkResponse> {

        private final HELPER helper;

        public BasicDataHandler(final HELPER helper) {
            this.helper = helper;
        }

        public abstract CacheMeta getCacheMeta();

        /**
         * Never throws. A null result and any throwable from helper.get() both come back as
         * already-failed futures, so callers handle a miss and an error in the same place.
         */
        public final ListenableFuture<Result> getFromCache() {
            try {
                final Result result = helper.get();
                if (result != null) {
                    Log.c("DataHandlers", "[" + getClass().getName() + "]getFromCache:" + result);
                    return Futures.immediateFuture(result);
                } else {
                    // A null from the helper counts as a cache miss, so null can never be served
                    // as a cached value.
                    return Futures.immediateFailedFuture(new CacheMissingException());
                }
            } catch (Throwable e) {
                return Futures.immediateFailedFuture(e);
            }
        }

        @Override
        public final Result updateCache(final NetworkResponse networkResponse) {
            Log.c("DataHandlers", "[" + getClass().getName() + "]updateCache:" + networkResponse);
            return helper.updateFromNetwork(networkResponse);
        }
    }

    public static abstract class GSONCacheDataHandler<Result, NetworkResponse>
            extends BasicDataHandler<Result, NetworkResponse, CacheProviders.BaseGSONCacheHelper<Result, NetworkResponse>> {

        /**
         * Holds the same helper as the superclass's private field, but with its concrete type, so
         * getProvider() can be reached.
         */
        protected final CacheProviders.BaseGSONCacheHelper<Result, NetworkResponse> helper;

        public GSONCacheDataHandler(final CacheProviders.BaseGSONCacheHelper<Result, NetworkResponse> helper) {
            super(helper);
            this.helper = helper;
        }

        @Override
        public CacheMeta getCacheMeta() {
            return helper.getProvider().getMeta();
        }
    }

    private static final CacheStrategies.CacheUpdater bypassStrategy = new CacheStrategies.CacheUpdater() {
        public CacheMeta getCacheMeta() {
            // Builds new meta on each call, with bypassCache set to true.
            return new CacheMeta.Builder().bypassCache(true).build();
        }

        // Always misses, which sends every request to the network.
        public ListenableFuture getFromCache() {
            return Futures.immediateFailedFuture(new CacheMissingException());
        }

        @Override
        public Object updateCache(final Object networkResponse) {
            return networkResponse;
        }
    };

    /**
     * The unchecked cast holds for any T because updateCache returns its argument unchanged, so
     * the result and network-response types are the same.
     */
    @SuppressWarnings("unchecked")
    public static <T> CacheStrategies.CacheUpdater<T, T> bypass() {
        return (CacheStrategies.CacheUpdater<T, T>) bypassStrategy;
    }

    /**
     * Marks a cache miss as different from other failures in the future returned by getFromCache.
     */
    public static final class CacheMissingException extends RuntimeException {}
}
