package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResourceProvider;
import com.renvivel.common.utility.UrlBuilder;

/**
 * Supplies MakeupItemsByGuidsRequestBuilder requests. MakeupItemsResponseConverter parses the
 * responses through the same builder class.
 */
final class JsonSupplier2 implements ResourceProvider {
    private final NetworkRequestBuilders.MakeupItemsByGuidsRequestBuilder holder;

    private JsonSupplier2(NetworkRequestBuilders.MakeupItemsByGuidsRequestBuilder holder) {
        this.holder = holder;
    }

    public static ResourceProvider create(NetworkRequestBuilders.MakeupItemsByGuidsRequestBuilder holder) {
        return new JsonSupplier2(holder);
    }

    @Override
    public final UrlBuilder get() {
        return NetworkRequestBuilders.MakeupItemsByGuidsRequestBuilder.createRequest(holder);
    }
}
