/*
 * Adapts a product-guid-by-sku request builder to the ResourceProvider interface, so code that
 * asks for a UrlBuilder on demand gets one from the held builder's static createRequest each time
 * get() is called.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResourceProvider;
import com.renvivel.common.utility.UrlBuilder;

final class SkuQuerySupplier implements ResourceProvider {
    /**
     * The builder is fixed at construction; create is the only way to build an instance.
     */
    private final NetworkRequestBuilders.ProductGuidBySkuRequestBuilder holder;

    private SkuQuerySupplier(NetworkRequestBuilders.ProductGuidBySkuRequestBuilder holder) {
        this.holder = holder;
    }

    public static ResourceProvider create(NetworkRequestBuilders.ProductGuidBySkuRequestBuilder holder) {
        return new SkuQuerySupplier(holder);
    }

    @Override
    public final UrlBuilder get() {
        return NetworkRequestBuilders.ProductGuidBySkuRequestBuilder.createRequest(holder);
    }
}
