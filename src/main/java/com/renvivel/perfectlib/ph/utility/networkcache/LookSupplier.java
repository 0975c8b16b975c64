/*
 * Adapts a look list request builder to the ResourceProvider interface, so code that asks for a
 * UrlBuilder on demand gets one from the held builder's static createRequest each time get() is
 * called.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResourceProvider;
import com.renvivel.common.utility.UrlBuilder;

final class LookSupplier implements ResourceProvider {
    private final NetworkRequestBuilders.LookListRequestBuilder holder;

    private LookSupplier(NetworkRequestBuilders.LookListRequestBuilder holder) {
        this.holder = holder;
    }

    public static ResourceProvider create(NetworkRequestBuilders.LookListRequestBuilder holder) {
        return new LookSupplier(holder);
    }

    @Override
    public final UrlBuilder get() {
        return NetworkRequestBuilders.LookListRequestBuilder.createRequest(holder);
    }
}
