/*
 * Wraps a SkuByGuidsRequestBuilder as a ResourceProvider. Each get() passes the stored builder to
 * that class's static createRequest and returns the UrlBuilder, and of() wraps the given builder
 * without checking it.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResourceProvider;
import com.renvivel.common.utility.UrlBuilder;

final class JsonSupplier implements ResourceProvider {
    private final NetworkRequestBuilders.SkuByGuidsRequestBuilder source;

    private JsonSupplier(NetworkRequestBuilders.SkuByGuidsRequestBuilder build) {
        this.source = build;
    }


    public static ResourceProvider of(final NetworkRequestBuilders.SkuByGuidsRequestBuilder skus) {
        return new JsonSupplier(skus);
    }

    @Override
    public final UrlBuilder get() {
        return NetworkRequestBuilders.SkuByGuidsRequestBuilder.createRequest(source);
    }
}
