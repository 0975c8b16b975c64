package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResourceProvider;
import com.renvivel.common.utility.UrlBuilder;

final class SkuListSupplier implements ResourceProvider {
    private final NetworkCache.ProductMaskRequestBuilder holder;

    private SkuListSupplier(NetworkCache.ProductMaskRequestBuilder holder) {
        this.holder = holder;
    }

    public static ResourceProvider create(NetworkCache.ProductMaskRequestBuilder holder) {
        return new SkuListSupplier(holder);
    }

    @Override
    public final UrlBuilder get() {
        return NetworkCache.ProductMaskRequestBuilder.createRequest(holder);
    }
}
