/*
 * Adapts a nail look list request builder to the ResourceProvider interface, so code that asks for
 * a UrlBuilder on demand gets one from the held builder's static createRequest each time get() is
 * called.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResourceProvider;
import com.renvivel.common.utility.UrlBuilder;

final class NailLookSupplier implements ResourceProvider {
    private final NetworkRequestBuilders.NailLookListRequestBuilder holder;

    private NailLookSupplier(NetworkRequestBuilders.NailLookListRequestBuilder holder) {
        this.holder = holder;
    }

    public static ResourceProvider create(NetworkRequestBuilders.NailLookListRequestBuilder holder) {
        return new NailLookSupplier(holder);
    }

    @Override
    public final UrlBuilder get() {
        return NetworkRequestBuilders.NailLookListRequestBuilder.createRequest(holder);
    }
}
