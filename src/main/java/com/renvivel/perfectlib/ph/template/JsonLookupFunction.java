package com.renvivel.perfectlib.ph.template;

import org.json.JSONObject;

/**
 * Binds one JSONObject. Each input is cast to String and looked up in it through
 * CanvasClipper.lookupJson.
 */
final class JsonLookupFunction implements tk.e_2 {
    private final JSONObject jsonObject;

    public static tk.e_2 create(JSONObject jsonObject) {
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
