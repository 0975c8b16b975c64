package com.renvivel.perfectlib.ph.database.ymk.background;

import com.google.gson.reflect.TypeToken;

/**
 * Subclassed so the type FrameProvider is kept at runtime for Gson.
 */
class FrameProviderTypeToken extends TypeToken<FrameProvider> {
    public FrameProviderTypeToken() {
    }
}
