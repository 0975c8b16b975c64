/*
 * Adapts a product mask list request builder to the ResourceProvider interface, so code that asks
 * for a UrlBuilder on demand gets one from the held builder's static createRequest each time get()
 * is called.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResourceProvider;
import com.renvivel.common.utility.UrlBuilder;

final class SkuPriceSupplier implements ResourceProvider {
    /**
     * The builder is fixed at construction; create is the only way to build an instance.
     */
    private final NetworkRequestBuilders.ProductMaskListRequestBuilder holder;

    private SkuPriceSupplier(NetworkRequestBuilders.ProductMaskListRequestBuilder holder) {
        this.holder = holder;
    }

    public static ResourceProvider create(NetworkRequestBuilders.ProductMaskListRequestBuilder holder) {
        return new SkuPriceSupplier(holder);
    }

    @Override
    public final UrlBuilder get() {
        return NetworkRequestBuilders.ProductMaskListRequestBuilder.createRequest(holder);
    }
}
