/*
 * Adapts a TemplateByGuidRequestBuilder to the ResourceProvider interface. Each get() call passes
 * the stored builder to that class's static createRequest and returns the resulting UrlBuilder,
 * and instances are made only through of().
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResourceProvider;
import com.renvivel.common.utility.UrlBuilder;

final class BackgroundSupplier implements ResourceProvider {
    private final NetworkRequestBuilders.TemplateByGuidRequestBuilder source;

    private BackgroundSupplier(NetworkRequestBuilders.TemplateByGuidRequestBuilder build) {
        this.source = build;
    }

    public static ResourceProvider of(NetworkRequestBuilders.TemplateByGuidRequestBuilder background) {
        return new BackgroundSupplier(background);
    }

    @Override
    public final UrlBuilder get() {
        return NetworkRequestBuilders.TemplateByGuidRequestBuilder.createRequest(source);
    }
}
