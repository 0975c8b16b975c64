/*
 * Turns makeup-items response bodies into objects through one shared instance. Each body goes to
 * MakeupItemsByGuidsRequestBuilder.parseResponse, and a JSONException it throws reaches the
 * caller.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResponseConverter;
import org.json.JSONException;

final class MakeupItemsResponseConverter implements ResponseConverter {
    /**
     * Created when the class loads, so getInstance always returns this same object.
     */
    private static final MakeupItemsResponseConverter instance = new MakeupItemsResponseConverter();

    private MakeupItemsResponseConverter() {
    }

    public static ResponseConverter getInstance() {
        return instance;
    }

    @Override
    public final Object convert(String responseBody) throws JSONException {
        return NetworkRequestBuilders.MakeupItemsByGuidsRequestBuilder.parseResponse(responseBody);
    }
}
