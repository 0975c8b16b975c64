package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResourceProvider;
import com.renvivel.common.utility.UrlBuilder;

final class NailLookSupplier implements ResourceProvider {
    private final NetworkCache.NailLookListRequestBuilder holder;

    private NailLookSupplier(NetworkCache.NailLookListRequestBuilder holder) {
        this.holder = holder;
    }

    public static ResourceProvider create(NetworkCache.NailLookListRequestBuilder holder) {
        return new NailLookSupplier(holder);
    }

    @Override
    public final UrlBuilder get() {
        return NetworkCache.NailLookListRequestBuilder.createRequest(holder);
    }
}
