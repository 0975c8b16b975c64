/*
 * Adapts a StoreItemListRequestBuilder to ResourceProvider. get() rebuilds the URL through
 * StoreItemListRequestBuilder.createRequest on every call, so the builder's fields are read at
 * that moment.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResourceProvider;
import com.renvivel.common.utility.UrlBuilder;
import com.renvivel.perfectlib.ph.utility.networkcache.NetworkRequestBuilders.StoreItemListRequestBuilder;

final class StoreItemListRequestProvider implements ResourceProvider {

    private final StoreItemListRequestBuilder builder;

    private StoreItemListRequestProvider(StoreItemListRequestBuilder builder) {
        this.builder = builder;
    }

    /**
     * This is the only way to get an instance, because the constructor is private.
     */
    public static ResourceProvider create(StoreItemListRequestBuilder builder) {
        return new StoreItemListRequestProvider(builder);
    }

    @Override
    public final UrlBuilder get() {
        return StoreItemListRequestBuilder.createRequest(builder);
    }
}
