/*
 * Adapts an id system data request builder to the ResourceProvider interface, so code that asks
 * for a UrlBuilder on demand gets one from the held builder's static createRequest each time get()
 * is called.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResourceProvider;
import com.renvivel.common.utility.UrlBuilder;

final class TaggingSupplier implements ResourceProvider {
    private final NetworkRequestBuilders.IdSystemDataRequestBuilder holder;

    private TaggingSupplier(NetworkRequestBuilders.IdSystemDataRequestBuilder holder) {
        this.holder = holder;
    }

    public static ResourceProvider create(NetworkRequestBuilders.IdSystemDataRequestBuilder holder) {
        return new TaggingSupplier(holder);
    }

    @Override
    public final UrlBuilder get() {
        return NetworkRequestBuilders.IdSystemDataRequestBuilder.createRequest(holder);
    }
}
