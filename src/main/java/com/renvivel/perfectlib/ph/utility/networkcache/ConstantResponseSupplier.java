/*
 * A shared singleton ResourceProvider whose get() always calls
 * SkuSetListRequestBuilder.createRequest() with no arguments, so the result never depends on
 * supplier state; the private constructor keeps INSTANCE the only object.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResourceProvider;
import com.renvivel.common.utility.UrlBuilder;

final class ConstantResponseSupplier implements ResourceProvider {
    private static final ConstantResponseSupplier INSTANCE = new ConstantResponseSupplier();

    private ConstantResponseSupplier() {

    }

    public static ResourceProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public final UrlBuilder get() {
        return NetworkRequestBuilders.SkuSetListRequestBuilder.createRequest();
    }
}
