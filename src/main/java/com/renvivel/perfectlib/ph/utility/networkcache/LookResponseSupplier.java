/*
 * A ResourceProvider over a SkuSetByGuidRequestBuilder. On every call, get() passes the stored
 * builder to SkuSetByGuidRequestBuilder.createRequest and returns the resulting UrlBuilder, and
 * of() is the only way to create one.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResourceProvider;
import com.renvivel.common.utility.UrlBuilder;

final class LookResponseSupplier implements ResourceProvider {
    private final NetworkRequestBuilders.SkuSetByGuidRequestBuilder source;

    private LookResponseSupplier(NetworkRequestBuilders.SkuSetByGuidRequestBuilder build) {
        source = build;
    }

    public static ResourceProvider of(NetworkRequestBuilders.SkuSetByGuidRequestBuilder variant) {
        return new LookResponseSupplier(variant);
    }

    @Override
    public final UrlBuilder get() {
        return NetworkRequestBuilders.SkuSetByGuidRequestBuilder.createRequest(source);
    }
}
