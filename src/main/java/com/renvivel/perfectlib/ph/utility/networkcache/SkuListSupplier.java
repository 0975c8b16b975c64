/*
 * Adapts a product mask request builder to the ResourceProvider interface, so code that asks for a
 * UrlBuilder on demand gets one from the held builder's static createRequest each time get() is
 * called.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResourceProvider;
import com.renvivel.common.utility.UrlBuilder;

final class SkuListSupplier implements ResourceProvider {
    private final NetworkRequestBuilders.ProductMaskRequestBuilder holder;

    private SkuListSupplier(NetworkRequestBuilders.ProductMaskRequestBuilder holder) {
        this.holder = holder;
    }

    public static ResourceProvider create(NetworkRequestBuilders.ProductMaskRequestBuilder holder) {
        return new SkuListSupplier(holder);
    }

    @Override
    public final UrlBuilder get() {
        return NetworkRequestBuilders.ProductMaskRequestBuilder.createRequest(holder);
    }
}
