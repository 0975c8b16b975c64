package com.renvivel.common.utility;

public final class CacheStrategies {

    /**
     * updateCache maps one network response to the result type.
     */
    public interface CacheUpdater<Result, NetworkResponse> {
        Result updateCache(NetworkResponse networkResponse);
    }

    public static abstract class BaseCacheUpdater<Result, NetworkResponse> implements CacheUpdater<Result, NetworkResponse> {
    }

    public enum Strategy {
        ALWAYS_NETWORK;

        /**
         * ALWAYS_NETWORK is the only constant. A constant added without a case falls to default
         * and throws UnsupportedOperationException.
         */
        public <Result, NetworkResponse> xi.h_2<Result> execute(CacheUpdater<Result, NetworkResponse> cacheUpdater, xi.h_2<NetworkResponse> source) {
            switch (this) {
                case ALWAYS_NETWORK:
                    return CacheStrategies.createCachedSource(cacheUpdater, source);
                default:
                    throw new UnsupportedOperationException("Not supported");
            }
        }
    }

    // Wraps the network source together with the cache updater.
    public static <Result, NetworkResponse> xi.h_2<Result> createCachedSource(CacheUpdater<Result, NetworkResponse> cacheUpdater, xi.h_2<NetworkResponse> source) {
        return xi.h_2.l(new CacheUpdatingSource(source, cacheUpdater)).H(lj.a_2.c());
    }
}
