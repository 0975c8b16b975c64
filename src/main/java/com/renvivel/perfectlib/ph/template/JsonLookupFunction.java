/*
 * Binds a JSONObject at creation and maps each incoming GUID to the result of
 * CanvasClipper.lookupJson on that object. Input that is not a String fails the cast.
 */
package com.renvivel.perfectlib.ph.template;

import org.json.JSONObject;

final class JsonLookupFunction implements io.reactivex.functions.Function {
    private final JSONObject jsonObject;

    public static io.reactivex.functions.Function create(JSONObject jsonObject) {
        return new JsonLookupFunction(jsonObject);
    }

    private JsonLookupFunction(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    @Override
    public Object apply(Object guid) {
        return CanvasClipper.lookupJson(jsonObject, (String) guid);
    }
}
