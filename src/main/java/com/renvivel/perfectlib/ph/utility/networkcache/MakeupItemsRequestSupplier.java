/*
 * Adapts a MakeupItemsByGuidsRequestBuilder to ResourceProvider. create wraps a builder, and each
 * get call asks the builder class's static createRequest for a request URL built from that
 * builder.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResourceProvider;
import com.renvivel.common.utility.UrlBuilder;

/**
 * Supplies MakeupItemsByGuidsRequestBuilder requests. MakeupItemsResponseConverter parses the
 * responses through the same builder class.
 */
final class MakeupItemsRequestSupplier implements ResourceProvider {
    /**
     * Set once in the constructor. Every get passes this same builder to createRequest.
     */
    private final NetworkRequestBuilders.MakeupItemsByGuidsRequestBuilder holder;

    private MakeupItemsRequestSupplier(NetworkRequestBuilders.MakeupItemsByGuidsRequestBuilder holder) {
        this.holder = holder;
    }

    public static ResourceProvider create(NetworkRequestBuilders.MakeupItemsByGuidsRequestBuilder holder) {
        return new MakeupItemsRequestSupplier(holder);
    }

    @Override
    public final UrlBuilder get() {
        return NetworkRequestBuilders.MakeupItemsByGuidsRequestBuilder.createRequest(holder);
    }
}
