/*
 * Adapts a BackgroundItemByGuidRequestBuilder to the ResourceProvider interface. Each get() call
 * hands the builder to its static createRequest, so a new UrlBuilder is put together from the
 * builder every time.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResourceProvider;
import com.renvivel.common.utility.UrlBuilder;
import com.renvivel.perfectlib.ph.utility.networkcache.NetworkRequestBuilders.BackgroundItemByGuidRequestBuilder;

final class BackgroundItemRequestProvider implements ResourceProvider {
    private final BackgroundItemByGuidRequestBuilder builder;

    private BackgroundItemRequestProvider(BackgroundItemByGuidRequestBuilder builder) {
        this.builder = builder;
    }

    /**
     * The constructor is private, so this factory is the only way to get an instance, and callers
     * see only the interface type.
     */
    public static ResourceProvider create(BackgroundItemByGuidRequestBuilder builder) {
        return new BackgroundItemRequestProvider(builder);
    }

    @Override
    public final UrlBuilder get() {
        return BackgroundItemByGuidRequestBuilder.createRequest(builder);
    }
}
