/*
 * Adapts a product mapping request builder to the ResourceProvider interface, so code that asks
 * for a UrlBuilder on demand gets one from the held builder's static createRequest each time get()
 * is called.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResourceProvider;
import com.renvivel.common.utility.UrlBuilder;

final class SdkSupplier implements ResourceProvider {
    private final NetworkRequestBuilders.ProductMappingRequestBuilder holder;

    private SdkSupplier(NetworkRequestBuilders.ProductMappingRequestBuilder holder) {
        this.holder = holder;
    }

    public static ResourceProvider create(NetworkRequestBuilders.ProductMappingRequestBuilder holder) {
        return new SdkSupplier(holder);
    }

    @Override
    public final UrlBuilder get() {
        return NetworkRequestBuilders.ProductMappingRequestBuilder.createRequest(holder);
    }
}
