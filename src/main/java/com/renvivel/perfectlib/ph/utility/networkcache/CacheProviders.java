package com.renvivel.perfectlib.ph.utility.networkcache;

/**
 * The cache side of a cached network request: what the cache holds now, and how a value or a
 * fresh network response is written into it.
 */
public final class CacheProviders {
    private CacheProviders() {
    }

    public interface Helper<Result, NetworkResponse> {
        /**
         * The cached value, or null when nothing is cached.
         */
        Result get();

        void update(Result result);

        /**
         * Stores what the network returned and gives back the value the cache now holds.
         */
        Result updateFromNetwork(NetworkResponse response);
    }
}
