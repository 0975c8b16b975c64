/*
 * Supplies the init request URL lazily. The provider keeps a domain and a develop flag, and on
 * each get it asks InitRequestFactory.buildInitRequest for a new UrlBuilder, so the locale and API
 * key are read at call time rather than at creation.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests;

import com.renvivel.common.network.ResourceProvider;
import com.renvivel.common.utility.UrlBuilder;

final class RequestProvider implements ResourceProvider {
    private final String domain;
    private final boolean developMode;

    private RequestProvider(String domain, boolean developMode) {
        this.domain = domain;
        this.developMode = developMode;
    }

    public static ResourceProvider create(String domain, boolean developMode) {
        return new RequestProvider(domain, developMode);
    }

    @Override
    public final UrlBuilder get() {
        UrlBuilder urlBuilderBuildInitRequest = InitRequestFactory.buildInitRequest(this.domain, this.developMode);
        return urlBuilderBuildInitRequest;
    }
}
