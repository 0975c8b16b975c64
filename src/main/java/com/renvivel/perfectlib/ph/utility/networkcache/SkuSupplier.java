/*
 * A ResourceProvider over a SkuGuidsByTypeRequestBuilder. Each get() calls that class's static
 * createRequest with the stored builder and returns the UrlBuilder, and instances come only from
 * of().
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResourceProvider;
import com.renvivel.common.utility.UrlBuilder;

final class SkuSupplier implements ResourceProvider {
    private final NetworkRequestBuilders.SkuGuidsByTypeRequestBuilder source;

    private SkuSupplier(NetworkRequestBuilders.SkuGuidsByTypeRequestBuilder build) {
        this.source = build;
    }

    public static ResourceProvider of(NetworkRequestBuilders.SkuGuidsByTypeRequestBuilder skus) {
        return new SkuSupplier(skus);
    }

    @Override
    public final UrlBuilder get() {
        return NetworkRequestBuilders.SkuGuidsByTypeRequestBuilder.createRequest(source);
    }
}
