package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResourceProvider;
import com.renvivel.common.utility.UrlBuilder;

final class TaggingSupplier implements ResourceProvider {
    private final NetworkCache.IdSystemDataRequestBuilder holder;

    private TaggingSupplier(NetworkCache.IdSystemDataRequestBuilder holder) {
        this.holder = holder;
    }

    public static ResourceProvider create(NetworkCache.IdSystemDataRequestBuilder holder) {
        return new TaggingSupplier(holder);
    }

    @Override
    public final UrlBuilder get() {
        return NetworkCache.IdSystemDataRequestBuilder.createRequest(holder);
    }
}
