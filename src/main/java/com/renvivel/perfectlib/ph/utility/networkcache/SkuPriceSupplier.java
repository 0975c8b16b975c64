package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResourceProvider;
import com.renvivel.common.utility.UrlBuilder;

final class SkuPriceSupplier implements ResourceProvider {
    private final NetworkCache.ProductMaskListRequestBuilder holder;

    private SkuPriceSupplier(NetworkCache.ProductMaskListRequestBuilder holder) {
        this.holder = holder;
    }

    public static ResourceProvider create(NetworkCache.ProductMaskListRequestBuilder holder) {
        return new SkuPriceSupplier(holder);
    }

    @Override
    public final UrlBuilder get() {
        return NetworkCache.ProductMaskListRequestBuilder.createRequest(holder);
    }
}
