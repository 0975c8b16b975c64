/*
 * Adapts a tag request builder to the ResourceProvider interface, so code that asks for a
 * UrlBuilder on demand gets one from the held builder's static createRequest each time get() is
 * called.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResourceProvider;
import com.renvivel.common.utility.UrlBuilder;

final class CacheItemSupplier implements ResourceProvider {
    private final NetworkRequestBuilders.TagRequestBuilder holder;

    private CacheItemSupplier(NetworkRequestBuilders.TagRequestBuilder holder) {
        this.holder = holder;
    }

    public static ResourceProvider create(NetworkRequestBuilders.TagRequestBuilder holder) {
        return new CacheItemSupplier(holder);
    }

    @Override
    public final UrlBuilder get() {
        return NetworkRequestBuilders.TagRequestBuilder.createRequest(holder);
    }
}
