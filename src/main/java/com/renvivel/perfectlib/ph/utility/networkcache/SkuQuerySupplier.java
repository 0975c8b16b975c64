package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResourceProvider;
import com.renvivel.common.utility.UrlBuilder;

final class SkuQuerySupplier implements ResourceProvider {
    private final NetworkCache.ProductGuidBySkuRequestBuilder holder;

    private SkuQuerySupplier(NetworkCache.ProductGuidBySkuRequestBuilder holder) {
        this.holder = holder;
    }

    public static ResourceProvider create(NetworkCache.ProductGuidBySkuRequestBuilder holder) {
        return new SkuQuerySupplier(holder);
    }

    @Override
    public final UrlBuilder get() {
        return NetworkCache.ProductGuidBySkuRequestBuilder.createRequest(holder);
    }
}
