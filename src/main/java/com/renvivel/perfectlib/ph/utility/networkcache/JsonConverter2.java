package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResponseConverter;
import org.json.JSONException;

final class JsonConverter2 implements ResponseConverter {
    private static final JsonConverter2 instance = new JsonConverter2();

    private JsonConverter2() {
    }

    public static ResponseConverter getInstance() {
        return instance;
    }

    @Override
    public final Object convert(String responseBody) throws JSONException {
        return NetworkRequestBuilders.MakeupItemsByGuidsRequestBuilder.parseResponse(responseBody);
    }
}
