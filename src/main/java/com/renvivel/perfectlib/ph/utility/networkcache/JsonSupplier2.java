package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResourceProvider;
import com.renvivel.common.utility.UrlBuilder;

/**
 * Supplies MakeupItemsByGuidsRequestBuilder requests. JsonConverter2 parses the responses through
 * the same builder class.
 */
final class JsonSupplier2 implements ResourceProvider {
    private final NetworkCache.MakeupItemsByGuidsRequestBuilder holder;

    private JsonSupplier2(NetworkCache.MakeupItemsByGuidsRequestBuilder holder) {
        this.holder = holder;
    }

    public static ResourceProvider create(NetworkCache.MakeupItemsByGuidsRequestBuilder holder) {
        return new JsonSupplier2(holder);
    }

    @Override
    public final UrlBuilder get() {
        return NetworkCache.MakeupItemsByGuidsRequestBuilder.createRequest(holder);
    }
}
