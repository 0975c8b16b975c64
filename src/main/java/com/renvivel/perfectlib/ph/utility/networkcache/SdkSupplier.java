package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResourceProvider;
import com.renvivel.common.utility.UrlBuilder;

final class SdkSupplier implements ResourceProvider {
    private final NetworkCache.ProductMappingRequestBuilder holder;

    private SdkSupplier(NetworkCache.ProductMappingRequestBuilder holder) {
        this.holder = holder;
    }

    public static ResourceProvider create(NetworkCache.ProductMappingRequestBuilder holder) {
        return new SdkSupplier(holder);
    }

    @Override
    public final UrlBuilder get() {
        return NetworkCache.ProductMappingRequestBuilder.createRequest(holder);
    }
}
