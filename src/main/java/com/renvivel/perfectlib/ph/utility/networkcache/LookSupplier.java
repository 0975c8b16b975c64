package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResourceProvider;
import com.renvivel.common.utility.UrlBuilder;

final class LookSupplier implements ResourceProvider {
    private final NetworkCache.LookListRequestBuilder holder;

    private LookSupplier(NetworkCache.LookListRequestBuilder holder) {
        this.holder = holder;
    }

    public static ResourceProvider create(NetworkCache.LookListRequestBuilder holder) {
        return new LookSupplier(holder);
    }

    @Override
    public final UrlBuilder get() {
        return NetworkCache.LookListRequestBuilder.createRequest(holder);
    }
}
