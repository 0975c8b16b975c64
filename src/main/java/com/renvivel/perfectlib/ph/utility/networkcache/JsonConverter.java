/*
 * A shared singleton ResponseConverter that turns a JSON reply string into whatever
 * SkuByGuidsRequestBuilder.parseSku returns; any JSONException from parsing reaches the caller
 * unchanged.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResponseConverter;

import org.json.JSONException;

final class JsonConverter implements ResponseConverter {
    private static final JsonConverter INSTANCE = new JsonConverter();

    private JsonConverter() {

    }

    public static ResponseConverter getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object convert(String jsonInUnicodeString) throws JSONException {
        return NetworkRequestBuilders.SkuByGuidsRequestBuilder.parseSku(jsonInUnicodeString);
    }
}
