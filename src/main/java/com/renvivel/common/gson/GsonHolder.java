package com.renvivel.common.gson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The SDK's one Gson instance, and reads of single values from a JsonObject. */
public final class GsonHolder {

    public static final Gson gson = new Gson();

    private GsonHolder() {
    }

    /** The int under key, or defaultValue when the object lacks it or holds null there. */
    public static int getInt(JsonObject json, String key, int defaultValue) {
        final JsonElement element = json == null ? null : json.get(key);
        return element == null || element.isJsonNull() ? defaultValue : element.getAsInt();
    }

    /** The string under key, or "" when the object lacks it or holds null there. */
    public static String getString(JsonObject json, String key) {
        final JsonElement element = json == null ? null : json.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }
}
