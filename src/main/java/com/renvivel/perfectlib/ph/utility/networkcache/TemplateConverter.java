/*
 * A single shared ResponseConverter that parses a JSON response body into a
 * TemplateOptionals.TemplateResponse with the common Gson instance.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.ResponseConverter;
import com.renvivel.perfectlib.ph.template.TemplateOptionals;
import com.renvivel.common.gson.GsonHolder;

final class TemplateConverter implements ResponseConverter {
    /**
     * Created when the class loads, so getInstance always returns this same object without any
     * locking.
     */
    private static final TemplateConverter instance = new TemplateConverter();

    private TemplateConverter() {
    }

    public static ResponseConverter getInstance() {
        return instance;
    }

    @Override
    public final Object convert(String responseBody) {
        return GsonHolder.gson.fromJson(responseBody, TemplateOptionals.TemplateResponse.class);
    }
}
