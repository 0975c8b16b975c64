/*
 * Supplies one shared ResponseConverter that turns a response body string into an InitResponse by
 * delegating to InitRequestFactory.parseInitResponse. An empty body therefore converts to null,
 * and malformed JSON throws JSONException.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests;

import com.renvivel.common.network.ResponseConverter;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;

import org.json.JSONException;

final class InitResponseConverter implements ResponseConverter {
    private static final InitResponseConverter INSTANCE = new InitResponseConverter();

    private InitResponseConverter() {
    }

    public static ResponseConverter getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object convert(String str) throws JSONException {
        InitResponse initResponseParseInitResponse = InitRequestFactory.parseInitResponse(str);
        return initResponseParseInitResponse;
    }
}
